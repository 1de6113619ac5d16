/*
 * Push-socket listener that logs every received packet's data. It logs a further line when that
 * data's string form matches WSCode.LOGIN_SUCCESS_S, ignoring case.
 */
package app.push;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.WSCode;

import common.util.LogUtils;

public class LoginStatusListener extends AbstractWSClientListener {
    @Override
    public void handler(WSPacket wsPacket) {

        LogUtils.log("接收到数据：" + wsPacket.getData());
        // Guards the toString below; null data is only logged.
        if (wsPacket.getData() != null) {
            if (WSCode.LOGIN_SUCCESS_S.equalsIgnoreCase(wsPacket.getData().toString())) {
                LogUtils.log("我登陆了~~");
            }
        }

    }
}

/*
 * Handles a push packet carrying cards. It parses the packet data as a JSON object and reads its
 * string field "data" as a JSON array of CardBean. It hands that list to the CardListener and
 * acknowledges the server with true only when handleCards returns true. Any exception along the
 * way, including a missing field, malformed JSON or a failure inside handleCards, is logged and
 * acknowledged with false.
 */
package app.push;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.SPushWSClient;

import com.pelribex.operateplatform.bean.CardBean;

import common.util.LogUtils;
import app.settings.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class SpushMessageListener extends AbstractWSClientListener {
    public CardListener callback;

    public SpushMessageListener(CardListener callback) {
        this.callback = callback;
    }

    @Override
    public void handler(WSPacket wsPacket) {
        try {
            // Null packet data throws a NullPointerException here, and non-object text throws a
            // JSON error; both land in the catch and send a negative ack.
            JSONObject joAll = new JSONObject(wsPacket.getData().toString());
            String data = joAll.getString("data");
            LogUtils.log("接收到数据," + "UniqueId:" + wsPacket.getUniqueId() + "," + data );
            List<CardBean> cardBeanList = JsonUtils.parseList(data, CardBean.class);

            //消息插入成功再反馈
            boolean insertSuccess = callback.handleCards(cardBeanList);
            if (insertSuccess) {
                LogUtils.log( "消息处理成功:" + wsPacket.getUniqueId());
                ((SPushWSClient)getCommonWSClient()).ack(true); //反馈给服务器，消息处理成功
            } else { //插入卡包信息失败
                LogUtils.log( "消息处理失败：插入失败" + wsPacket.getUniqueId());
                ((SPushWSClient)getCommonWSClient()).ack(false); //反馈给服务器，消息处理失败
            }



        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log( "消息处理失败：" + e.getMessage());
            ((SPushWSClient)getCommonWSClient()).ack(false); //反馈给服务器，消息处理失败
        }
    }
}

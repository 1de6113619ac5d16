/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the application's shared
 * IWXAPI, which calls back onReq or onResp on this activity. For a login authorization, a
 * successful response publishes the authorization code on the LiveDataBus channel "wx_code", and
 * denial or cancellation shows a toast. Every auth outcome and every mini-program launch response
 * then closes the activity.
 */
package com.pelribex.operateplatform.page.wxapi;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.example.eventbusdemo.LiveDataBus;
import com.pelribex.operateplatform.MyApplication;
import com.pelribex.operateplatform.R;
import com.pelribex.operateplatform.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.settings.ToastUtils;

//微信入口
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    //成功码
    public static final int SUCCESS_CODE = BaseResp.ErrCode.ERR_OK;

    public IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyApplication.wxApi must already be set up before WeChat opens this activity, since
        // handleIntent is called on it directly.
        wxApi = MyApplication.wxApi;
        wxApi.handleIntent(getIntent(), this);
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than mini-program launch and auth match neither branch and leave
        // the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launch = (WXLaunchMiniProgram.Resp) resp;
            this.finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case SUCCESS_CODE:
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                    String wxCode = sendAuthResp.code;
                    //通过LiveDataBus发送微信授权码
                    LiveDataBus.instance.getOrCreateBus("wx_code", String.class).setValue(wxCode);
                    this.finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showToast(getString(R.string.refuse_authorize));
                    this.finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(getString(R.string.wx_login_cancle));
                    this.finish();
                    break;
                default:
                    this.finish();
                    break;
            }
        }
    }
}

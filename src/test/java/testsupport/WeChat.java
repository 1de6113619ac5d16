/*
 * Fakes WeChat's side of the app's WeChat login under Robolectric. install registers a package
 * that the SDK finds as WeChat. send builds a SendAuth response and sends it through MMessageActV2
 * to the app's own package. answer then takes the activity start that send recorded and runs
 * WXEntryActivity on that intent.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.pelribex.operateplatform.page.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WeChat's part of a login: its answer, sent through the SDK's channel to the app's entry activity. */
public final class WeChat {
    private WeChat() {
    }

    /**
     * WeChat on the phone, as the SDK looks for it: its package, signed with this stand-in's own
     * certificate (the login's API checks no signature; an API that checks it finds no WeChat's).
     */
    public static void install() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature("5765436861742d7374616e642d696e")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * WeChat's answer to the app's SendAuth request, sent as WeChat sends it, through the SDK's own
     * channel to the app's entry activity: a code for the user's consent, or "deny" or "cancel".
     */
    public static void send(String answer) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // Any other text is taken as a granted code, so "deny" and "cancel" can never be sent as
        // codes.
        if ("deny".equals(answer)) {
            resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        } else if ("cancel".equals(answer)) {
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        } else {
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = answer;
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is the app's own package, so the response goes to the app as if WeChat had
        // sent it.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
    }

    /** The user's consent with this code, delivered to the entry activity the answer starts. */
    public static void answer(String code) {
        // Robolectric only records the activity start that send makes, so nothing handles the
        // response until it is built here.
        send(code);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the activity through create, start and resume, so it handles the response as
        // it would on a device.
        Robolectric.buildActivity(WXEntryActivity.class, sent).setup();
    }
}

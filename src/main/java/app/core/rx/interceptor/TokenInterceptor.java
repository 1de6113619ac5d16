/*
 * Adds fixed signing and product headers to every request and keeps a token in the default MMKV
 * store. Requests whose URL ends in /login go without a token, and the token header of their
 * response is saved. Every other request sends the saved token when one exists.
 */
package app.core.rx.interceptor;

import com.tencent.mmkv.MMKV;

import common.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String url = originalRequest.url().toString();
        Request.Builder builder = originalRequest.newBuilder()
                .header("Tcsl-SignType", "MD5")//签名类型
                .header("Tcsl-ProductCode", "400000-5")//产品号
                .header("Tcsl-Shardingkey", "superApp")//分片键
                .header("Tcsl-productVersion", "1.0.0");//版本号
        if (url != null && !url.endsWith("/login")) {
            String token = MMKV.defaultMMKV().decodeString("token");
            // Only whether a token exists is logged; its value shows as ***.
            LogUtils.log(" request header: token=" + (token != null ? "***" : null));
            if (token != null) {
                builder.header("token", token);
            }
        }
        Response response = chain.proceed(builder.build());

        // Runs after proceed, so the stored token is the one from this login reply.
        if (url != null && url.endsWith("/login")) {
            String header = response.header("token");
            LogUtils.log(" response header: token=" + (header != null ? "***" : null));
            MMKV.defaultMMKV().encode("token", header);
        }
        return response;
    }
}

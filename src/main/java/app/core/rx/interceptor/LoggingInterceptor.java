/*
 * Logs through LogUtils. peekBody copies at most 1 MiB of the response, so the caller can still
 * read the full body afterwards.
 */
package app.core.rx.interceptor;

import common.util.LogUtils;

import java.io.IOException;

import okio.Buffer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于 Log 输出请求地址、POST 请求体和响应内容
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.log(request.url().toString());
        if (request.method().equals("POST")) {
            // The body is written into a separate buffer and decoded as UTF-8, and the request
            // itself still goes to proceed.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            String param = buffer.readUtf8();
            LogUtils.log(param);
        }
        Response response = chain.proceed(request);
        LogUtils.log(response.peekBody(1024 * 1024).string());
        return response;
    }
}

/*
 * OkHttp interceptor that passes each request on unchanged and swaps the response body for a
 * ProgressResponseBody tied to the listener.
 */
package app.core.rx.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body so that reading it reports progress to the listener.
 */
public class ProgressInterceptor implements Interceptor {
    public final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // newBuilder keeps the status and headers; only the body is wrapped, so progress comes as
        // the caller reads.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}

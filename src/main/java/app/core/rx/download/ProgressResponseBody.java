/*
 * Wraps a response body so that reading through source() reports progress to the listener. Content
 * type and length come straight from the wrapped body.
 */
package app.core.rx.download;

import okio.BufferedSource;
import okio.Okio;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {
    public ProgressListener listener;
    public ResponseBody wrappedBody;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.listener = listener;
        this.wrappedBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return wrappedBody.contentType();
    }

    @Override
    public long contentLength() {
        return wrappedBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built lazily and cached, so every caller reads the same buffered stream and the byte
        // count builds up in a single ProgressSource.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource(this, wrappedBody.source()));
        }
        return bufferedSource;
    }

}

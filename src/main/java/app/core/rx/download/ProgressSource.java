/*
 * Counts the bytes passing through to the delegate source and reports the running total after
 * every read, for example 8192, then 16384, then 16384 with done set.
 */
package app.core.rx.download;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody body;
    public long totalBytesRead = 0L;

    public ProgressSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        // Runs on every read, including the final -1 read that sets done. The length is fetched
        // from the wrapped body each time and may be -1.
        body.listener.onProgress(totalBytesRead, body.wrappedBody.contentLength(), bytesRead == -1);
        return bytesRead;
    }
}

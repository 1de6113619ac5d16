/*
 * Receives the bytes read so far, the total body length (-1 when unknown), and whether reading has
 * finished.
 */
package app.core.rx.download;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}

/*
 * Callback with two outcomes: onFailure receives a path string, onSuccess receives a File.
 */
package app.download;

import java.io.File;

public interface FileDownloadCallback {

    void onFailure(String path);

    void onSuccess(File file);

}

package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;

/** Stand-in for the QR library's camera preview: there is no camera on the host. */
public class CameraPreview extends View {
    public CameraPreview(Context context) {
        super(context);
    }

    /**
     * Ignored here, while the library's preview shows this camera's picture.
     */
    public void setCamera(Camera camera) {
    }

    public void stopCameraPreview() {
    }
}

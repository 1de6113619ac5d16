package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Stand-in for the QR library's scanner view. There is no camera on the host: the picture file
 * named by the system property "operate.camera" is the camera's picture, and spotting decodes it.
 */
public abstract class QRCodeView extends FrameLayout {
    public static final String CAMERA_PROPERTY = "operate.camera";

    public Camera mCamera;
    public CameraPreview mCameraPreview;
    public ScanBoxView mScanBoxView;
    public boolean mSpotAble;
    private Delegate delegate;
    private File picture;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraPreview = new CameraPreview(context);
        mScanBoxView = new ScanBoxView(context);
        addView(mCameraPreview);
        addView(mScanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the camera: the picture file, or the camera error when there is none. */
    public void startCamera() {
        String path = System.getProperty(CAMERA_PROPERTY);
        picture = path == null ? null : new File(path);
        if ((picture == null || !picture.isFile()) && delegate != null) {
            picture = null;
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Starts reading: the picture is decoded, and a code found reaches the delegate. */
    public void startSpot() {
        mSpotAble = true;
        if (picture == null) {
            return;
        }
        // Each startSpot decodes the picture once on a new thread, while the library's view
        // decodes frames from the live camera preview.
        new Thread(() -> {
            String result = processPicture(picture);
            handler.post(() -> {
                if (mSpotAble && result != null && delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            });
        }).start();
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    /** Stops reading and closes the camera (lets go of its picture). */
    public void stopCamera() {
        stopSpot();
        picture = null;
    }

    protected abstract String processPicture(File picture);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        /**
         * This stub never calls it, while the library's view reports dark or bright surroundings
         * measured from camera frames.
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}

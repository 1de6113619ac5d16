/*
 * Records each print call as text appended to the paper file, keeping the last alignment for later
 * text lines, and reports success to any callback once the call's text is written.
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device's receipt printer service (the printer is a device): each call is
 * written to a text file, the paper (alignment as a mark before a line, a picture as the code it
 * shows), and a call's callback is answered as the printer does once the call has printed.
 * The phone host installs it where the device has its printer service.
 */
public class PrinterStandIn extends IWoyouService.Stub {
    private final File paper;
    private int alignment;

    public PrinterStandIn(File paper) {
        this.paper = paper;
    }

    @Override
    public void setAlignment(int alignment, ICallback callback) throws RemoteException {
        this.alignment = alignment;
        done(callback);
    }

    @Override
    public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException {
        // Typeface and font size are ignored here, unlike the device service, which prints the
        // text in that font and size.
        write((alignment == 1 ? "[center] " : alignment == 2 ? "[right] " : "") + text);
        done(callback);
    }

    @Override
    public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String shown;
        try {
            shown = "QR " + new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            shown = "picture";
        }
        write("[" + shown + " " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        done(callback);
    }

    @Override
    public void lineWrap(int n, ICallback callback) throws RemoteException {
        write(new String(new char[n]).replace('\0', '\n'));
        done(callback);
    }

    /**
     * Only the data is written; symbology, height, width and text position are ignored, unlike the
     * device service, which draws the barcode with them.
     */
    @Override
    public void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback)
            throws RemoteException {
        write("[barcode " + data + "]\n");
        done(callback);
    }

    private void write(String text) throws RemoteException {
        paper.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(paper, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RemoteException(String.valueOf(e));
        }
    }

    private static void done(ICallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }
}

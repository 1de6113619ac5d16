/*
 * Turns text into a QR code Bitmap. ZXing builds the module matrix at the requested size, and the
 * matrix is copied pixel by pixel into an ARGB bitmap.
 */
package common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Picture helpers of the receipt printer. */
public final class Utils {
    private Utils() {
    }

    /** The QR code of text, black on white, width x height pixels. */
    public static Bitmap createQrBitmap(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets text outside ZXing's default character set be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module around the code instead of the encoder's default.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The encoder scales the matrix to width by height, so each (x, y) below maps
            // one-to-one to a pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel, in rows. For example, 300 by 300 gives 90,000 ints and row y
            // starts at y * 300.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Text the encoder cannot handle becomes an unchecked exception, so callers have no
            // checked exception to declare.
            throw new IllegalArgumentException("cannot encode " + text, e);
        }
    }
}

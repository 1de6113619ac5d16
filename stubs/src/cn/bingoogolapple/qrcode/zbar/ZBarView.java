package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Stand-in for the ZBar scanner view: decodes the picture with zxing, every code format or only
 * QR codes as mBarcodeType says.
 */
public class ZBarView extends QRCodeView {
    public BarcodeType mBarcodeType = BarcodeType.ALL;
    public List<BarcodeFormat> mFormatList;
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupReader();
    }

    public void setupReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (mBarcodeType == BarcodeType.QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        } else if (mFormatList != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, mFormatList);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected String processPicture(File picture) {
        try {
            // A picture file is read here, while the library's ZBarView decodes camera frames with
            // the native ZBar scanner.
            BufferedImage image = ImageIO.read(picture);
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return reader.decodeWithState(bitmap).getText();
        } catch (IOException | NotFoundException e) {
            return null;
        }
    }
}

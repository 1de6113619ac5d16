package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the QR library's scan frame: a plain outlined area. */
public class ScanBoxView extends View {
    public ScanBoxView(Context context) {
        super(context);
        // A tinted area here, while the library's box draws corners and a scan line.
        setBackgroundColor(Color.argb(60, 0, 200, 0));
    }
}

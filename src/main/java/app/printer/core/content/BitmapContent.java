/*
 * Holds a QR code request: the text to encode and a width that ServicePrinter uses for both sides.
 * The builder defaults to width 200 and centered; the constructor copies its fields.
 */
package app.printer.core.content;

import app.printer.core.style.Alignment;

/**
 * 图片内容信息
 */
public class BitmapContent extends PrintContent {

    public String text;
    public int width;
    public Alignment alignment;

    public static final class BitmapContentBuilder {
        public String text;
        public int width = 200;
        public Alignment alignment = Alignment.center;

        public BitmapContentBuilder(String qrCode) {
            this.text = qrCode;
        }
    }

    public BitmapContent(BitmapContentBuilder b) {
        this.text = b.text;
        this.width = b.width;
        this.alignment = b.alignment;
    }

}

/*
 * Text item built through TextContentBuilder, whose defaults are empty text, no underline, not
 * bold and normal size. The constructor copies each builder field.
 */
package app.printer.core.content;

import app.printer.core.style.FontSize;

/**
 * 文本内容
 */
public class TextContent extends PrintContent {

    public String text;
    public boolean underline;
    /**
     * ServicePrinter reads bold to choose the alignment code.
     */
    public boolean bold;
    public FontSize size;


    public static final class TextContentBuilder {
        public String text = "";
        public boolean underline = false;
        public boolean bold = false;
        public FontSize size = FontSize.normal;

        public TextContentBuilder() {
        }

        public TextContent build() {
            return new TextContent(this);
        }
    }

    public TextContent(TextContentBuilder b) {
        this.text = b.text;
        this.underline = b.underline;
        this.bold = b.bold;
        this.size = b.size;
    }

}

package app.printer.core.style;

/**
 * 字体大小
 */
public enum FontSize {
    /**
     * 小
     */
    small,
    /**
     * 中
     */
    normal,
    /**
     * 大
     */
    big,
    /**
     * 特大
     */
    extraBig
}

/*
 * Checked exception with a fixed message; BasePrinter.onError emits it whenever printing fails.
 */
package app.printer;

public class PrinterException extends Exception {

    public PrinterException() {
        super("设备不支持打印。");
    }

}

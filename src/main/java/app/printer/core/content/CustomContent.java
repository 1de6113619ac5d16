/*
 * Marker type with no fields; ServicePrinter prints a fixed barcode for it.
 */
package app.printer.core.content;

public class CustomContent extends PrintContent {

}

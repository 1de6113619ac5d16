/*
 * Marker type with no fields; ServicePrinter fails the whole job on it.
 */
package app.printer.core.content;

public class ExtraContent extends PrintContent {

}

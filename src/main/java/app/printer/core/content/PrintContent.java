/*
 * Common supertype of printable items; ServicePrinter dispatches on the concrete subclass.
 */
package app.printer.core.content;

public abstract class PrintContent {
}

/*
 * Alignment choices; ServicePrinter maps them to codes left 0, center 1, right 2.
 */
package app.printer.core.style;

public enum Alignment {
    left, right, center
}

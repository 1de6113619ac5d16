/*
 * Holds one build identifier as a boxed Long constant for code that reads it.
 */
package app;

public final class BuildInfo {
    public static final Long VERSION_ID = 1386513740045109303L;
}

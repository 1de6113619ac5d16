/*
 * Checked exception carrying the user-facing message of a failed feedback step.
 */
package app.feedback;

public class FeedbackException extends Exception {
    public FeedbackException(String s) {
        super(s);
    }
}

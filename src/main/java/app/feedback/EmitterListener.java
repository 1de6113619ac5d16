/*
 * Adapts upload results to an RxJava emitter: an error keeps only its message, wrapped in a
 * FeedbackException, while the listener and code arguments are dropped.
 */
package app.feedback;

import io.reactivex.ObservableEmitter;

public final class EmitterListener implements FeedbackUploader.ResultListener {

    public final ObservableEmitter subject;

    public EmitterListener(ObservableEmitter subject) {
        this.subject = subject;
    }

    public void onError(FeedbackUploader.ResultListener listener, int errorCode, String errorMessage) {
        this.subject.onError(new FeedbackException(errorMessage));
    }
}

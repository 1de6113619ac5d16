package app.feedback;

import g.a.ObservableEmitter;
import g.a.b0.e.d.a0;

public final class EmitterListener implements FeedbackUploader.ResultListener {

    public final ObservableEmitter subject;

    public EmitterListener(ObservableEmitter subject) {
        this.subject = subject;
    }

    public void onError(FeedbackUploader.ResultListener listener, int errorCode, String errorMessage) {
        ((a0.a) this.subject).b(new FeedbackException(errorMessage));
    }
}

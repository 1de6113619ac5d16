/*
 * Turns each emitted zip File into a cold Observable that, once subscribed, validates the form and
 * uploads that file.
 */
package app.feedback;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public final class LogZipMapper implements Function {

    public final FeedbackInfo info;

    public LogZipMapper(FeedbackInfo info) {
        this.info = info;
    }

    @Override
    public final Object apply(Object logZip) {
        return Observable.create(new FeedbackValidator(info, (File) logZip));
    }
}

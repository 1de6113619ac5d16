package app.feedback;

import g.a.Observable;
import g.a.a0.Function;

import java.io.File;

public final class LogZipMapper implements Function {

    public final FeedbackInfo info;

    public LogZipMapper(FeedbackInfo info) {
        this.info = info;
    }

    @Override
    public final Object apply(Object i) {
        FeedbackInfo info = this.info;
        File t = (File) i;
        return Observable.create(new FeedbackValidator(info, t));
    }
}

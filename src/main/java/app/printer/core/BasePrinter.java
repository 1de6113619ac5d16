/*
 * Base for printers that report one print job through an RxJava emitter. A subscriber assigns
 * emitter, then printContents runs, and the subclass ends the job by calling onSuccess or onError.
 */
package app.printer.core;

import android.app.Activity;
import android.content.Context;

import app.printer.PrinterException;
import app.printer.core.content.PrintContent;

import io.reactivex.ObservableEmitter;

import java.util.Collection;

public abstract class BasePrinter {

    public Context context;
    public String tag = this.getClass().getSimpleName();
    public Activity activity;
    public ObservableEmitter<String> emitter;

    public abstract void printContents(Collection<PrintContent> contents);

    public BasePrinter(Context context) {
        this.context = context;
        try {
            // A context that is not an Activity makes this cast throw, which is rethrown as
            // IllegalArgumentException.
            this.activity = (Activity) context;
        } catch (Exception e) {
            throw new IllegalArgumentException("the context must be activity");
        }
    }

    public void onError() {
        emitter.onError(new PrinterException());
    }

    /**
     * Emits one message, then completes. Emitter must already be assigned.
     */
    public void onSuccess() {
        emitter.onNext("打印成功");
        emitter.onComplete();
    }
}

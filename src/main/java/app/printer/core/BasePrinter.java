package app.printer.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.printer.PrinterException;
import app.printer.core.content.PrintContent;

import g.a.b0.e.d.a0;
import g.a.n;

import java.util.Collection;

public abstract class BasePrinter {

    public Context context;
    /**
     * Simple name of the subclass, used as the log tag.
     */
    public String tag = this.getClass().getSimpleName();
    public Activity activity;
    /**
     * Null until PrintSubscriber sets it. Calling onError or onSuccess before that throws a
     * NullPointerException.
     */
    public n<String> emitter;

    public abstract void printContents(Collection<PrintContent> contents);

    public BasePrinter(Context context) {
        this.context = context;
        try {
            // A non-Activity context fails this cast and is rethrown as IllegalArgumentException.
            this.activity = (Activity) context;
        } catch (Exception e) {
            throw new IllegalArgumentException("the context must be activity");
        }
        new Handler(Looper.getMainLooper());
    }

    public void onError() {
        ((a0.a) emitter).b(new PrinterException());
    }

    public void onSuccess() {
        ((a0.a) emitter).c("打印成功");
        ((a0.a) emitter).a();
    }
}

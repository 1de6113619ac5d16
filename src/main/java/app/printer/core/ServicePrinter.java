/*
 * Prints content lists through a printer AIDL service bound by package and action. The constructor
 * starts and binds the service, and the connection callback stores the interface once connected
 * and clears it on disconnect. printContents walks the items in order, sending alignment, text, QR
 * bitmap or barcode commands. It then passes PrintCallback only with a final blank line, so the
 * service's result for that call ends the job through onSuccess or onError. Exceptions in the loop
 * and unrecognized item types end the job with an error instead.
 */
package app.printer.core;

import io.reactivex.ObservableEmitter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import app.printer.core.content.BitmapContent;
import app.printer.core.content.CustomContent;
import app.printer.core.content.ExtraContent;
import app.printer.core.content.PrintContent;
import app.printer.core.content.TextContent;
import app.printer.core.style.Alignment;
import app.printer.core.style.FontSize;

import common.util.Utils;
import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;


import java.util.Collection;

public class ServicePrinter extends BasePrinter {
    /**
     * Null until onServiceConnected runs, and set to null again after a disconnect.
     */
    public IWoyouService service;
    public ServicePrinter.PrintCallback callback;

    public ServicePrinter(Context context) {
        super(context);
        Intent i = new Intent();
        i.setPackage("woyou.aidlservice.jiuiv5");
        i.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // Starting as well as binding keeps the service running apart from this binding.
        // BIND_AUTO_CREATE creates it if it is not running. The connection arrives asynchronously.
        context.startService(i);
        context.bindService(i, this.connection, Context.BIND_AUTO_CREATE);
        callback = new ServicePrinter.PrintCallback();
    }

    /**
     * Field initializers run after super() and before the constructor body, so this is already set
     * when bindService uses it.
     */
    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(tag, "商米服务断开了");
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(tag, "商米服务连接成功");
            // The parameter shadows the field, hence the qualified ServicePrinter.this.service
            // assignments.
            if (service == null) {
                ServicePrinter.this.service = null;
            } else {
                // In the same process, queryLocalInterface returns the implementation itself.
                // Otherwise the binder is wrapped in the generated Proxy for remote calls.
                IInterface iin = service.queryLocalInterface("woyou.aidlservice.jiuiv5.IWoyouService");
                ServicePrinter.this.service = iin instanceof IWoyouService ? (IWoyouService) iin : new IWoyouService.Stub.Proxy(service);
            }
        }
    };

    @Override
    public void printContents(Collection<PrintContent> contents) {
        try {
            for (PrintContent c : contents) {
                if (c instanceof TextContent) {
                    TextContent text = (TextContent) c;
                    // Alignment follows bold: true sends code 1 and false sends 0, the codes
                    // alignmentCodeOf uses for center and left.
                    service.setAlignment(text.bold ? 1 : 0, null);
                    // Each text gets its own trailing newline; size maps through fontSizeOf, e.g.
                    // big gives 36. A null callback means no result for this call.
                    service.printTextWithFont(text.text + "\n", "", fontSizeOf(text.size), null);
                } else if (c instanceof BitmapContent) {
                    // The bitmap is square with width on both sides, e.g. 200 by 200 with the
                    // builder default.
                    Bitmap bitmap = Utils.createQrBitmap(((BitmapContent) c).text, ((BitmapContent) c).width, ((BitmapContent) c).width);
                    service.setAlignment(alignmentCodeOf(((BitmapContent) c).alignment), null);
                    service.printBitmap(bitmap, null);
                    service.lineWrap(1, null);
                } else if (c instanceof ExtraContent) {
                    // 此类型不支持，按打印失败处理
                    throw new NullPointerException();
                } else if (c instanceof CustomContent) {
                    service.printBarCode(null, 7, 162, 2, 2, null);
                    service.lineWrap(1, null);
                } else {
                    // Unrecognized subclasses emit an error directly and return without the final
                    // callback. Items earlier in the list may already have been sent.
                    emitter.onError(new RuntimeException("不支持非文本形式的格式打印"));
                    return;
                }
            }
            // Only this call carries the callback, so the job ends when the service reports on it.
            service.printTextWithFont("\n", "", fontSizeOf(FontSize.normal), callback);
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    /**
     * small 22, normal 24, big 36, extraBig 48. A null size makes the switch throw, which
     * printContents turns into an error.
     */
    private float fontSizeOf(FontSize size) {
        float s = 24f;
        switch (size) {
            case small:
                s = 22f;
                break;
            case normal:
                s = 24f;
                break;
            case big:
                s = 36f;
                break;
            case extraBig:
                s = 48f;
                break;
        }
        return s;
    }

    /**
     * Codes come from the case, not the declaration order: left 0, center 1, right 2.
     */
    private int alignmentCodeOf(Alignment d) {
        int a = 0;
        switch (d) {
            case left:
                a = 0;
                break;
            case center:
                a = 1;
                break;
            case right:
                a = 2;
                break;
        }
        return a;
    }

    /**
     * Passed only with the final line: its result ends the print.
     */
    public class PrintCallback extends ICallback.Stub {
        @Override
        public void onRunResult(boolean isSuccess) {
            if (isSuccess) {
                onSuccess();
            } else {
                onError();
            }
        }

        @Override
        public void onReturnString(String result) {
        }

        @Override
        public void onRaiseException(int code, String msg) {
            onError();
        }
    }
}

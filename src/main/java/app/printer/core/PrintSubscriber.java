/*
 * Starts a print when the Observable is subscribed. It hands that subscription's emitter to the
 * shared printer before calling printContents, so the printer's success or error reaches this
 * subscriber; a later subscription overwrites it.
 */
package app.printer.core;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collection;

public class PrintSubscriber implements ObservableOnSubscribe<String> {

    public final BasePrinter printer;

    public final Collection contents;

    public PrintSubscriber(BasePrinter printer, Collection contents) {
        this.printer = printer;
        this.contents = contents;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        printer.emitter = emitter;
        printer.printContents(contents);
    }
}

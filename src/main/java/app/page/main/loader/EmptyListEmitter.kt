/*
 * Emits one empty list and completes, so a chain still gets a value when there is nothing to load.
 */
package app.page.main.loader

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class EmptyListEmitter : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val list: List<Any> = emptyList()
        emitter.onNext(list)
        emitter.onComplete()
    }

    companion object {
        val instance = EmptyListEmitter()
    }
}

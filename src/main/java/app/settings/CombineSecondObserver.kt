/*
 * Observer that combines each new value, as the combiner's second argument, with the other
 * source's current value and posts the result to the target.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombineSecondObserver<T, R>(
    private val source: LiveData<T>,
    private val target: MediatorLiveData<R>,
    private val combiner: (T, T?) -> R?
) : Observer<T> {

    override fun onChanged(value: T?) {
        // Nothing is posted while the other source holds null.
        source.value?.let {
            target.postValue(combiner(it, value))
        }
    }
}

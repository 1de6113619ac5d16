/*
 * Keeps one shared LiveData per string key, so parts of the app that agree on a key can publish
 * and listen to the same stream of events. Callers get the single bus through the companion's
 * instance and then call getOrCreateBus, which builds the channel on first request and returns the
 * stored one after that. Each channel is a BusMutableLiveData, whose observe uses reflection to
 * mark a new lifecycle observer as already up to date, so a value posted before registration is
 * not replayed to it.
 */
package com.example.eventbusdemo

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 自定义EventBus
 */
class LiveDataBus private constructor() {

    /**
     * The map is built on first access; it holds every channel for the life of the singleton.
     */
    private val busMap = lazy{ mutableMapOf<String, BusMutableLiveData<*>>() }

    /**
     * The type argument is not checked: a channel is always stored as BusMutableLiveData<Any> and
     * cast to T, so two callers using one key with different classes share one object.
     */
    fun <T> getOrCreateBus(target: String, type: Class<T>): BusMutableLiveData<T> {
        if (!busMap.value.contains(target)){
            busMap.value[target] = BusMutableLiveData<Any>()
        }
        Log.d("LiveDataBus", "${busMap.value[target]}")
        return busMap.value[target] as BusMutableLiveData<T>
    }

    private class ObserverWrapper<T>(var delegate: Observer<in T>?) : Observer<T> {
        override fun onChanged(t: T) {
            if (delegate != null) {
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class BusMutableLiveData<T> : MutableLiveData<T>() {
        private val observerMap = lazy { mutableMapOf<Observer<in T>, Observer<T>>() }

        /**
         * 这一步是把观察者的［mLastVersion］与LiveData的 [mVersion] 保持一致
         * 避免发生回溯问题
         */
        private fun syncLastVersion(observer: Observer<in T>){
            val clazz = LiveData::class.java
            // Reads LiveData's private observer registry and looks up the entry that super.observe
            // just added for this observer.
            val mObservers = clazz.getDeclaredField("mObservers").apply {
                isAccessible = true
            }.get(this)
            val observersMap = mObservers.javaClass.getDeclaredMethod("get", Any::class.java).apply {
                isAccessible = true
            }.invoke(mObservers, observer)
            // Anything other than a map entry, including null for an unknown observer, ends in the
            // exception; observe's runCatching swallows it and the observer then keeps normal
            // replay behaviour.
            val entry = if (observersMap is Map.Entry<*,*>) observersMap else null ?: throw NullPointerException("Wrapper can not be null")
            val observerWrapper = entry.value
            val wrapperSuperClazz: Class<*>? = observerWrapper!!.javaClass.superclass
            val mLastVersion = wrapperSuperClazz!!.getDeclaredField("mLastVersion").apply {
                isAccessible = true
            }
            val mVersion = clazz.getDeclaredField("mVersion").apply {
                isAccessible = true
            }
            // Example: if mVersion is 3 when observe is called, mLastVersion becomes 3, so the
            // stored value is skipped and only the next setValue, version 4, reaches this
            // observer.
            mLastVersion.set(observerWrapper, mVersion.get(this))
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            // Must run after super.observe, because only then does the registry hold the wrapper
            // whose version is changed.
            runCatching {
                syncLastVersion(observer)
            }
        }

        override fun observeForever(observer: Observer<in T>) {
            if (!observerMap.value.contains(observer)) {
                observerMap.value[observer] = ObserverWrapper(observer)
            }
            super.observeForever(observer)
        }

        override fun removeObserver(observer: Observer<in T>) {
            // observeForever registers the observer itself, the wrapper is only kept in the map
            if (observerMap.value.contains(observer)) {
                observerMap.value.remove(observer)
            }
            super.removeObserver(observer)
        }
    }

    /**
     * The holder object, and with it the single LiveDataBus, is created on first use.
     */
    private object SingletonHolder {
        val instance = LiveDataBus()
    }

    companion object {
        /**
         * Exposes the singleton as a static field for Java callers.
         */
        @JvmField
        val instance = SingletonHolder.instance
    }
}

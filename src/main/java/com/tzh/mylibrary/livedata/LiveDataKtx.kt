package com.tzh.mylibrary.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Observes [liveData] for as long as [owner] lives, but only with the values set after this call:
 * the value the LiveData already holds is not delivered. Call it on the main thread.
 */
fun <T> observeNoBack(liveData: LiveData<T>, owner: LifecycleOwner, observer: (T?) -> Unit) {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val fresh = MutableLiveData<T>()
    var subscribed = false
    // observeForever hands over the held value at once; it is dropped while subscribed is false
    val relay = Observer<T> { if (subscribed) fresh.value = it }
    liveData.observeForever(relay)
    subscribed = true
    fresh.observe(owner) { observer(it) }
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) liveData.removeObserver(relay)
    })
}

@JvmName("observeNoBackKtx")
fun <T> LiveData<T>.observeNoBack(owner: LifecycleOwner, observer: (T?) -> Unit) =
    observeNoBack(this, owner, observer)

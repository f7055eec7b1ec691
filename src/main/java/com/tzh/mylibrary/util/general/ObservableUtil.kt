package com.tzh.mylibrary.util.general

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Repeating timers on RxJava, one per tag: [block] runs on the main thread every [period] ms until
 * [stopTimer] with the same tag. Starting a tag that runs replaces its timer.
 */
object ObservableUtil {
    private val timers = HashMap<String, Disposable>()

    @JvmStatic
    fun startTimer(period: Long, tag: String, block: () -> Unit) {
        stopTimer(tag)
        timers[tag] = Observable.interval(period, period, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { block() }
    }

    @JvmStatic
    fun stopTimer(tag: String) {
        timers.remove(tag)?.dispose()
    }
}

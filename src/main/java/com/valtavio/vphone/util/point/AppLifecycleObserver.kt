/*
 * Tracks how long the app and each screen stay visible, using elapsedRealtime so that changes to
 * the wall clock don't skew the times. Process ON_START stores foregroundSince and ON_STOP logs
 * the time since then. Activity resume and pause fill and empty resumedAt to log each screen's
 * visible time. Create and destroy add each activity to XAppActivityManager and remove it again.
 */
package com.valtavio.vphone.util.point

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tzh.mylibrary.base.XAppActivityManager

/**
 * Usage tracking point: logs when the app comes to the foreground and goes to the background (from
 * the process lifecycle) and how long each screen stayed visible (from the activity callbacks); keeps
 * [XAppActivityManager]'s stack of open screens.
 */
class AppLifecycleObserver(private val app: Application) : LifecycleEventObserver,
    Application.ActivityLifecycleCallbacks {

    /**
     * Zero until the first ON_START; an ON_STOP before any start would log the whole time since
     * boot.
     */
    private var foregroundSince = 0L
    /**
     * An entry lives only from resume to pause, so paused activities are not kept here.
     */
    private val resumedAt = HashMap<Activity, Long>()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                foregroundSince = SystemClock.elapsedRealtime()
                Log.i(TAG, app.packageName + " foreground")
            }
            Lifecycle.Event.ON_STOP ->
                Log.i(TAG, app.packageName + " background after " + (SystemClock.elapsedRealtime() - foregroundSince) + " ms")
            else -> {}
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedAt[activity] = SystemClock.elapsedRealtime()
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause with no recorded resume logs nothing. A resume at 10000 and a pause at 12500 log
        // "shown 2500 ms".
        resumedAt.remove(activity)?.let {
            Log.i(TAG, activity.javaClass.simpleName + " shown " + (SystemClock.elapsedRealtime() - it) + " ms")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Paired with the removal on destroy, so the manager's stack holds only activities that
        // have not been destroyed.
        XAppActivityManager.getInstance().addActivity(activity)
    }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        XAppActivityManager.getInstance().removeActivity(activity)
    }

    companion object {
        private const val TAG = "AppLifecycleObserver"
    }
}

package com.tzh.mylibrary.base

import android.app.Activity

/**
 * Stack of the live activities: add one when it is created, remove it when it is destroyed; the
 * top is the one in front.
 */
class XAppActivityManager private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** The activity added last, or null when none is alive. */
    fun currentActivity(): Activity? = activities.lastOrNull()

    companion object {
        private val manager = XAppActivityManager()

        @JvmStatic
        fun getInstance(): XAppActivityManager = manager
    }
}

/*
 * Registers lifecycle callbacks so each activity created afterwards has its window callback
 * replaced by a dynamic proxy. The proxy inspects every dispatchTouchEvent; on a finger lift it
 * walks the decor view tree for the deepest visible clickable view under the touch point and logs
 * it with the activity's simple class name. Every call, touch or not, is then forwarded unchanged
 * to the callback that was there before. Call init with the Application before activities start,
 * since activities created earlier are never wrapped.
 */
package com.valtavio.vphone.util.point

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * Click tracking point: logs which view (by its id name) of which screen the user taps, by
 * watching the touches each activity's window dispatches.
 */
object ViewClickTracker {
    private const val TAG = "ViewClickTracker"

    @JvmStatic
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Only creation matters here: the wrap is installed once per activity, and the other
            // callbacks do nothing.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = watch(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun watch(activity: Activity) {
        val window = activity.window
        // The previous callback (normally the activity itself) is kept so that every window call
        // still reaches it. Without forwarding, the activity would lose its key, touch and focus
        // events.
        val original = window.callback
        window.callback = Proxy.newProxyInstance(
            Window.Callback::class.java.classLoader, arrayOf(Window.Callback::class.java)
        ) { _, method, args ->
            if (method.name == "dispatchTouchEvent") {
                val event = args[0] as MotionEvent
                // Only ACTION_UP is checked, so a tap is logged once, when the finger lifts. A
                // drag that ends over a clickable view is logged too.
                if (event.action == MotionEvent.ACTION_UP) {
                    // Raw coordinates are screen coordinates, the same space that findClickable
                    // reads through getLocationOnScreen.
                    findClickable(window.decorView, event.rawX.toInt(), event.rawY.toInt())?.let {
                        Log.i(TAG, activity.javaClass.simpleName + " click " + idName(it))
                    }
                }
            }
            try {
                // Methods without parameters give null args, so an empty array is spread instead.
                // The original's return value goes back to the window, so a consumed touch stays
                // consumed.
                method.invoke(original, *(args ?: arrayOf()))
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection wrapper so the window sees the callback's own exception.
                throw e.targetException
            }
        } as Window.Callback
    }

    /**
     * Depth-first hit test. It returns null when the view is not VISIBLE or the point lies outside
     * its on-screen bounds; the right and bottom edges are excluded, so a view at x 100..299
     * matches 299 but not 300. Children are asked last to first, because later children draw on
     * top. Only if none matches does the view itself count, and only if it is clickable.
     */
    private fun findClickable(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        if (x < location[0] || y < location[1] || x >= location[0] + view.width || y >= location[1] + view.height) {
            return null
        }
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                findClickable(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        return if (view.isClickable) view else null
    }

    private fun idName(view: View): String {
        // A view without an id is named by its class. If the resource lookup throws, for example
        // for an id that is not a resource, the number is logged instead.
        return if (view.id == View.NO_ID) view.javaClass.simpleName
        else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            view.id.toString()
        }
    }
}

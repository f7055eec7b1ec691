/*
 * Startup wiring for the app process: the companion's init block registers app-wide header and
 * footer factories for SmartRefreshLayout when the class loads, and onCreate publishes the
 * instance, context and an ApplicationProcess through companion statics before initializing
 * navigation, image loading, network utilities, click tracking and lifecycle observation. The
 * statics are null or unset until onCreate runs.
 */
package com.valtavio.vphone

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.valtavio.vphone.util.point.AppLifecycleObserver
import com.valtavio.vphone.util.point.NetworkUtils
import com.valtavio.vphone.util.point.ViewClickTracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.tzh.mylibrary.view.load.AppLoadLayout
import com.tzh.mylibrary.view.load.AppRefreshLayout
import com.zy.zms.common.imageloader.ILFactory
import com.zy.zms.common.view.NavigationHelper

class ZApplication : Application() {
    companion object {
        var sInstance: ZApplication? = null

        /**
         * Being lateinit, reading this before onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context

        var mProcess: ApplicationProcess? = null

        @JvmStatic
        fun getInstance(): ZApplication {
            // Throws NullPointerException if called before onCreate has assigned sInstance.
            return sInstance!!
        }

        @JvmStatic
        fun getProcess(): ApplicationProcess? {
            return mProcess
        }

        // Global SmartRefreshLayout defaults, set once when the class is loaded
        init {
            SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
                layout.layout.tag = "close egg"
            }
            // Any SmartRefreshLayout that does not set its own header gets an AppRefreshLayout.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(object : DefaultRefreshHeaderCreator {
                override fun createRefreshHeader(
                    context: Context,
                    layout: RefreshLayout,
                ): RefreshHeader {
                    return AppRefreshLayout(context)
                }
            })
            // Likewise, layouts without their own footer get an AppLoadLayout.
            SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
                override fun createRefreshFooter(
                    context: Context,
                    layout: RefreshLayout,
                ): RefreshFooter {
                    return AppLoadLayout(context)
                }
            })
        }

    }



    override fun onCreate() {
        super.onCreate()
        sInstance = this
        mContext = this
        NavigationHelper.onCreate(this)
        ILFactory.getLoader().init(this)
        mProcess = ApplicationProcess(this)
        // Assigned before init() so getProcess() already returns it during initialization.
        mProcess!!.init()
        NetworkUtils.init(this)
        ViewClickTracker.init(this) // 初始化View点击埋点
        // 注册应用生命周期监听（Activity也会生效）
        val observer = AppLifecycleObserver(this)
        // The observer is registered both for process-wide foreground and background events and,
        // on the next line, for per-Activity callbacks, so it implements both interfaces.
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        registerActivityLifecycleCallbacks(observer) // 确保Activity也能被监听
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this)
    }
}

/*
 * Subscribes a lifecycle owner to the shared RefreshLiveData string through observeNoBack, passing
 * each value, after toDefault(""), to RefreshListener.sure.
 */
package com.valtavio.vphone.type

import androidx.lifecycle.LifecycleOwner
import com.tzh.mylibrary.livedata.observeNoBack
import com.tzh.mylibrary.util.toDefault

class LiveUtil {
    fun refreshLiveData(owner: LifecycleOwner, listener: RefreshListener) {
        observeNoBack(RefreshLiveData.instance, owner, {
            listener.sure(it.toDefault(""))
        })
    }

    interface RefreshListener {
        fun sure(type: String)
    }
}

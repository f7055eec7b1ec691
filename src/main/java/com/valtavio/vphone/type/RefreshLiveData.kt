/*
 * Provides one shared, lazily created MutableLiveData of String, which LiveUtil observes.
 */
package com.valtavio.vphone.type

import androidx.lifecycle.MutableLiveData

class RefreshLiveData : MutableLiveData<String>() {
    companion object {
        val instance: RefreshLiveData by lazy {
            RefreshLiveData()
        }

    }
}

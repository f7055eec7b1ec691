/*
 * Provides one shared, lazily created MutableLiveData of Boolean, reached through instance.
 */
package com.valtavio.vphone.type

import androidx.lifecycle.MutableLiveData

class LoginLiveData : MutableLiveData<Boolean>() {
    companion object {
        val instance: LoginLiveData by lazy {
            LoginLiveData()
        }
    }
}

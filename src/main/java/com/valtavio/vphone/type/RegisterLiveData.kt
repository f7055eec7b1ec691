/*
 * Provides one shared, lazily created MutableLiveData of RegisterDto; every caller of instance
 * gets that same object.
 */
package com.valtavio.vphone.type

import androidx.lifecycle.MutableLiveData
import com.valtavio.vphone.dto.login.RegisterDto

class RegisterLiveData : MutableLiveData<RegisterDto>() {
    companion object {
        val instance: RegisterLiveData by lazy {
            RegisterLiveData()
        }
    }
}

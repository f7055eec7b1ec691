/*
 * Provides one shared, lazily created MutableLiveData of Int, reached through instance.
 */
package com.valtavio.vphone.type

import androidx.lifecycle.MutableLiveData

class ErrorLiveData : MutableLiveData<Int>(){
    companion object{
        val instance: ErrorLiveData by lazy {
            ErrorLiveData()
        }
    }
}

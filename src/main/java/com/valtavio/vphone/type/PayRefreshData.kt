/*
 * Provides one shared, lazily created MutableLiveData of PayRefreshEvent; every caller of instance
 * gets that same object.
 */
package com.valtavio.vphone.type

import androidx.lifecycle.MutableLiveData
import com.tzh.mylibrary.util.pay.PayRefreshEvent

class PayRefreshData : MutableLiveData<PayRefreshEvent>() {
    companion object {
        val instance: PayRefreshData by lazy {
            PayRefreshData()
        }

    }
}

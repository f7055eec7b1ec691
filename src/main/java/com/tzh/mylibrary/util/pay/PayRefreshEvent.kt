package com.tzh.mylibrary.util.pay

/** Outcome of a payment, for the screens that wait on it. */
class PayRefreshEvent(val success: Boolean)

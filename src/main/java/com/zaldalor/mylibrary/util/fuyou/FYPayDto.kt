package com.zaldalor.mylibrary.util.fuyou

/** The Fuiou order the server prepares for a VIP purchase. */
class FYPayDto {
    var mchnt_cd: String? = null
    var order_id: String? = null
    var order_date: String? = null
    var order_amt: String? = null
    var order_token: String? = null
}

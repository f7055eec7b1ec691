package com.tzh.mylibrary.util.pay

import com.google.gson.annotations.SerializedName

/** The signed order the server hands over for a WeChat payment (the fields of a PayReq). */
class WechatPayDto {
    var appid: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    @SerializedName("package")
    var packageValue: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}

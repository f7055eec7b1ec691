package com.valtavio.vphone.dto.user

/**
 * 接口返回JSON
 */
class SmsPackageDto(
    var id: String? = null,
    var name: String? = null,
    var intro: String? = null,
    var price: String? = null,
    var original_price: String? = null,
    var num: String? = null,
    var validity_day: String? = null
)

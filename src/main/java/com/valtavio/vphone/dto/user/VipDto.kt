package com.valtavio.vphone.dto.user

/**
 * 接口返回JSON: one VIP item of user/vip_list's price_list.
 */
class VipDto(
    var id: String? = null,
    var name: String? = null,
    var price: String? = null,
    var original_price: String? = null
)

package com.valtavio.vphone.dto.user

/**
 * VIP列表接口的返回体
 */
class BaseVipDto{
    /**
     * 是否是VIP
     */
    var is_vip:Int = 0
    /**
     * vip的列表
     */
    var price_list:List<VipDto>? = null
}

package com.valtavio.vphone.dto.app

/**
 * 接口返回JSON（get_user_set_calls）: num counts the uses made, so 0 means the free use is still there.
 */
class UserVipDto(
    var mobile: String? = null,
    var is_vip: Int = 0,
    var vip_name: String? = null,
    var expires_at: String? = null,
    var num: Int? = null
)

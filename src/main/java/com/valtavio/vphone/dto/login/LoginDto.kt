package com.valtavio.vphone.dto.login

/**
 * 接口返回JSON
 */
class LoginDto(
    var token: String? = null
)

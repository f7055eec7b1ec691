package com.valtavio.vphone.dto.login

/**
 * The phone and password just registered, handed to the login tab.
 */
class RegisterDto(
    var phone: String? = null,
    var pwd: String? = null
)

/*
 * Carries one banner entry from the server with its name, ad_url and img_url.
 */
package com.valtavio.vphone.dto.user

class BannerDto(
    var id: String? = null,
    var name: String? = null,
    var ad_url: String? = null,
    var img_url: String? = null
)

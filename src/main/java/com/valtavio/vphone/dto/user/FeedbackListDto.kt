package com.valtavio.vphone.dto.user

/**
 * 接口返回JSON
 */
class FeedbackListDto(
    var id: String? = null,
    var type: String? = null,
    var type_name: String? = null,
    var content: String? = null,
    var status: Int? =null,
    var status_name: String? = null,
    var imgs: String? = null,
    var created_at: String? = null,
    var status_note: String? = null,
    var opt_at: String? = null,
)

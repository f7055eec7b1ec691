package com.valtavio.vphone.dto.base

/**
 * A page of a list answer: `{list, total, current_page, last_page}`.
 */
class BaseResPageDto<T>(
    val list: List<T>? = null,
    val total: Int = 0,
    val current_page: Int = 1,
    val last_page: Int = 1,
) {
    /** The page's items, empty where the server sent none. */
    val listDto: List<T>
        get() = list ?: emptyList()
}

/*
 * Persists the app's ad configuration as a single JSON string in shared preferences and reads it
 * back. Each getter reloads and parses the whole stored object on every call.
 */
package com.valtavio.vphone.util.ad

import com.valtavio.vphone.dto.app.AppConfigDto
import com.valtavio.vphone.util.user.SPUtil
import com.tzh.mylibrary.util.GsonUtil
import com.tzh.mylibrary.util.toDefault
import kotlin.jvm.JvmStatic

object AdConfigUtil {

    /**
     * 保存广告配置
     */
    public fun setConfigDto(dto: AppConfigDto) {
        // Overwrites the entire saved config under the key that getConfigDto reads.
        SPUtil.getInstance().putString(
            "ConfigDto",
            GsonUtil.GsonString(dto)
        )
    }

    /**
     * 获取配置
     */
    fun getConfigDto(): AppConfigDto {
        // Before any config is saved, an empty JSON object is parsed instead.
        val json = SPUtil.getInstance().getString(
            "ConfigDto", "{}"
        )
        return GsonUtil.GsonToBean(json, AppConfigDto::class.java)
    }

    fun getAdAppId(): String {
        return getConfigDto().AdAppId.toDefault("")
    }

    fun getAdSpreadId(): String {
        return getConfigDto().Adspread.toDefault("")
    }

    fun getRewardId(): String {
        return getConfigDto().rewardId.toDefault("")
    }

    @JvmStatic
    fun getInsertScreenId(): String {
        return getConfigDto().InsertScreenId.toDefault("")
    }

    /**
     * How many splash ads to show one after another at launch.
     */
    @JvmStatic
    fun getHomeAdNum(): Int {
        // Unlike the ID getters, this passes the parsed value through without a fallback.
        return getConfigDto().home_ad_num
    }

    }

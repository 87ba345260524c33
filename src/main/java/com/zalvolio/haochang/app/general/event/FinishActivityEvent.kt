package com.zalvolio.haochang.app.general.event

/**
 * @description:
 * 完成页面的Event
 */

data class FinishActivityEvent(
        val tag: String? = null
)

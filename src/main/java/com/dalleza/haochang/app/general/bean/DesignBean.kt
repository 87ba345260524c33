package com.dalleza.haochang.app.general.bean

/**
 * 页面配置
 */
data class DesignBean(
    val home_0: DesignHome0Bean? = null,
    val home_1: DesignHome0Bean? = null,
    val home_2: DesignHome0Bean? = null,
    val home_3: DesignHome0Bean? = null,
    val home_4: DesignHome0Bean? = null,
)

/*
 * Holds one design's section settings; every section, from header to search box, shares the
 * Home0HeaderBean type and defaults to null.
 */
package com.dalleza.haochang.app.general.bean

data class DesignHome0Bean(
    val header: Home0HeaderBean? = null,
    val body: Home0HeaderBean? = null,
    val item_box: Home0HeaderBean? = null,
    val below_search_box: Home0HeaderBean? = null,
    val tab_0_banner: Home0HeaderBean? = null,
    val tab_0_event: Home0HeaderBean? = null,
    val tab_0_menu: Home0HeaderBean? = null,
    val tab_0_item_list: Home0HeaderBean? = null,
    val search_box: Home0HeaderBean? = null,
)

/*
 * Holds a nullable list of FactoryListBean items, null by default, plus next, which defaults to 0.
 */
package com.dalleza.haochang.app.main.bean

import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean

data class SearchAllFactory(val data: MutableList<FactoryListBean>? = null, val next:Int? = 0)

/*
 * Holds one RadioDialog option, where a null isCheck counts as unchecked.
 */
package com.zalvolio.haochang.app.general.wedgit

data class RadioBean(
    var code: Int? = null,
    var title: String?= null,
    var isCheck: Boolean? = false
)

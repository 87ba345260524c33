/*
 * Pairs a category id with its title for display.
 */
package com.dalleza.haochang.app.main.bean

data class PetCategoryBean(
    val id: Int? = null,
    val title: String? = null
) {
    /**
     * Returns only the title, or an empty string when the title is null.
     */
    override fun toString(): String {
        return title ?: ""
    }
}

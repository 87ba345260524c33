/*
 * All-nullable header record nesting a Home0Element.
 */
package com.dalleza.haochang.app.general.bean

data class Home0HeaderBean(
    val id: Int? = null,
    val scene: Int? = null,
    val path: String? = null,
    val position: String? = null,
    val element: Home0Element? = null,
    val start_time: Int? = null,
    val status: Int? = null,
    val create_time: String? = null,
)

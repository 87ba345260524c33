/*
 * Mutable request naming an object by name and id, plus an Int reason; all default to null.
 */
package com.dalleza.haochang.app.main.bean

data class ObjectFeedBackRequest (
 var object_name: String ?=null,
 var object_id: Int?=null,
 var reason: Int ?= null,
)

/*
 * Pairs a factory id with a user id; both are non-null Ints.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

data class Factory(val factory_id: Int, val user_id: Int)

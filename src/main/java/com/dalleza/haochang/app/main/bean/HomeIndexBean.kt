/*
 * Aggregates User, Factory, Property, Order and SubCount; every field is a nullable var defaulting
 * to null.
 */
package com.dalleza.haochang.app.main.bean

data class HomeIndexBean(
    var user:User?=null,

    var factory:Factory?=null,

    var property:Property?=null,

    var order:com.dalleza.haochang.app.main.bean.Order?=null,

    var has_follow:Int?=null,

    var has_black:Int?=null,

    var sub_ccount:SubCount?=null
)

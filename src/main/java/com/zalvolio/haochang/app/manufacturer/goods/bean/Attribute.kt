/*
 * Holds one goods attribute as a key and value pair, both nullable.
 */
package com.zalvolio.haochang.app.manufacturer.goods.bean

data class Attribute(val attribute_key:String?,val attribute_value:String?)

/*
 * Carries payment parameters parsed by Gson; every field is nullable because keys missing from the
 * JSON stay null.
 */
package com.zalvolio.haochang.app.manufacturer.order.bean

import com.google.gson.annotations.SerializedName

/**
 * Kotlin reserves package, so SerializedName binds that JSON key to packageValue.
 */
data class PayBean(
        val data: String?,
        val appid:String?,
        val partnerid:String?,
        val prepayid:String?,
        @SerializedName("package")
        val packageValue:String?,
        val timestamp:String?,
        val noncestr:String?,
        val sign:String?
)

/*
 * Carries payment parameters read from JSON by Gson; every field is nullable, so a key missing
 * from the payload leaves that field null.
 */
package com.dalleza.haochang.app.manufacturer.order.bean

import com.google.gson.annotations.SerializedName

/**
 * Because "package" is a Kotlin keyword, SerializedName maps it to packageValue; under Gson's
 * default naming, each other property, capitalised ones included, must match its JSON key exactly.
 */
data class PayBean(
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    @SerializedName("package")
    val packageValue: String?,
    val timestamp: String?,
    val noncestr: String?,
    val sign: String?,
    val Version : String?,
    val MerId : String?,
    val TranDate : String?,
    val TranTime : String?,
    val TranType : String?,
    val BusiType : String?,
    val MerBgUrl : String?,
    val MerOrderNo : String?,
    val OrderAmt : Int?,
    val RemoteAddr : String?,
    val Signature : String?,
    val RiskData : String?

)

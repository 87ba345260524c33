/*
 * Holds a user name and cert number, both required non-null strings.
 */
package com.dalleza.haochang.app.main.bean

data class PreSendIdentityRequest(

    var user_name:String,
    var cert_no:String

    )

/*
 * Describes an available update; message and is_force are mutable, unlike version and package_url.
 */
package com.dalleza.haochang.app.user.login.bean

data class VersionBean (
    val version:String? = null,            //更新的版本号
    val package_url:String? = null,   //更新包地址
    var message:String? = null,         //更新的提示消息
    var is_force:Int? = null          //是否强制更新(1是 0不是)
)

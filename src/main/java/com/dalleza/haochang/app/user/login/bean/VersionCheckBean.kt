/*
 * Wraps update details and an upgradeable flag; neither has defaults.
 */
package com.dalleza.haochang.app.user.login.bean

data class VersionCheckBean (
    val version:VersionBean?,            //版本信息
    val upgradeable:Int?,         //是否可以更新(0不可以 1可以)
)

/*
 * Holds a version-check reply with nullable fields, and the login fragment reads only is_open,
 * showing its btn_shdl button when that value equals 1.
 */
package com.zalvolio.haochang.app.user.login.bean

data class VersionCheckBean(val version_id: Int?,
                            val name: String?,
                            val version: String?,
                            val package_url: String?,
                            val type: Int?,
                            val message: String?,
                            val status: Int?,
                            val is_upgradeable: Int?,
                            val is_open_login: Int?,
                            val is_open: Int?)

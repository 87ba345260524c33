package com.dalleza.haochang.app.general.bean

/**
 * Error report payload with device, app and message fields; app_id defaults to 2, system to
 * ANDROID, other strings to empty.
 */
data class ErrorCreateRequest(
    var app_id: Int? = 2,
    var device_brand: String? = "",
    var device_model: String? = "",
    var device_uuid: String? = "",
    var system: String? = "ANDROID",
    var system_version: String? = "",
    var app_version: String? = "",
    var msg: String? = "",
    var create_time: String? = "",
)

/*
 * Holds one recorded event as a single mutable data class. It carries the app, device and system
 * details, the event identity and sequence, app and page timing, and the action title and
 * parameters. Each value is a nullable property that callers can set before or after construction.
 */
package com.dalleza.haochang.app.general.bean

/**
 * Only app_id (2) and system ("android") have non-null defaults, so any field left unset stays
 * null. Being a data class, equals, hashCode and copy cover every constructor property.
 */
data class ActionCreateRequest(
    var app_id: Int? = 2,

    /**用户ID*/
    var user_id: Int? = null,
    /**渠道记录码*/
    var channel_id: String? = null,
    /**客户端版本名称：1.0.0*/
    var app_version: String? = null,
    /**设备品牌*/
    var device_brand: String? = null,
    /**设备型号*/
    var device_model: String? = null,
    /**设备的唯一识别码*/
    var device_uuid: String? = null,
    /**设备系统：iOS/Android*/
    var system: String? = "android",
    /**系统版本*/
    var system_version: String? = null,
    /**系统的语言*/
    var system_language: String? = null,
    /**网络制式*/
    var network: String? = null,
    /**设备宽度*/
    var window_width: Int? = null,
    /**设备高度*/
    var window_height: Int? = null,
    /**数据的创建时间*/
    var create_time: Long? = null,

    /**事件类型*/
    var event_type: Int? = null,
    /**事件的序号*/
    var event_sequence: Int? = null,
    /**事件的唯一标识*/
    var event_uuid: String? = null,

    /**APP启动的页面*/
    var app_start_path: String? = null,
    /**APP启动的参数*/
    var app_start_param: String? = null,
    /**APP的停留时长：含后台，从启动到销毁的时间*/
    var app_abs_duration: Int? = null,
    /**APP的生命时长，从启动到销毁，期间总共应用时长*/
    var app_life: Int? = null,
    /**页面来源*/
    var page_previous_path: String? = null,
    /**页面*/
    var page_current_path: String? = null,
    /**页面的参数*/
    var page_param: String? = null,
    /**页面的停留时长*/
    var page_duration: Int? = null,
    /**页面的生命时长*/
    var page_life: Int? = null,
    /**动作标题*/
    var action_title: String? = null,
    /**动作参数*/
    var action_param: String? = null,

    )

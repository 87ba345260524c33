/*
 * Six nullable values without defaults, so every constructor call must pass all six.
 */
package com.dalleza.haochang.app.general.bean

import com.dalleza.haochang.app.main.bean.ResourceBean

data class ToolUpLoadBean(val main:String?,val thumb:String?,val width:Int?,val height:Int?,val local:String?,val pack:ResourceBean?)

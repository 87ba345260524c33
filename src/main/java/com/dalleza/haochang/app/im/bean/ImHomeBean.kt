package com.dalleza.haochang.app.im.bean

/**获取首页菜单信息
 */
data class ImHomeBean(val menu : List<ImMenuBean>?=null, val session_list:List<ChatconversationBean>?=null )

/*
 * Callbacks ImHomePresenter makes with each request's result; only chatMessageChatList accepts a
 * null bean, and setReaded carries no data.
 */
package com.dalleza.haochang.app.im.view

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.im.bean.ImFaqBean
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.base.interfaces.BaseView

interface ImHomeView : BaseView {
    fun chatMessageChatList(bean: ImHomeBean?)
    fun getImFaq(bean: ImFaqBean)
    fun setReaded()
    fun getDesign(list: DesignBean)
}

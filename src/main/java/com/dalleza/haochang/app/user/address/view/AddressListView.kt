/*
 * Callback contract through which a presenter hands the user's address list, which may be null, to
 * the screen.
 */
package com.dalleza.haochang.app.user.address.view

import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.base.interfaces.BaseView

interface AddressListView:BaseView {
    fun userAddressList(list: List<AddressListBean>?)
}

/*
 * Callback contract through which the address list screen receives the loaded list of user
 * addresses.
 */
package com.zalvolio.haochang.app.user.address.view

import com.zalvolio.haochang.app.user.address.bean.AddressListBean
import com.zalvolio.haochang.base.interfaces.BaseView

interface AddressListView : BaseView {

    fun userAddressList(bean : MutableList<AddressListBean>)

}

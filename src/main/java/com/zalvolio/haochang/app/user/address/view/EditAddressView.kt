/*
 * Marker view type for address editing; it adds nothing to BaseView.
 */
package com.zalvolio.haochang.app.user.address.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface EditAddressView : BaseView

/*
 * Marker contract for the edit-address screen, adding nothing beyond BaseView.
 */
package com.dalleza.haochang.app.user.address.view

import com.dalleza.haochang.base.interfaces.BaseView

interface EditAddressView:BaseView

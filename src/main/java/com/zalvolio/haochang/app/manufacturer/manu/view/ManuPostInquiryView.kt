/*
 * Marker contract; ManuPostInquiryPresenter uses only the methods inherited from BaseView.
 */
package com.zalvolio.haochang.app.manufacturer.manu.view

import com.zalvolio.haochang.base.interfaces.BaseView

interface ManuPostInquiryView : BaseView

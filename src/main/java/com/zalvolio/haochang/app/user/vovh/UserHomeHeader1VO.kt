package com.zalvolio.haochang.app.user.vovh

import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.myrecyclerview.vovh.BaseVO

class UserHomeHeader1VO:BaseVO() {
    /**
     * Null until the caller assigns it, so readers must handle the unset case.
     */
    var bean:HomeIndexBean?=null
}

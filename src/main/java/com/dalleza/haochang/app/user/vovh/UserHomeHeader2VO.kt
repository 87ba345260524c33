/*
 * Holds a nullable HomeIndexBean for the second header row, unset by default.
 */
package com.dalleza.haochang.app.user.vovh

import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.myrecyclerview.vovh.BaseVO

class UserHomeHeader2VO:BaseVO() {
    var bean:HomeIndexBean?=null
}

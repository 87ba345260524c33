/*
 * Callbacks for pet screens covering category and pet lists, a single pet and identity steps. All
 * have empty defaults, so implementers override only what they need.
 */
package com.dalleza.haochang.app.main.view

import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.app.main.bean.PetCategoryBean
import com.dalleza.haochang.base.interfaces.BaseView

interface PetView : BaseView {
    fun petCategoryList(list: List<PetCategoryBean>) {}
    fun petList(list: List<PetBean>) {}
    fun verifyIdentity() {}
    fun preSendIdentity(str: String) {}
    fun petGet(bean: PetBean) {}
}

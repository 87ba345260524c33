/*
 * Hosts a PetListFragment for the logged-in user. initView reads the stored user id from Hawk and
 * hands it to the fragment as its "user_id" argument before placing the fragment in the fl
 * container.
 */
package com.dalleza.haochang.app.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalleza.haochang.R
import com.dalleza.haochang.app.main.fragment.PetListFragment
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar
import com.orhanobut.hawk.Hawk

class PetListActivity : BaseAppActivity() {

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
        setTitle("信息列表")

        // This uses the stored login id, not an intent extra, so the list always belongs to the
        // current user.
        val user_id = Hawk.get<Int>("user_id")
        val fragment = PetListFragment()
        val bundle = Bundle()
        bundle.putInt("user_id", user_id)
        fragment.arguments = bundle
        // replace leaves only this fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fl, fragment).commit()
    }

    override fun initData() {
    }


    override fun initListener() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_pet_list
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PetListActivity::class.java))
        }
    }

}

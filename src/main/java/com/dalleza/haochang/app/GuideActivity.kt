/*
 * Shows four full-screen guide pages in a ViewPager and sends the user to the login screen when
 * they leave. Each page is inflated from the same layout with a different background image. Its
 * skip button starts LoginActivity and then finishes this activity, so back does not return here.
 * A tap anywhere on the fourth page does the same.
 */
package com.dalleza.haochang.app

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalleza.haochang.R
import com.dalleza.haochang.app.user.login.activity.LoginActivity
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.wedgit.MyToolBar

/**
 * 欢迎页
 */
class GuideActivity : BaseAppActivity() {
    companion object{
        @JvmStatic fun start(context: Context){
            val intent = Intent(context, GuideActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun setLayout(): Int = R.layout.activity_guide

    override fun getIntentData() {

    }

    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR)
        // Page numbers 1 to 4 select the images, and any other number would fall back to the first
        // image.
        val view1 = getView(1)
        val view2 = getView(2)
        val view3 = getView(3)
        val view4 = getView(4)

        val listViews: MutableList<View> = ArrayList()
        listViews.add(view1)//viewpager开始添加view
        listViews.add(view2)
        listViews.add(view3)
        listViews.add(view4)
        // Only the last page's root view gets this listener, so tapping pages 1 to 3 does nothing
        // outside their skip button.
        listViews.last().setOnClickListener {
            LoginActivity.start(myContext)
            finishActivity()
        }
        val mViewPager = findViewById<ViewPager>(R.id.viewPager)
        mViewPager.adapter = GuidePageAdapter(listViews)
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    private fun getView(type: Int):View{
        val inflate = LayoutInflater.from(myContext).inflate(R.layout.fragment_guide, null)
        // Every page carries its own skip button, wired to the same login-and-finish step as the
        // last page.
        inflate.findViewById<TextView>(R.id.btn_jump2).setOnClickListener {
            LoginActivity.start(myContext)
            finishActivity()
        }
        val img = inflate.findViewById<ImageView>(R.id.img)
        var resId = R.mipmap.bg_guide_1
        when(type){
            1->{
                resId = R.mipmap.bg_guide_1
            }
            2->{
                resId = R.mipmap.bg_guide_2
            }
            3->{
                resId = R.mipmap.bg_guide_3
            }
            4->{
                resId = R.mipmap.bg_guide_4
            }
        }
        img.setImageResource(resId)
        return inflate
    }
}

/*
 * Edits either a user's introduction or their name, depending on which extra the caller supplies,
 * and returns the edited text through the activity result. The caller picks the mode through
 * `start`. `initView` shows the matching input and wires the toolbar action that validates and
 * returns the value. `initListener` keeps the character counters in step with what is typed.
 */
package com.zalvolio.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.zalvolio.haochang.R
import com.zalvolio.haochang.base.activity.BaseActivity
import com.zalvolio.haochang.base.util.gone
import com.zalvolio.haochang.base.util.visible
import com.zalvolio.haochang.base.wedgit.MyToolBar
import kotlinx.android.synthetic.main.user_activity_user_edit_introduce.*
import kotlin.jvm.JvmStatic

class UserEditIntroduceActivity : BaseActivity() {

    private var nickname: String? = null
    private var  summary: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context, requestCode: Int, nickname: String? = null, summary: String? = null) {
            val intent = Intent(context, UserEditIntroduceActivity::class.java)
            intent.putExtra("nickname", nickname)
            intent.putExtra("summary", summary)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun getIntentData() {
        nickname=intent?.getStringExtra("nickname")
        summary=intent?.getStringExtra("summary")
    }

    override fun initView() {

        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)
        // Each failed check returns from the lambda before `setResult`, so the screen stays open
        // and the caller receives nothing.
        setToolbarRightTv("完成"){
            val intent= Intent()
            // A non-null summary means this screen edits the introduction, otherwise the name
            if(summary!=null){
                if(ed_jj.text.toString().isEmpty()){
                    toastShortCenter("简介不能为空")
                    return@setToolbarRightTv
                }else{
                        intent.putExtra("summary",ed_jj.text.toString())
                }
            }else{
                if(ed_name.text.toString().isEmpty()){
                    toastShortCenter("名称不能为空")
                    return@setToolbarRightTv
                }else{
                   // The bounds are inclusive, so 2 to 10 characters pass: "a" is rejected, "ab"
                   // is accepted and an 11-character name is rejected. Length counts UTF-16 units.
                   if(ed_name.text.toString().length<2||ed_name.text.toString().length>10){
                       toastShortCenter("用户名称2-10个字符，禁止使用敏感词汇等作为名称")
                       return@setToolbarRightTv
                   }
                    intent.putExtra("nickname",ed_name.text.toString())
                }
            }
            // Only the extra for the active mode is set, "summary" or "nickname", and the caller
            // reads that key.
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        // The same non-null test as the toolbar action decides which layout is visible, so the
        // shown field and the returned key always match.
        if(summary!=null){
            visible(ll_jj)
            gone(ll_name)
            setTitle("编辑简介")
            ed_jj.setText(summary)
        }else{
            gone(ll_jj)
            visible(ll_name)
            setTitle("修改名称")
            ed_name.setText(nickname)
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        ed_jj.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length over 70, for example five characters give
                // "5/70". Nothing here limits the input.
                tv_jj_num.text = (s?.length ?: 0).toString()+"/70"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        ed_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the name length against the 10-character limit enforced on save, for
                // example "3/10".
                tv_num_name.text = (s?.length ?: 0).toString()+"/10"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_user_edit_introduce
    }
}

/*
 * Lets the user edit either their summary or their nickname, and returns the new value to the
 * screen that opened it. The mode is fixed by which intent extra is non-null: a non-null summary,
 * even an empty one, selects summary mode, and otherwise nickname mode is used. getIntentData
 * reads both extras, initView shows the matching input and wires the "done" action, and
 * initListener keeps the character counters in step with typing. The edited value goes back
 * through setResult with RESULT_OK and a single extra named after the field that was edited.
 */
package com.dalleza.haochang.app.user.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.dalleza.haochang.R
import com.dalleza.haochang.base.activity.BaseAppActivity
import com.dalleza.haochang.base.util.gone
import com.dalleza.haochang.base.util.visible
import com.dalleza.haochang.base.wedgit.MyToolBar

class UserEditIntroduceActivity : BaseAppActivity() {
    /**
     * Both are null when the extra is absent or was put as null; only the summary's nullness is
     * checked afterwards to choose the mode.
     */
    private var nickname: String? = null
    private var summary: String? = null

    override fun getIntentData() {
        nickname = intent?.getStringExtra("nickname")
        summary = intent?.getStringExtra("summary")
    }

    override fun setLayout(): Int {
        return R.layout.user_activity_user_edit_introduce
    }


    override fun initView() {
        setToolbarStyle(MyToolBar.ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE_TV)


        // On "done" the input is validated for the current mode, and any failure shows a toast and
        // returns early, so the activity stays open and no result is set.
        setToolbarRightTv("完成"){
            val intent = Intent()
            if(summary!=null){
                val text=findViewById<EditText>(R.id.ed_jj).text.toString()
                if(text.isEmpty()){
                    toastShortCenter("简介不能为空")
                    return@setToolbarRightTv
                }
                intent.putExtra("summary",text)
            }else{
               val text=findViewById<EditText>(R.id.ed_name).text.toString()
                if(text.isEmpty()){
                    toastShortCenter("名称不能为空")
                    return@setToolbarRightTv
                }
                // Nicknames must be 2 to 10 characters long, counted as UTF-16 chars: "a" (length
                // 1) is rejected, "ab" (length 2) passes, and an 11-character name is rejected.
                if(text.length<2||text.length>10){
                    toastShortCenter("用户名称2-10个字符，禁止使用敏感词汇等作为名称")
                    return@setToolbarRightTv
                }
                intent.putExtra("nickname",findViewById<EditText>(R.id.ed_name).text.toString())

            }
            // Only the extra for the edited field is put, so the caller must read the key that
            // matches the request it made.
            setResult(Activity.RESULT_OK,intent)
            finish()

        }



        // This uses the same null test as the "done" handler, so the visible input always matches
        // the field being validated and returned.
        if (summary != null) {
            findViewById<LinearLayout>(R.id.ll_jj).visible()
            findViewById<LinearLayout>(R.id.ll_name).gone()
            setTitle("编辑简介")

            findViewById<EditText>(R.id.ed_jj).setText(summary)
        } else {
            findViewById<LinearLayout>(R.id.ll_jj).gone()
            findViewById<LinearLayout>(R.id.ll_name).visible()
            setTitle("修改名称")
            findViewById<EditText>(R.id.ed_name).setText(nickname)
        }
    }


    override fun initListener() {

        findViewById<EditText>(R.id.ed_jj).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            // Shows the current length against 50, e.g. 12 characters gives "12/50"; a null
            // Editable counts as 0.
            findViewById<TextView>(R.id.tv_jj_num).text="${s?.length?:0}/50"
            }
        })
        findViewById<EditText>(R.id.ed_name).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_num_name).text="${s?.length?:0}/10"
            }
        })
    }


    override fun initData() {

    }

    companion object{

        @JvmStatic
        fun start(context: Context, requestCode:Int, nickname: String?=null, summary: String?=null){
            var intent=Intent(context,UserEditIntroduceActivity::class.java)
            intent.putExtra("nickname",nickname)
            intent.putExtra("summary",summary)
            (context as Activity).startActivityForResult(intent,requestCode)
        }
        
    }
}

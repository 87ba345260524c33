/*
 * Inflates one shared layout of back button, title, search box, right-hand text and right-hand
 * image into this vertical LinearLayout. setToolbarStyle shows or hides each part from the flags
 * of a ToolBarStyle value; the init block applies BACK_TITLE before any screen chooses a style.
 * Clicks on back and the keyboard's search action go to the single OnClick set with setOnClick.
 * The right-hand text and image get their own click listeners through their setters.
 */
package com.dalleza.haochang.base.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalleza.haochang.R

/**
 * The title bar every screen shares: back button, title, search box and a right-hand text or
 * image, shown in the combination the screen's ToolBarStyle names.
 */
class MyToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val toolBar: View
    private val btnBack: TextView
    private val tvTitle: TextView
    private val searchEd: EditText
    private val tvRight: TextView
    private val imgRight: ImageView
    private var onClick: OnClick? = null

    init {
        orientation = VERTICAL
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_my_toolbar, this)
        toolBar = findViewById(R.id.toolBar)
        btnBack = findViewById(R.id.btn_back)
        tvTitle = findViewById(R.id.tv_title)
        searchEd = findViewById(R.id.searchEd)
        tvRight = findViewById(R.id.tv_right)
        imgRight = findViewById(R.id.img_right)
        // Until setOnClick is called, or after it is called with null, a back tap does nothing.
        btnBack.setOnClickListener { onClick?.onBackClick() }
        // The keyboard's search key hands the typed keyword to the screen.
        searchEd.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // The trimmed text may be empty; the screen decides what an empty search means.
                onClick?.onSearch(searchEd.text.toString().trim())
                // Returning true marks the action handled, so no other action runs for the same
                // key.
                true
            } else false
        }
        // Every bar starts with back and title until the screen picks another style.
        setToolbarStyle(ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE)
    }

    fun setOnClick(onClick: OnClick?) {
        this.onClick = onClick
    }

    fun setToolbarStyle(style: ToolBarStyle?) {
        // null means the default back-and-title style.
        val s = style ?: ToolBarStyle.TOOLBAR_STYLE_BACK_TITLE
        // NO_TOOLBAR hides the whole bar view; the child views below still get their own flags,
        // all false for that style.
        toolBar.visibility = if (s == ToolBarStyle.TOOLBAR_STYLE_NO_TOOLBAR) View.GONE else View.VISIBLE
        btnBack.visibility = visibleIf(s.back)
        tvTitle.visibility = visibleIf(s.title)
        searchEd.visibility = visibleIf(s.search)
        tvRight.visibility = visibleIf(s.rightTv)
        imgRight.visibility = visibleIf(s.rightImg)
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    fun getSearchEd(): EditText = searchEd

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun setRightTv(str: String?) {
        tvRight.text = str
    }

    /**
     * A null listener keeps whatever listener the text already had.
     */
    fun setRightTv(str: String?, onClickListener: View.OnClickListener?) {
        tvRight.text = str
        if (onClickListener != null) tvRight.setOnClickListener(onClickListener)
    }

    fun setRightTvColor(color: Int) {
        tvRight.setTextColor(color)
    }

    fun setRightImg(resId: Int, onClickListener: View.OnClickListener?) {
        imgRight.setImageResource(resId)
        // Passing null removes the image's click listener.
        imgRight.setOnClickListener(onClickListener)
    }

    /**
     * Which parts of the bar each style shows.
     */
    enum class ToolBarStyle(
        val back: Boolean, val title: Boolean, val search: Boolean, val rightTv: Boolean, val rightImg: Boolean
    ) {
        /**
         * Flags in order: back, title, search, right text, right image. Example: BACK_SEARCH_TV
         * shows back, search box and right text, with no title.
         */
        TOOLBAR_STYLE_NO_TOOLBAR(false, false, false, false, false),
        TOOLBAR_STYLE_BACK(true, false, false, false, false),
        TOOLBAR_STYLE_TITLE(false, true, false, false, false),
        TOOLBAR_STYLE_TITLE_TV(false, true, false, true, false),
        TOOLBAR_STYLE_BACK_TITLE(true, true, false, false, false),
        TOOLBAR_STYLE_BACK_TITLE_TV(true, true, false, true, false),
        TOOLBAR_STYLE_BACK_TITLE_IMG(true, true, false, false, true),
        TOOLBAR_STYLE_BACK_SEARCH_TV(true, false, true, true, false)
    }

    interface OnClick {
        fun onBackClick()
        /**
         * Gets the search box text with surrounding spaces removed.
         */
        fun onSearch(keyword: String)
    }
}

package com.dalleza.haochang.app.im.adapter.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalleza.haochang.R
import com.dalleza.haochang.app.im.adapter.ImChatAdapter

/**
 * Chat list ViewHolder for AI question messages.
 *
 * Holds references to the question list and the buttons
 * shown below it.
 *
 * @constructor Initializes the ViewHolder with a root View.
 */
class ImChatAiQuestionViewHolder(view: View) : ImChatAdapter.ViewHolder(view) {
    /**
     * A reference to the RecyclerView that displays the question items. This RecyclerView is
     * lazily initialized, meaning that its instantiation is deferred until it is first accessed.
     * The RecyclerView is identified in the layout by its unique ID.
     */
    val recyclerView by lazy {
        // The lookup runs once per holder and the result is kept across every rebind. The view
        // must exist in this holder's inflated layout.
        view.findViewById<RecyclerView>(R.id.recyclerView)
    }

    /**
     * A reference to the TextView used for displaying an "rgkf" button in the UI.
     * This reference is initialized lazily, so the TextView is only
     * retrieved when it is first accessed.
     *
     * The "rgkf" button's id is defined as a resource and is used to find the
     * corresponding TextView within the layout of the containing view.
     */
    val btn_rgkf by lazy {
        view.findViewById<TextView>(R.id.btn_rgkf)
    }

    /**
     * A reference to a TextView used for the refresh button in the UI.
     * Uses lazy initialization, so the view is only
     * looked up when it is first accessed.
     */
    val btn_refresh by lazy {
        // Both buttons are resolved from the holder's own root view, so each chat row gets its own
        // pair.
        view.findViewById<TextView>(R.id.btn_refresh)
    }
}

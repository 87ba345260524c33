// Stand-in for Matisse's Filter (com.zhihu.matisse.filter): a rule that can refuse a media item in the picker.
package com.zhihu.matisse.filter

import android.content.Context
import com.zhihu.matisse.internal.entity.Item

abstract class Filter {
    /** Why the item can't be chosen, or null when it can. */
    abstract fun filter(context: Context, item: Item): String?
}

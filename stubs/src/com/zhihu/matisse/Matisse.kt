// Stand-in for Matisse (com.zhihu.matisse): starts the media picker and reads back the files chosen.
package com.zhihu.matisse

import android.app.Activity
import android.content.Intent
import com.zhihu.matisse.ui.MatisseActivity

class Matisse private constructor(internal val activity: Activity) {

    fun choose(mimeTypes: Set<MimeType>?): SelectionCreator = SelectionCreator(this, mimeTypes ?: MimeType.ofAll())

    companion object {
        @JvmStatic
        fun from(activity: Activity): Matisse = Matisse(activity)

        /** The paths of the files chosen, from the picker's result intent. */
        @JvmStatic
        fun obtainPathResult(data: Intent?): MutableList<String> =
            data?.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH) ?: ArrayList()
    }
}

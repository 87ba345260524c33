/*
 * Fetches the TagFlowLayout from the held view by a literal numeric id on each call.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import com.zhy.view.flowlayout.TagFlowLayout

internal class ManuDetailVHTagFlowLayoutLookup(private val view: View) : Function0<TagFlowLayout>
    {
  override fun invoke(): TagFlowLayout = view.findViewById(2131297378)
}

/*
 * Fetches the recy_sclsx XRecyclerView from the held view. As a Function0, it fits wherever a ()
 * -> XRecyclerView is expected.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import com.dalleza.haochang.R
import com.dalleza.myrecyclerview.XRecyclerView

internal class ManuDetailVHRecySclsxLookup(private val view: View) : Function0<XRecyclerView> {
  override fun invoke(): XRecyclerView = view.findViewById(R.id.recy_sclsx)
}

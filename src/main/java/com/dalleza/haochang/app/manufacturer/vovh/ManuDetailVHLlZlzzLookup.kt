/*
 * Fetches the ll_zlzz linear layout from the held view anew on every invocation.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import android.widget.LinearLayout
import com.dalleza.haochang.R

internal class ManuDetailVHLlZlzzLookup(private val view: View) : Function0<LinearLayout> {
  override fun invoke(): LinearLayout = view.findViewById(R.id.ll_zlzz)
}

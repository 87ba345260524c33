/*
 * Fetches the tv_dgms text view from the held view on every invocation.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import android.widget.TextView
import com.dalleza.haochang.R

internal class ManuDetailVHTvDgmsLookup(private val view: View) : Function0<TextView> {
  override fun invoke(): TextView = view.findViewById(R.id.tv_dgms)
}

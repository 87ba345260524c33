/*
 * Fetches a text view from the held view by a literal numeric id on each call.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import android.widget.TextView

internal class ManuDetailVHBtnDhLookup(private val view: View) : Function0<TextView> {
  override fun invoke(): TextView = view.findViewById(2131296469)
}

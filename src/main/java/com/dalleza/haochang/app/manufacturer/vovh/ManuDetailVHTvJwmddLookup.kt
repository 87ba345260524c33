/*
 * Fetches the tv_jwmdd text view from the held view anew on every invocation.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import android.widget.TextView
import com.dalleza.haochang.R

internal class ManuDetailVHTvJwmddLookup(private val view: View) : Function0<TextView> {
  override fun invoke(): TextView = view.findViewById(R.id.tv_jwmdd)
}

/*
 * Fetches the XTabLayout from the held view by a literal numeric id on each call.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import com.androidkun.xtablayout.XTabLayout

internal class ManuDetailVHTabLayoutLookup(private val view: View) : Function0<XTabLayout> {
  override fun invoke(): XTabLayout = view.findViewById(2131297370)
}

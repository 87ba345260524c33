/*
 * Returns the held view's banner widget, found by a literal numeric id on every call.
 */
package com.dalleza.haochang.app.manufacturer.vovh

import android.view.View
import com.dalleza.haochang.base.wedgit.wbanner.WBanner

internal class ManuDetailVHBannerLookup(private val view: View) : Function0<WBanner> {
  override fun invoke(): WBanner = view.findViewById(2131296399)
}

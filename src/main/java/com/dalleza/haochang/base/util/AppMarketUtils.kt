package com.dalleza.haochang.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 跳转应用市场更新
 */
object AppMarketUtils {

    /**
     * Opens this app's page in an app market; without a market, opens url (the download page) in
     * a browser. Nothing happens when neither can be opened.
     */
    @JvmStatic
    fun gotoMarket(context: Context, url: String?) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        val intent = if (market.resolveActivity(context.packageManager) != null || url.isNullOrEmpty()) market
        else Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

// Stand-in for ChinaPay's Utils (com.chinapay.mobilepayment.utils): the payment stand-in needs no package name,
// so this does nothing.
package com.chinapay.mobilepayment.utils

object Utils {
    @JvmStatic
    fun setPackageName(name: String) {
    }
}

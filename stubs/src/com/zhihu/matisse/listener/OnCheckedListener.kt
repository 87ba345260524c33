// Stand-in for Matisse's OnCheckedListener (com.zhihu.matisse.listener): told when "original" is checked or unchecked.
package com.zhihu.matisse.listener

fun interface OnCheckedListener {
    fun onCheck(isChecked: Boolean)
}

/*
 * Fetches the user's search history from the server for SearchView, and keeps a separate local
 * history list in Hawk under the key main_search_history. saveHis and deleteHistroy read that list
 * through getLocalHistroy, change it and write it back whole.
 */
package com.zalvolio.haochang.app.main.present

import com.orhanobut.hawk.Hawk
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.main.bean.UserSearchHistoryBean
import com.zalvolio.haochang.app.main.view.SearchView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class SearchPresent(val view: SearchView) {

    private val model = ApiModel()

    fun userSearchHistory() {
        // The indicator is hidden in both callbacks, so it clears on failure as well as on
        // success.
        view.showLoading()
        model.userSearchHistory(object : BaseListener<BaseBean<UserSearchHistoryBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<UserSearchHistoryBean>) {
                view.hideLoading()
                view.userSearchHistory(response.data)
            }

        })
    }

    /**
     * 获取本地历史记录
     */
    fun getLocalHistroy(): MutableList<String> {
        val list = Hawk.get<MutableList<String>>("main_search_history")
        // A missing key, as after deleteAllHistroy, or an empty stored list yields a new empty
        // mutable list that callers can change.
        return if (list.isNullOrEmpty()) {
            mutableListOf()
        } else {
            list
        }
    }

    /**
     * 保存历史记录
     */
    fun saveHis(key: String) {
        val localHistroy = getLocalHistroy()
        //去掉包含要添加的，添加到开头
        localHistroy.remove(key)
        // With [a, b, c], saving c gives [c, a, b]; saving d gives [d, a, b, c].
        localHistroy.add(0, key)
        Hawk.put("main_search_history", localHistroy)
    }

    /**
     * 删除单个数据
     */
    fun deleteHistroy(key: String) {
        val localHistroy = getLocalHistroy()
        localHistroy.remove(key)
        Hawk.put("main_search_history", localHistroy)
    }

    /**
     * 删除所有
     */
    fun deleteAllHistroy() {
        Hawk.delete("main_search_history")
    }
}

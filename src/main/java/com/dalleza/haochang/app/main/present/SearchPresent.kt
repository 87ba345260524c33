/*
 * Fetches the server-side search history and top searches for a SearchView, wrapping each request
 * in the view's loading indicator. It also keeps a local recent-search list in Hawk under the key
 * "main_search_history". getLocalHistroy is the single read path. saveHis and deleteHistroy each
 * read the whole list, change it and write it back, while deleteAllHistroy removes the key.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.SearchTopBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.view.SearchView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.orhanobut.hawk.Hawk

class SearchPresent(val view: SearchView) {

    private val model = ApiModel()

    fun userSearchHistory() {
        // Loading is shown before the request, and both callbacks hide it first so the indicator
        // is cleared on either outcome.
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

    fun searchTop() {
        view.showLoading()
        model.searchTop(object : BaseListener<BaseBean<SearchTopBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<SearchTopBean>) {
                view.hideLoading()
                view.searchTop(response.data)
            }

        })
    }


    fun getLocalHistroy(): MutableList<String> {
        // A missing or empty stored list is replaced by a new ArrayList. Changes to the returned
        // list are not saved until Hawk.put is called.
        var list: MutableList<String>? = Hawk.get("main_search_history")
        if (list == null || list.size == 0) {
            list = ArrayList<String>()
        }
        return list;
    }

    fun saveHis(key: String) {
        val list = getLocalHistroy()
        // Removing before inserting at index 0 moves a repeated key to the front instead of
        // duplicating it: saving b into [a, b, c] gives [b, a, c]. The list has no size limit.
        list.remove(key);
        list.add(0, key)//放在首位
        Hawk.put("main_search_history", list);
    }

    fun deleteHistroy(key: String) {
        val list = getLocalHistroy()
        // Only the first matching entry is removed, and an absent key leaves the list unchanged
        // but still rewrites it.
        list.remove(key);
        Hawk.put("main_search_history", list);
    }

    fun deleteAllHistroy() {
        // After this call, getLocalHistroy returns a new empty list.
        Hawk.delete("main_search_history");
    }
}

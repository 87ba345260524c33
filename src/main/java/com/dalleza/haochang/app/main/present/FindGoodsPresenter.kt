/*
 * Forwards the goods search screen's requests for search history, categories, brands and goods to
 * ApiModel and hands each result to FindGoodsView. It also reshapes category data for the filter
 * panel and for follow tags. The only state it holds is the view and the model. Errors are handled
 * differently per call: history and goods failures are shown as a toast, while category and brand
 * failures are only logged.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.BrandListBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.view.FindGoodsView
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.haochang.base.util.get2

class FindGoodsPresenter(private val view: FindGoodsView) {

    /**
     * Each presenter creates its own ApiModel, and all four requests go through it.
     */
    private val model = ApiModel()

    fun getView() = view

    fun userSearchHistory() {
        model.userSearchHistory(object : BaseListener<BaseBean<UserSearchHistoryBean>> {
            override fun onRequestError(t: Throwable) {
                // Loading is hidden on both outcomes, so a failed request does not leave the
                // indicator showing.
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

    fun categoryList() {
        model.categoryList(object : BaseListener<BaseBean<List<FilterDiaBean>>> {
            override fun onRequestError(t: Throwable) {
                // Only logged; the view is not told, so the category filter simply stays as it
                // was.
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<FilterDiaBean>>) {
                view.categoryList(response.data)
            }

        })
    }

    /**
     * 品牌列表
     *
     * @param category_id 品类ID
     *
     */
    fun brandList(category_id: Int) {
        model.brandList(category_id, object : BaseListener<BaseBean<List<BrandListBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<BrandListBean>>) {
                view.brandList(response.data)
            }

            override fun onRequestError(t: Throwable) {
                // Only logged; brandList on the view is not called when the request fails.
                LogUtil.e(t.message)
            }
        })
    }

    /**
     * 商品列表
     *
     * @param page 页码
     * @param size    每页显示条数
     *
     * @param keyword 搜索关键字
     * @param order   排序
     * @param direction    升降序
     * @param factory_id    店铺ID
     * @param category_id    入驻品类ID
     *
     */
    fun goodsList(
        page: Int,
        size: Int,
        keyword: String? = null,
        order: Int? = null,
        direction: Int? = null,
        factory_id: Int? = null,
        category_id: Int? = null
    ) {
        // Every filter after size defaults to null and is passed to ApiModel unchanged.
        model.goodsList(page, size, keyword, order, direction, factory_id, category_id,
            object : BaseListener<BaseBean<List<GoodsBean>>> {
                override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                    view.goodsList(response)
                }

                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                    // Lets the view end its refresh or load-more state, and step back its page if
                    // it does so.
                    view.onRefreshOrLoadMoreErr()
                }
            })
    }

    /**
     * Changes the input items in place and returns a new list that holds the same objects. Each
     * category with a child list gets a new first child, carrying the parent's category_id (0 if
     * null). Then the first category and that inserted child are marked checked. Example:
     * [A(children x, y)] becomes [A(children all, x, y)], with A and the new entry checked. An
     * empty input returns an empty list with nothing checked.
     */
    fun formatData(list: List<FilterDiaBean>): List<FilterDiaBean> {
        val categories = arrayListOf<FilterDiaBean>()
        list.map {
            //添加“全部”
            val allEntry = FilterDiaBean(category_id = it.category_id ?: 0, name = "全部")
            it.child?.add(0, allEntry)
            categories.add(it)
        }

        val first = categories.get2(0)
        first?.isChecked = true
        first?.child?.get2(0)?.isChecked = true
        return categories
    }

    /**
     * Builds one unchecked tag per input item, in the same order. The tag text is name, or title
     * when name is null or empty.
     */
    fun formatFollowTagData(list: List<FilterDiaBean>): List<FollowTagBean> {
        val tagList = arrayListOf<FollowTagBean>()
        list.map {
            val tag = FollowTagBean(
                if (it.name.isNullOrEmpty()) it.title else it.name,
                category_id = it.category_id,
                isCheck = false
            )
            tagList.add(tag)
        }

        return tagList
    }

}

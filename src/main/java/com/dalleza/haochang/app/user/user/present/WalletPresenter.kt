/*
 * Drives the wallet screen: each request method shows WalletView's loading state, calls ApiModel
 * with an anonymous BaseListener, and on either outcome hides loading before passing the data or
 * the error message back to the view. formatData does no network work; it turns a flat list of log
 * entries into month groups for a DataSet-backed list.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.app.user.user.bean.WalletLogBean
import com.dalleza.haochang.app.user.user.view.WalletView
import com.dalleza.haochang.app.user.user.vovh.WalletVO
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.myrecyclerview.adapter.DataSet

class WalletPresenter(val view: WalletView) {

    /**
     * One ApiModel per presenter; every request from this presenter goes through it.
     */
    private val model: ApiModel = ApiModel()

    fun walletUser() {
        view.showLoading()

        model.walletUser(object : BaseListener<BaseBean<Wallet>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                com.dalleza.haochang.base.util.LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Wallet>) {
                view.hideLoading()
                // A success whose data is null never reaches view.walletUser, so the view only
                // sees loading hidden.
                response.data?.let {
                    view.walletUser(it)
                }
            }
        })
    }

    fun walletRemainLog() {
        view.showLoading()

        model.walletRemainLog(object : BaseListener<BaseBean<List<WalletLogBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                // Besides the toast, the view is told its refresh or load-more attempt failed;
                // walletUser's error path has no such call.
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<WalletLogBean>>) {
                view.hideLoading()
                view.walletRemainLog(response.data as MutableList<WalletLogBean>)
            }
        })
    }

    // Groups consecutive log entries of the same month under one WalletVO
    fun formatData(list: List<WalletLogBean>) : DataSet.ListDataSet<DataSet.Data<*, *>>{
        // An empty input list returns this empty DataSet unchanged.
        val dataSet: DataSet.ListDataSet<DataSet.Data<*, *>> = DataSet.ListDataSet<DataSet.Data<*, *>>()
        list.forEachIndexed { index, walletLogBean ->
            if (index == 0) {
                val vo = WalletVO()
                vo.time = walletLogBean.month
                vo.list = ArrayList<WalletLogBean>()
                vo.list?.add(walletLogBean)
                dataSet.appendData(vo)
            } else {
                // Index 0 always appends a group first, so last() has an element here. Only the
                // most recent group is compared, so months must arrive already ordered: months A,
                // A, B, A give three groups (A with two entries, B, A), not two.
                val lastVo = dataSet.data?.last() as WalletVO
                if (lastVo.time == walletLogBean.month) {
                    lastVo.list?.add(walletLogBean)
                } else {
                    val vo = WalletVO()
                    vo.time = walletLogBean.month
                    vo.list = ArrayList<WalletLogBean>()
                    vo.list?.add(walletLogBean)
                    dataSet.appendData(vo)
                }
            }
        }
        return dataSet
    }

}

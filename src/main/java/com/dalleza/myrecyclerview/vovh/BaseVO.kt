/*
 * Value object base class whose binding passes the object itself to a view holder's setData.
 */
package com.dalleza.myrecyclerview.vovh

import com.dalleza.myrecyclerview.adapter.AbsViewHolder
import com.dalleza.myrecyclerview.adapter.DataSet

open class BaseVO : DataSet.Data<DataSet.Data<*,*>, AbsViewHolder<DataSet.Data<*,*>>>{
    override fun setToViewHolder(viewHolder: AbsViewHolder<DataSet.Data<*, *>>?) {
        // A null holder is skipped without binding anything.
        viewHolder?.setData(this)
    }
}

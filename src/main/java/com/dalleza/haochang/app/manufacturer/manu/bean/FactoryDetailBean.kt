/*
 * Gathers a factory's profile sections, equipment, goods and recommended factories into one detail
 * object.
 */
package com.dalleza.haochang.app.manufacturer.manu.bean

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean

data class FactoryDetailBean(
    val factory: Factory,
    val base: Base,
    val ability: Ability,
    val productivity: Productivity,
    val cooperation: Cooperation,
    val equipment: List<Equipment>,
    val property: Property,
    var has_follow: Int,
    val goods:List<GoodsBean>,
    val recommend_factory:List<FactoryListBean>
)

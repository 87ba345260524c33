/*
 * Holds one video entry as a data class: uploader, counts, digg and follow flags, a linked
 * GoodsBean and an optional AdvertBean, with every field nullable.
 */
package com.dalleza.haochang.app.main.bean

import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean

/**
 * Only the three counters, has_digg and has_follow are var, so they can change on an existing
 * instance. Because equals and hashCode include them, a change alters the hash. advert defaults to
 * null when omitted.
 */
data class VideoListBean(val video_id: Int?,
                         val user_id: Int?,
                         val url: String?,
                         val thumb: String?,
                         val summary: String?,
                         val tag_ids: String?,
                         var digg_num: Int?,
                         var comment_num: Int?,
                         var share_num: Int?,
                         val company_name: String?,
                         val compayn_logo: String?,
                         val avatar: String?,
                         var has_digg: Int?,
                         var has_follow: Int?,
                         val create_time_text: String?,
                         val relation_goods_id: Int?,
                         val goods: GoodsBean?,
                         val is_top: Int?,
                         val video_width: Int?,
                         val video_height: Int?,
                         val is_advert: Int?,
                         val advert: AdvertBean? = null
)

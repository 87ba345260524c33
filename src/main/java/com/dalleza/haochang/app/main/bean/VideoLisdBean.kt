package com.dalleza.haochang.app.main.bean

/**
 * @Description: 视频列表实体类
 */
data class VideoLisdBean(
        var video_id: Int?,//视频ID
        var factory_id: Int?,//厂家Id
        var user_id: Int?,//用户Id
        var url: String?,//视频链接
        var thumb: String?,//视频封面
        var summary: String?,//视频Summary
        var tag_ids: String?,
        var digg_num: Int?,//点赞数
        var comment_num: Int?,//评论数
        var share_num: Int?,//分享次数
        var company_name: String?,//公司名字
        var compayn_logo: String?,//公司logo
        var avatar: String?,//头像
        var has_digg: Int?,//判断是否点赞
        var has_follow: Int?,//判断是否已关注
        var create_time_text: String?,//创建时间
        var relation_goods_id: Int?,//关联商品的ID
        var images: List<String>?,
        var min_price: String?,
        var title: String?,
        var is_top: Int?,
        var video_width: Int?,
        var video_height: Int?)

/*
 * The backend stand-in's video paths: feeds, search, a user's works, likes, top, share, publish,
 * delete, and comments with replies and likes.
 */
package com.dalleza.haochang.server

fun Api.videoView(v: J, user: J?): J {
    val s = store
    val owner = s.user(v.int("user_id"))
    val f = s.factory(owner?.int("factory_id"))
    val id = v.int("video_id")
    return v.with("digg_num" to s.where("video_diggs") { it.int("video_id") == id }.size,
        "comment_num" to s.where("video_comments") { it.int("video_id") == id }.size,
        "company_name" to (f?.str("company_name") ?: owner?.str("nickname")), "compayn_logo" to f?.str("company_logo"), "avatar" to owner?.str("avatar"),
        "has_digg" to if (s.has("video_diggs", obj("video_id" to id, "user_id" to user?.int("user_id")))) 1 else 0,
        "has_follow" to if (followState(user?.int("user_id"), v.int("user_id")) > 0) 1 else 0,
        "create_time_text" to v.str("create_time"), "goods" to s.goods(v.int("relation_goods_id"))?.let { goodsView(it, user) },
        "is_advert" to 0, "is_top" to (v.int("is_top") ?: 0))
}

fun Api.commentView(c: J, user: J?): J {
    val s = store
    val writer = s.user(c.int("user_id"))
    val quoted = s.find("video_comments", "video_comment_id", c.str("pid"))?.let { s.user(it.int("user_id")) }
    val id = c.int("video_comment_id")
    return c.with("video_comment_id" to id.toString(), "writer_name" to writer?.str("nickname"), "writer_avatar" to writer?.str("avatar"),
        "quote_name" to quoted?.str("nickname"), "quote_avatar" to quoted?.str("avatar"), "quote_user_id" to quoted?.int("user_id"),
        "create_time_text" to c.str("create_time"), "digg_num" to s.where("comment_diggs") { it.int("comment_id") == id }.size,
        "has_digg" to if (s.has("comment_diggs", obj("comment_id" to id, "user_id" to user?.int("user_id")))) 1 else 0,
        "is_writer" to if (s.find("videos", "video_id", c.int("video_id"))?.int("user_id") == c.int("user_id")) 1 else 0,
        "comment_num" to s.where("video_comments") { it.str("root_id") == id.toString() }.size)
}

fun Api.videoRoutes() {
    val s = store
    /** Videos the viewer hasn't marked "not interested" and whose authors the viewer hasn't blocked. */
    fun visible(r: Req): List<J> {
        val uid = r.user?.int("user_id")
        val hidden = s.where("object_feedbacks") { it.int("user_id") == uid && it.str("object_name") == "video" }.map { it.int("object_id") }
        val blocked = s.where("blacklist") { it.int("user_id") == uid }.map { it.int("target_user_id") }
        return s.all("videos").filter { it.int("video_id") !in hidden && it.int("user_id") !in blocked }.sortedByDescending { it.str("create_time") }
    }
    fun myVideo(r: Req) = s.find("videos", "video_id", r.needInt("video_id"))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("视频不存在")
    fun video(r: Req) = s.need("videos", "video_id", r.needInt("video_id"), "视频")

    get("video/open/list", false) { r -> r.page(visible(r)).map { videoView(it, r.user) } }
    get("video/open/search", false) { r ->
        val kw = r.str("keyword")?.trim().orEmpty()
        remember(r, kw)
        val list = visible(r).filter { kw.isEmpty() || it.str("summary")?.contains(kw, true) == true }.map { videoView(it, r.user) }
        r.page(if (r.int("order") == 3) list.sortedByDescending { it.int("digg_num") } else list)
    }
    get("video/open/listOfUser", false) { r ->
        r.page(s.where("videos") { it.int("user_id") == r.needInt("user_id") }.sortedByDescending { it.str("create_time") }.sortedByDescending { it.int("is_top") ?: 0 })
            .map { videoView(it, r.user) }
    }
    get("video/open/videoTagList", false) { s.all("video_tags") }
    get("video/video/follow") { r ->
        val followed = s.where("follows") { it.int("user_id") == r.uid }.map { it.int("followed_user_id") }
        r.page(visible(r).filter { it.int("user_id") in followed }).map { videoView(it, r.user) }
    }
    get("video/video/diggList") { r ->
        s.where("video_diggs") { it.int("user_id") == r.needInt("user_id") }.reversed().mapNotNull { s.find("videos", "video_id", it.int("video_id")) }.map { videoView(it, r.user) }
    }
    post("video/video/digg") { r ->
        val id = video(r).int("video_id")
        s.toggle("video_diggs", obj("video_id" to id, "user_id" to r.uid))
        obj("digg_num" to s.where("video_diggs") { it.int("video_id") == id }.size)
    }
    post("video/video/setTop") { r ->
        val v = myVideo(r)
        val top = if (v.int("is_top") == 1) 0 else 1
        s.where("videos") { it.int("user_id") == r.uid }.forEach { it.put("is_top" to 0) }
        v.put("is_top" to top); top
    }
    post("video/video/delete") { r ->
        val v = myVideo(r)
        s.col("videos").remove(v)
        s.delete("video_comments") { it.int("video_id") == v.int("video_id") }; null
    }
    post("video/video/share") { r -> val v = video(r); v.put("share_num" to (v.int("share_num") ?: 0) + 1); v.int("share_num") }
    get("video/video/log") { r -> s.col("video_logs").add(obj("video_id" to video(r).int("video_id"), "user_id" to r.uid, "create_time" to Store.now())); null }
    post("video/video/create") { r ->
        val goods = r.int("relation_goods_id")?.takeIf { it > 0 }
        if (goods != null && s.goods(goods)?.int("factory_id") != r.me.int("factory_id")) throw Refuse("只能关联自己的商品")
        s.create("videos", "video_id", obj("user_id" to r.uid, "url" to r.need("url"), "thumb" to r.need("oss_thumb_url"), "summary" to r.need("summary"),
            "video_width" to r.needInt("video_width"), "video_height" to r.needInt("video_height"), "relation_goods_id" to goods, "tag_ids" to "",
            "share_num" to 0, "is_top" to 0, "create_time" to Store.now())); null
    }

    get("video/comment/list", false) { r ->
        r.page(s.where("video_comments") { it.int("video_id") == r.needInt("video_id") && it.str("pid") == "0" }.reversed()).map { commentView(it, r.user) }
    }
    get("video/comment/subList", false) { r ->
        r.page(s.where("video_comments") { it.str("root_id") == r.needInt("comment_id").toString() }).map { commentView(it, r.user) }
    }
    post("video/comment/create") { r ->
        val v = video(r)
        val pid = r.str("pid")?.takeIf { it.isNotBlank() } ?: "0"
        val parent = if (pid == "0") null else s.find("video_comments", "video_comment_id", pid) ?: throw Refuse("评论不存在")
        val root = if (parent == null) "0" else parent.str("root_id")?.takeIf { it != "0" } ?: pid
        commentView(s.create("video_comments", "video_comment_id", obj("video_id" to v.int("video_id"), "user_id" to r.uid, "pid" to pid, "root_id" to root,
            "content" to r.need("content"), "create_time" to Store.now())), r.user)
    }
    post("video/comment/digg") { r ->
        val id = s.need("video_comments", "video_comment_id", r.needInt("comment_id"), "评论").int("video_comment_id")
        s.toggle("comment_diggs", obj("comment_id" to id, "user_id" to r.uid))
        obj("digg_num" to s.where("comment_diggs") { it.int("comment_id") == id }.size)
    }
}

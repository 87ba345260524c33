/*
 * The backend stand-in's account paths: sign-in stand-in (SMS code, password, one-key), profile,
 * follows, blacklist, feedback, addresses, wallet and withdrawals, company authentication, uploads
 * and the app's start-up data (init, version, design, adverts, areas).
 */
package com.dalleza.haochang.server

import java.security.MessageDigest

fun Api.userBrief(u: J?) = obj("user_id" to u?.int("user_id"), "nickname" to u?.str("nickname"), "avatar" to u?.str("avatar"),
    "summary" to u?.str("summary"), "user_type" to u?.int("user_type"))

fun Api.loginBean(u: J, registered: Int = 0) = obj(
    "user_id" to u.int("user_id").toString(), "factory_id" to (u.int("factory_id") ?: 0).toString(),
    "user_type" to u.int("user_type"), "token" to store.issueToken(u), "mobile" to u.str("mobile"),
    "nickname" to u.str("nickname"), "avatar" to u.str("avatar"), "code" to u.str("code"), "property" to u.obj("property"),
    "service" to obj("wechat" to store.db.str("wechat_kf")), "is_register" to registered, "contract_alert" to 0)

fun Api.adverts(tag: String, scene: String?) = store.where("adverts") { it.str("tag") == tag && (scene == null || it.str("scene") == scene) }

/** A wallet money field as a number. */
fun J.wallet(k: String) = obj("wallet")?.dbl(k) ?: 0.0
fun J.addWallet(k: String, by: Double) = obj("wallet")!!.put(k to money(wallet(k) + by))

/** Changes [u]'s balance and logs it as the wallet screen reads it: 1 order paid, 3 refund returned, 5 order cancelled. */
fun Api.remainLog(u: J, orderNo: String?, type: Int, by: Double) {
    if (by == 0.0) return
    u.addWallet("remain", by)
    store.col("wallet_logs").add(obj("id" to store.nextId(), "user_id" to u.int("user_id"), "order_no" to orderNo, "trade_type" to type,
        "amount" to money(by), "month" to Store.now().take(7), "create_time" to Store.now()))
}

fun Api.accountRoutes() {
    val s = store
    // ---- sign-in stand-in ----
    post("sms/sms/send", false) { r -> s.sendSms(r.need("mobile")); listOf(60) }
    post("user/user/checkUser", false) { r ->
        s.checkSms(r.need("mobile"), r.need("code"))
        s.db.put("reset_mobile" to r.need("mobile")); null
    }
    post("user/user/loginByMobile", false) { r ->
        val mobile = r.need("mobile")
        s.checkSms(mobile, r.need("code"))
        s.smsCodes.remove(mobile)
        val old = s.find("users", "mobile", mobile)
        if (old?.int("locked") == 1) throw Refuse("账号已注销")
        val u = old ?: s.create("users", "user_id", obj("mobile" to mobile, "passwd" to "", "user_type" to 1,
            "nickname" to "User" + mobile.takeLast(4), "avatar" to "", "summary" to "", "create_time" to Store.now(),
            "property" to obj("sign_alter" to 0, "accept_recommend" to 1, "identity" to 0, "identity_verify" to 0),
            "wallet" to obj("income" to "0.00", "remain" to "0.00", "withdrawable" to "0.00", "lock_withdrawable" to "0.00", "deposit" to "0.00"))
        ).also { it.put("code" to "INV" + it.int("user_id")) }
        loginBean(u, if (old == null) 1 else 0)
    }
    post("user/user/loginByPasswd", false) { r ->
        val u = s.find("users", "mobile", r.need("mobile")) ?: throw Refuse("账号不存在")
        if (u.str("passwd").isNullOrEmpty() || u.str("passwd") != r.need("passwd")) throw Refuse("密码错误")
        if (u.int("locked") == 1) throw Refuse("账号已注销")
        loginBean(u)
    }
    // One-key login needs a carrier SDK: the stand-in signs in the seeded buyer.
    post("user/user/loginByOneKey", false) { r -> r.need("token"); loginBean(s.user(1)!!) }
    get("user/token/refresh") { r -> loginBean(r.me) }
    post("user/user/setPasswd", false) { r ->
        val u = r.user ?: s.db.str("reset_mobile")?.let { s.find("users", "mobile", it) } ?: throw Refuse("请先验证手机号", 401)
        if (r.need("passwd").length < 6) throw Refuse("密码至少6位")
        u.put("passwd" to r.need("passwd")); s.db.remove("reset_mobile"); null
    }
    post("user/user/changeMobile") { r ->
        if (r.need("before") != r.me.str("mobile")) throw Refuse("原手机号不正确")
        s.checkSms(r.need("after"), r.need("code"))
        if (s.find("users", "mobile", r.need("after")) != null) throw Refuse("手机号已被使用")
        r.me.put("mobile" to r.need("after")); null
    }
    post("user/home/lock") { r -> r.me.put("locked" to 1); s.tokens.values.removeAll { it == r.uid }; null }

    // ---- profile ----
    get("user/home/myPage") { r ->
        obj("user" to userBrief(r.me), "collect" to s.where("goods_collects") { it.int("user_id") == r.uid }.size,
            "trace" to s.where("goods_traces") { it.int("user_id") == r.uid }.size,
            "factory" to s.where("factory_follows") { it.int("user_id") == r.uid }.size,
            "banner" to adverts("MYPAGE_BOTTOM", null).map {
                obj("advert_id" to it.int("id"), "advert_position_id" to it.int("position_id"), "title" to it.str("title"),
                    "link_type" to it.str("link_type"), "link_detail" to it.str("link_detail"), "source_type" to it.str("source_type"),
                    "source_url" to it.str("source_value"), "weight" to 1, "status" to 1)
            })
    }
    get("user/home/index", false) { r ->
        val u = s.user(r.needInt("user_id")) ?: throw Refuse("用户不存在")
        val id = u.int("user_id")
        val f = s.factory(u.int("factory_id"))
        val videos = s.where("videos") { it.int("user_id") == id }
        val orders = s.where("orders") { if (f != null) it.int("factory_id") == f.int("factory_id") else it.int("user_id") == id }
        fun count(st: Int) = orders.count { it.int("order_status") == st }
        obj("user" to userBrief(u),
            "factory" to f?.let { obj("factory_id" to it.int("factory_id"), "company_name" to it.str("company_name"), "main_trade" to it.str("trade_text"), "tag" to it.get("tag_text")) },
            "property" to obj("user_id" to id, "fans" to s.where("follows") { it.int("followed_user_id") == id }.size,
                "follows" to s.where("follows") { it.int("user_id") == id }.size,
                "collect_num" to s.where("goods_collects") { it.int("user_id") == id }.size,
                "goods_num" to s.where("goods") { it.int("factory_id") == f?.int("factory_id") && it.int("status") == 1 }.size,
                "trace_num" to s.where("goods_traces") { it.int("user_id") == id }.size,
                "digg" to videos.sumOf { v -> s.where("video_diggs") { it.int("video_id") == v.int("video_id") }.size },
                "comment" to videos.sumOf { v -> s.where("video_comments") { it.int("video_id") == v.int("video_id") }.size },
                "has_passwd" to if (u.str("passwd").isNullOrEmpty()) 0 else 1,
                "digg_video_num" to s.where("video_diggs") { it.int("user_id") == id }.size, "video_num" to videos.size),
            "order" to obj("WAIT_PAY" to count(1) + count(0), "WAIT_SEND" to count(2), "WAIT_RECEIVE" to count(4),
                "WAIT_REFUND" to s.where("refunds") { it.int(if (f != null) "factory_id" else "user_id") == (f?.int("factory_id") ?: id) && it.int("status") in listOf(1, 2, 4) }.size),
            "has_follow" to followState(r.user?.int("user_id"), id), "has_black" to if (r.user != null && s.has("blacklist", obj("user_id" to r.uid, "target_user_id" to id))) 1 else 0,
            "sub_ccount" to obj("consult_ratio" to ((f?.dbl("consult_ratio") ?: 0.0) * 100).toInt(), "visit_num" to (f?.int("visit_num") ?: 0),
                "order_num" to orders.size, "consult_num" to (f?.int("consult_num") ?: 0)))
    }
    post("user/home/profile") { r ->
        r.me.put("avatar" to r.need("avatar"))
        r.str("nickname")?.let { r.me.put("nickname" to it) }
        r.str("summary")?.let { r.me.put("summary" to it) }; null
    }
    fun bindInviter(r: Req, code: String?) {
        if (code.isNullOrBlank()) return
        val inviter = s.find("users", "code", code)?.takeIf { it.int("user_id") != r.uid } ?: throw Refuse("邀请码无效")
        if (!r.me.str("invite_code").isNullOrEmpty()) throw Refuse("已绑定邀请人")
        r.me.put("invite_code" to code)
        s.col("invite_logs").add(obj("user_id" to inviter.int("user_id"), "mobile" to r.me.str("mobile"), "create_time_str" to Store.now()))
    }
    // data: {"job_type":id,"invite_code":".."} as the complete-info page sends it.
    post("user/home/property") { r ->
        val data = runCatching { com.google.gson.JsonParser.parseString(r.need("data")).asJsonObject }.getOrNull() ?: throw Refuse("data 格式不正确")
        val job = data.int("job_type")?.takeIf { id -> s.all("job_types").any { it.int("id") == id } } ?: throw Refuse("身份无效")
        bindInviter(r, data.str("invite_code"))
        r.me.put("job_type" to job); null
    }
    post("user/home/updateProperty") { r ->
        for (k in listOf("last_device_id", "last_device_model", "last_device_brand", "last_device_os", "company_name", "contacter", "contact_number"))
            r.str(k)?.let { r.me.put(k to it) }
        for (k in listOf("accept_recommend", "identity")) r.int(k)?.let { r.me.obj("property")?.put(k to it) }
        bindInviter(r, r.str("invite_code")); null
    }
    get("user/home/inviteLog") { r -> s.where("invite_logs") { it.int("user_id") == r.uid }.reversed() }
    get("event/task/jobType", false) { s.all("job_types") }
    post("event/task/done") { r ->
        val id = r.needInt("id")
        if (r.needInt("secret") != id * r.uid) throw Refuse("任务校验失败")
        s.col("tasks_done").add(obj("user_id" to r.uid, "task_id" to id, "create_time" to Store.now()))
        s.where("tasks_done") { it.int("user_id") == r.uid && it.int("task_id") == id }.size
    }

    // ---- follows, blacklist, reports, feedback ----
    post("user/follow/follow") { r ->
        val id = r.needInt("followed_user_id")
        if (id == r.uid) throw Refuse("不能关注自己")
        s.user(id) ?: throw Refuse("用户不存在")
        if (s.has("follows", obj("user_id" to r.uid, "followed_user_id" to id))) s.delete("follows") { it.int("user_id") == r.uid && it.int("followed_user_id") == id }
        else s.create("follows", "follow_id", obj("user_id" to r.uid, "followed_user_id" to id))
        followState(r.uid, id)
    }
    fun fanList(r: Req, mine: Boolean): J {
        val list = s.where("follows") { it.int(if (mine) "user_id" else "followed_user_id") == r.uid }.reversed()
        return obj("total" to list.size, "list" to r.page(list).map { f ->
            val other = s.user(f.int(if (mine) "followed_user_id" else "user_id"))
            // Each row is the other user: their id, name and avatar.
            f.with("user_id" to other?.int("user_id"), "nickname" to other?.str("nickname"), "avatar" to other?.str("avatar"))
        })
    }
    get("user/follow/myFollow") { r -> fanList(r, true) }
    get("user/follow/followMe") { r -> fanList(r, false) }
    post("user/blacklist/create") { r ->
        val id = r.needInt("target_user_id")
        s.user(id) ?: throw Refuse("用户不存在")
        if (!s.has("blacklist", obj("user_id" to r.uid, "target_user_id" to id)))
            s.create("blacklist", "blacklist_id", obj("user_id" to r.uid, "target_user_id" to id)); null
    }
    post("user/blacklist/cancel") { r -> val id = r.needInt("target_user_id"); s.delete("blacklist") { it.int("user_id") == r.uid && it.int("target_user_id") == id }; null }
    get("user/blacklist/list") { r ->
        r.page(s.where("blacklist") { it.int("user_id") == r.uid }.reversed()).map { b ->
            val t = s.user(b.int("target_user_id")); b.with("nickname" to t?.str("nickname"), "avatar" to t?.str("avatar"))
        }
    }
    post("user/accusation/create") { r -> s.create("accusations", "id", obj("user_id" to r.uid, "target_user_id" to r.needInt("target_user_id"), "other" to (r.str("other") ?: ""))); null }
    post("user/feedback/create") { r -> s.create("feedbacks", "id", obj("user_id" to r.uid, "content" to r.need("content"), "image" to r.str("image"), "create_time" to Store.now())); null }
    post("user/objectFeedback/create") { r ->
        s.create("object_feedbacks", "id", obj("user_id" to r.uid, "object_name" to r.need("object_name"), "object_id" to r.needInt("object_id"), "reason" to r.int("reason"))); null
    }
    post("client/action/create", false) { r -> s.col("actions").add(r.body ?: obj()); null }
    post("client/error/create", false) { r -> s.col("errors").add(r.body ?: obj()); null }

    // ---- addresses ----
    fun userAddr(r: Req, rec: J) {
        for (k in listOf("name", "mobile", "province", "city", "district", "address", "address_ids")) rec.put(k to r.need(k))
        rec.put("tag" to r.str("tag"), "is_default" to (r.int("is_default") ?: 0))
        if (rec.int("is_default") == 1) s.where("addresses") { it.int("user_id") == r.uid && it !== rec }.forEach { it.put("is_default" to 0) }
    }
    get("user/address/list") { r -> s.where("addresses") { it.int("user_id") == r.uid }.sortedByDescending { it.int("is_default") } }
    get("user/address/default") { r ->
        val mine = s.where("addresses") { it.int("user_id") == r.uid }
        mine.firstOrNull { it.int("is_default") == 1 } ?: mine.firstOrNull() ?: obj()
    }
    post("user/address/create") { r -> val a = obj("user_id" to r.uid, "is_last_order" to 0); userAddr(r, a); s.create("addresses", "user_address_id", a); null }
    post("user/address/update") { r -> userAddr(r, mine(r, "addresses", "user_address_id")); null }
    post("user/address/delete") { r -> val a = mine(r, "addresses", "user_address_id"); s.col("addresses").remove(a); null }
    fun bizAddr(r: Req, rec: J) {
        for (k in listOf("contact_name", "area", "road", "mobile")) rec.put(k to r.need(k))
        rec.put("type" to (r.int("type") ?: 2), "postal_code" to r.str("postal_code"), "is_default" to (r.int("is_default") ?: 0))
        if (rec.int("is_default") == 1) s.where("business_addresses") { it.int("factory_id") == rec.int("factory_id") && it.int("type") == rec.int("type") && it !== rec }.forEach { it.put("is_default" to 0) }
    }
    fun bizOwn(r: Req): J = s.find("business_addresses", "id", r.needInt("id"))?.takeIf { it.int("factory_id") == factoryOf(r).int("factory_id") } ?: throw Refuse("地址不存在")
    get("business/address/list") { r ->
        val type = r.int("type") ?: 3
        s.where("business_addresses") { it.int("factory_id") == factoryOf(r).int("factory_id") && (type == 3 || it.int("type") == type) }.sortedByDescending { it.int("is_default") }
    }
    get("business/address/get") { r -> bizOwn(r) }
    post("business/address/create") { r -> val a = obj("factory_id" to factoryOf(r).int("factory_id")); bizAddr(r, a); s.create("business_addresses", "id", a); null }
    post("business/address/update") { r -> bizAddr(r, bizOwn(r)); null }
    post("business/address/delete") { r -> s.col("business_addresses").remove(bizOwn(r)); null }

    // ---- wallet and withdrawals ----
    get("user/wallet/user") { r -> r.me.obj("wallet") }
    get("user/wallet/remainLog") { r -> s.where("wallet_logs") { it.int("user_id") == r.uid }.reversed() }
    get("user/wallet/index") { r ->
        obj("wallet" to r.me.obj("wallet"), "log" to r.page(s.where("withdraws") { it.int("user_id") == r.uid }.reversed()),
            "bind" to s.where("wallet_binds") { it.int("user_id") == r.uid })
    }
    get("pay/alipay/alipayParam") { r -> "apiname=com.alipay.account.auth&app_id=standin&biz_type=openservice&pid=standin&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=${r.uid}_${Store.epoch()}&auth_type=AUTHACCOUNT&sign_type=RSA2" }
    fun bind(r: Req, root: Int, nick: String, avatar: String?): J {
        r.str("mobile")?.takeIf { it.isNotBlank() }?.let { s.checkSms(it, r.need("sms_code")) }
        s.delete("wallet_binds") { it.int("user_id") == r.uid && it.int("root") == root }
        return s.create("wallet_binds", "id", obj("user_id" to r.uid, "root" to root, "nick_name" to nick, "avatar" to avatar))
    }
    post("pay/alipay/bind") { r ->
        val b = bind(r, 1, r.me.str("nickname") ?: "", r.me.str("avatar"))
        // Alipay's user-info share answer carries the Alipay account's own user id and nickname,
        // which the backend gets by exchanging the auth code. Here, the id is the code with a
        // prefix, and the nickname and avatar are the app user's own.
        obj("alipay_user_info_share_response" to obj("id" to b.int("id"), "user_id" to "alipay_" + r.need("code"), "nick_name" to b.str("nick_name"), "avatar" to b.str("avatar")))
    }
    post("pay/wepay/bind") { r ->
        val b = bind(r, 2, r.need("nickname"), r.str("headimgurl"))
        // WeChat's user-info answer supplies openid, unionid, nickname, sex, place, headimgurl and
        // privilege after the backend exchanges a token. Here, those fields are copied back from
        // the request as sent.
        obj("id" to b.int("id"), "openid" to r.need("openid"), "unionid" to r.str("unionid"), "nickname" to r.str("nickname"), "sex" to r.int("sex"),
            "province" to r.str("province"), "city" to r.str("city"), "country" to r.str("country"), "headimgurl" to r.str("headimgurl"), "privilege" to r.str("privilege"))
    }
    fun withdraw(r: Req, account: String, root: Int) {
        s.checkSms(r.need("mobile"), r.need("sms_code"))
        val amount = r.dbl("amount")?.takeIf { it > 0 } ?: throw Refuse("提现金额无效")
        if (amount > r.me.wallet("withdrawable")) throw Refuse("可提现金额不足")
        r.me.addWallet("withdrawable", -amount)
        s.create("withdraws", "id", obj("user_id" to r.uid, "type" to 1, "amount" to money(amount), "alipay_account" to account, "status" to 0,
            "status_text" to "审核中", "root" to root, "root_text" to if (root == 1) "支付宝" else "微信", "create_time" to Store.now()))
        r.me.put("alipay_account" to account)
    }
    post("pay/alipay/createWithdraw") { r -> withdraw(r, s.need("wallet_binds", "id", r.needInt("id"), "账户").str("nick_name") ?: "", 1); null }
    post("pay/wepay/createWithdraw") { r -> withdraw(r, s.need("wallet_binds", "id", r.needInt("id"), "账户").str("nick_name") ?: "", 2); null }
    post("business/withdraw/submit") { r -> factoryOf(r); withdraw(r, r.need("alipay_account"), 1); null }
    get("business/withdraw/lastInfo") { r ->
        obj("company_name" to factoryOf(r).str("company_name"), "alipay_account" to r.me.str("alipay_account"), "withdrawable" to r.me.wallet("withdrawable"))
    }

    // ---- company authentication ----
    fun authFields(r: Req, a: J) {
        s.checkSms(r.need("mobile"), r.need("code"))
        for (k in listOf("factory_name", "contacter", "mobile", "id_card", "license", "commitment")) a.put(k to r.need(k))
        a.put("status" to 0, "admin_comment" to "")
    }
    post("user/authentication/create") { r ->
        if (s.find("authentications", "user_id", r.uid) != null) throw Refuse("已提交认证")
        r.str("invite_code")?.takeIf { it.isNotBlank() }?.let { s.find("users", "code", it) ?: throw Refuse("邀请码无效") }
        val a = obj("user_id" to r.uid, "order_no" to "AU" + Store.epoch() + s.nextId(), "invite_code" to r.str("invite_code"),
            "is_free" to 0, "is_pay" to 0, "pay_type" to 0)
        authFields(r, a)
        s.create("authentications", "authentication_id", a)
    }
    post("user/authentication/update") { r ->
        val a = s.find("authentications", "authentication_id", r.needInt("authentication_id"))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("认证不存在")
        authFields(r, a); a
    }
    get("user/authentication/get") { r -> s.find("authentications", "user_id", r.uid) ?: obj() }
    // The fee goes through the payment SDKs, which are stand-ins: the answer carries pay parameters and the entry stays unpaid.
    post("user/authentication/pay") { r ->
        val a = s.find("authentications", "authentication_id", r.needInt("authentication_id"))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("认证不存在")
        a.put("pay_type" to r.needInt("pay_type"))
        payParams(a.str("order_no")!!, s.db.str("authentication_fee")!!.toDouble())
    }
    get("user/authentication/getUserByIviteCode", false) { r ->
        val u = s.find("users", "code", r.need("invite_code")) ?: throw Refuse("邀请码无效")
        obj("nickname" to u.str("nickname"), "avatar" to u.str("avatar"))
    }
    post("tool/mail/sendDocument") { r ->
        val to = r.need("address")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(to)) throw Refuse("邮箱格式不正确")
        s.col("mails").add(obj("user_id" to r.uid, "address" to to, "document" to s.db.str("auth_template")))
        // No mail is sent. The request is kept in the mails collection, and the document's link is
        // only printed to standard output.
        println("[backend stand-in] mail to $to: ${s.base}files/${s.db.str("auth_template")}"); null
    }

    // ---- uploads ----
    fun upload(r: Req, local: Boolean): J {
        val p = r.parts["file"] ?: r.parts.values.firstOrNull { it.filename != null } ?: throw Refuse("缺少文件")
        val url = s.saveFile(p.filename ?: "file", p.bytes)
        val img = runCatching { javax.imageio.ImageIO.read(p.bytes.inputStream()) }.getOrNull()
        val ext = (p.filename ?: "").substringAfterLast('.', "")
        val res = obj("url" to url, "x" to img?.width, "y" to img?.height, "ext" to ext, "size" to p.bytes.size)
        return obj("main" to url, "thumb" to url, "width" to img?.width, "height" to img?.height, "local" to if (local) url else null,
            "pack" to obj("thumb" to res, "original" to res))
    }
    post("tool/upload") { r -> upload(r, false) }
    post("tool/localUpload") { r -> upload(r, true) }
    post("tool/multiUpload") { r -> r.parts.values.filter { it.filename != null }.map { s.saveFile(it.filename!!, it.bytes) } }

    // ---- start-up data ----
    get("app/init/index", false) { s.db.obj("app") }
    get("app/version/init", false) { r ->
        val latest = s.db.obj("version")!!
        fun parts(v: String?) = (v ?: "").split(".").map { it.toIntOrNull() ?: 0 }
        val a = parts(r.need("version")); val b = parts(latest.str("version"))
        val newer = (0 until maxOf(a.size, b.size)).map { (b.getOrElse(it) { 0 }) - (a.getOrElse(it) { 0 }) }.firstOrNull { it != 0 }?.let { it > 0 } ?: false
        obj("version" to latest, "upgradeable" to if (newer) 1 else 0)
    }
    get("app/design/get", false) { s.db.obj("design") }
    get("index/areaJson", false) {
        val md5 = MessageDigest.getInstance("MD5").digest(s.files["city.json"]!!).joinToString("") { "%02x".format(it) }
        obj("url" to s.base + "files/city.json", "md5" to md5)
    }
    get("index/docx", false) { s.base + "files/" + s.db.str("auth_template") }
    get("advert/advert/list", false) { r ->
        val scene = r.str("scene") ?: "user_app"
        (r.str("tag") ?: "HOME_SHORTCUT,HOME_BANNER,HOME_VIDEO_TAGS").split(",").associate { tag ->
            tag to adverts(tag.trim(), scene).map { obj("id" to it.int("id"), "title" to it.str("title"), "link_type" to it.str("link_type"),
                "link_detail" to it.str("link_detail"), "source_type" to it.str("source_type"), "source_value" to it.str("source_value")) }
        }
    }
    get("advert/advert/user", false) { r ->
        val scene = r.str("scene") ?: "user_app"
        val seen = s.where("advert_logs") { it.int("user_id") == r.user?.int("user_id") }.map { it.int("advert_id") }
        val newUser = r.user != null && s.where("orders") { it.int("user_id") == r.uid }.isEmpty()
        obj("HOME_POPUP" to adverts("HOME_POPUP", scene).filter { it.int("id") !in seen },
            "HOME_NEW_USER_POP_UP" to if (newUser) adverts("HOME_NEW_USER_POP_UP", scene).filter { it.int("id") !in seen } else emptyList(),
            "MYPAGE_BOTTOM" to adverts("MYPAGE_BOTTOM", scene))
    }
    post("advert/advert/updateLog") { r -> s.col("advert_logs").add(obj("user_id" to r.uid, "advert_id" to r.needInt("advert_id"))); null }
}

/** 0 not following, 1 following, 2 following each other. */
fun Api.followState(me: Int?, other: Int?): Int {
    if (me == null) return 0
    val a = store.has("follows", obj("user_id" to me, "followed_user_id" to other))
    val b = store.has("follows", obj("user_id" to other, "followed_user_id" to me))
    return if (a && b) 2 else if (a) 1 else 0
}

/** A record of [col] whose id is the request's [key] and that belongs to the signed-in user. */
fun Api.mine(r: Req, col: String, key: String): J =
    store.find(col, key, r.needInt(key))?.takeIf { it.int("user_id") == r.uid } ?: throw Refuse("记录不存在")

/** The factory the signed-in user owns. */
fun Api.factoryOf(r: Req): J = store.factory(r.me.int("factory_id")) ?: throw Refuse("您还不是工厂用户")

/** Pay parameters for the payment SDKs (stand-ins): WeChat fields, an Alipay order string and UnionPay fields. */
fun Api.payParams(orderNo: String, amount: Double): J {
    val nonce = java.util.UUID.randomUUID().toString().replace("-", "").take(16)
    val ts = Store.epoch().toString()
    // The sign is an MD5 hex of the order number, amount, nonce and timestamp, with no merchant
    // key. WeChat Pay signs the sorted parameters with the merchant key, and Alipay order strings
    // carry an RSA2 signature. So these values match neither service's signing.
    val sign = MessageDigest.getInstance("MD5").digest("$orderNo$amount$nonce$ts".toByteArray()).joinToString("") { "%02x".format(it) }
    return obj("appid" to "standin-app", "partnerid" to "standin-partner", "prepayid" to "prepay_$orderNo", "package" to "Sign=WXPay",
        "timestamp" to ts, "noncestr" to nonce, "sign" to sign,
        "data" to "out_trade_no=$orderNo&total_amount=${money(amount)}&subject=$orderNo&sign=$sign",
        "Version" to "20140728", "MerId" to "standin", "MerOrderNo" to orderNo, "TranDate" to ts.take(8), "TranTime" to ts.takeLast(6),
        "TranType" to "0001", "BusiType" to "0001", "MerBgUrl" to store.base + "pay/notify", "OrderAmt" to Math.round(amount * 100).toInt(),
        "RemoteAddr" to "127.0.0.1", "Signature" to sign, "RiskData" to "")
}

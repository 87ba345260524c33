package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.im.bean.ChatMessageListBean
import com.dalleza.haochang.app.im.bean.ChatconversationBean
import com.dalleza.haochang.app.main.bean.DiggBean
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.bean.VideoCommentDiggBean
import com.dalleza.haochang.app.main.bean.VideoLisdBean
import com.dalleza.haochang.app.main.bean.VideoTagListBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.dalleza.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.app.manufacturer.order.bean.PayBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.BindUserInfoBean
import com.dalleza.haochang.app.user.user.bean.CollectListBean
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.bean.FollowFansListBean
import com.dalleza.haochang.app.user.user.bean.GetAuthTokenBean
import com.dalleza.haochang.app.user.user.bean.OrderReorderBean
import com.dalleza.haochang.app.user.user.bean.UserBlackListBean
import com.dalleza.haochang.app.user.user.bean.UserHomeMypageBean
import com.dalleza.haochang.app.user.user.bean.UserTraceListBean
import com.dalleza.haochang.app.user.user.bean.WalletIndexBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.http.upload.UploadRequestBody

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Thin asynchronous front for the API interface. It holds no state: every method fetches
 * HttpUtil's shared apiInterface, builds one call from its arguments and enqueues it with a
 * callback that wraps the given listener. Methods return before any response arrives, check none
 * of their arguments, and send a fresh request on every invocation, so calling one twice sends two
 * requests.
 */
class ApiModel {


    /**
     * 辅助工具 图片上传
     */
    fun toolUpload(fileUri: String, listener: BaseListener<BaseBean<ToolUpLoadBean>>) {
        // Built first because this one instance is used twice below, once inside the request body
        // and once for enqueue.
        val callback = ToolUploadCallback(listener)
        // fileUri is treated as a plain filesystem path. The file is not opened here, so a missing
        // or unreadable file surfaces only when the body is written, through the callback rather
        // than as an exception from this method.
        val file = File(fileUri)
        val mediaType = MediaType.parse("application/otcet-stream")

        // The same callback object goes both into UploadRequestBody and into enqueue, so the body
        // wrapper and the finished call report to one place.
        val requestBody = UploadRequestBody(RequestBody.create(mediaType, file), callback)

        // The part name "file" and the file name (the last path segment only) are what the server
        // receives; renaming the part changes the request.
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val apiInterface = HttpUtil.getInstance().apiInterface
        // enqueue returns at once; the listener hears back only through ToolUploadCallback.
        apiInterface.toolUpload(body).enqueue(callback)
    }

    /**
     * 辅助工具 同步上传 图片上传
     */
    fun toolLocalUpload(fileUri: String, listener: BaseListener<BaseBean<ToolUpLoadBean>>) {
        val callback = ToolLocalUploadCallback(listener)
        val file = File(fileUri)
        val mediaType = MediaType.parse("application/otcet-stream")

        // Unlike toolUpload, the file body is sent without the UploadRequestBody wrapper, so only
        // ToolLocalUploadCallback hears from this request.
        val requestBody = RequestBody.create(mediaType, file)

        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val apiInterface = HttpUtil.getInstance().apiInterface
        apiInterface.toolLocalUpload(body).enqueue(callback)
    }

    /**
     * 获取版本更新信息
     */
    fun versionCheck(version: String, listener: BaseListener<BaseBean<VersionCheckBean>>) {
        // version is sent exactly as the caller formats it.
        HttpUtil.getInstance().apiInterface.versionCheck(version)
            .enqueue(VersionCheckCallback(listener))
    }


    /**
     * 发送短信接口
     */
    fun smsSend(mobile: String, type: Int, listener: BaseListener<BaseBean<List<Int>>>) {
        // mobile is neither validated nor normalized here; type is forwarded as given.
        HttpUtil.getInstance().apiInterface.smsSend(mobile, type)
            .enqueue(SmsSendCallback(listener))
    }

    /**
     * 检查手机号是否注册
     */
    fun checkUser(mobile: String, code: String, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.checkUser(mobile, code)
            .enqueue(CheckUserCallback(listener))
    }

    /**
     * 直接登录或注册
     */
    fun loginByMobile(mobile: String, code: String, listener: BaseListener<LoginBean>) {
        // This listener takes LoginBean directly, not BaseBean<LoginBean> as most methods here do,
        // so the callback and its listener must agree on the bare type.
        HttpUtil.getInstance().apiInterface.loginByMobile(mobile, code)
            .enqueue(LoginByMobileCallback(listener))
    }

    /**
     * 密码登录
     */
    fun loginByPasswd(mobile: String, passwd: String, listener: BaseListener<LoginBean>) {
        // Listener type is the bare LoginBean, as in loginByMobile.
        HttpUtil.getInstance().apiInterface.loginByPasswd(mobile, passwd)
            .enqueue(LoginByPasswdCallback(listener))
    }

    /**
     * 一键登录
     */
    fun loginByOneKey(token: String, listener: BaseListener<LoginBean>) {
        // Listener type is the bare LoginBean, as in loginByMobile.
        HttpUtil.getInstance().apiInterface.loginByOneKey(token)
            .enqueue(LoginByOneKeyCallback(listener))
    }

    /**
     * 设置密码
     */
    fun setPasswd(passwd: String, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.setPasswd(passwd)
            .enqueue(SetPasswdCallback(listener))
    }

    /**
     * 更换手机号
     */
    fun userChangeMobile(
        before: String,
        after: String,
        code: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.userChangeMobile(before, after, code)
            .enqueue(UserChangeMobileCallback(listener))
    }


    /**---------------------------用户个人  start------------------------------------------------*/
    /**
     * 用户关注
     */
    fun follow(followed_user_id: Int, listener: BaseListener<BaseBean<Int>>) {
        HttpUtil.getInstance().apiInterface.follow(followed_user_id)
            .enqueue(FollowCallback(listener))
    }

    /**
     * 我的关注列表
     */
    fun followList(
        page: Int,
        size: Int? = null,
        listener: BaseListener<BaseBean<FollowFansListBean>>
    ) {
        // size is nullable and defaults to null, not to a page size as videoListV11 does. Because
        // size comes before listener, a caller that leaves it out must pass listener by name.
        HttpUtil.getInstance().apiInterface.followList(page, size)
            .enqueue(FollowListCallback(listener))
    }

    /**
     * 用户粉丝
     */
    fun fansList(
        page: Int,
        size: Int? = null,
        listener: BaseListener<BaseBean<FollowFansListBean>>
    ) {
        // Same defaults as followList: size defaults to null, and listener must be named when size
        // is omitted.
        HttpUtil.getInstance().apiInterface.fansList(page, size)
            .enqueue(FansListCallback(listener))
    }

    /**
     * 用户个人主页
     */
    fun userHomeIndex(user_id: Int, listener: BaseListener<BaseBean<HomeIndexBean>>) {
        HttpUtil.getInstance().apiInterface.userHomeIndex(user_id)
            .enqueue(UserHomeIndexCallback(listener))
    }

    /**
     * 更换用户资料
     */
    fun userProfile(
        avatar: String,
        nickname: String? = null,
        summary: String? = null,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // avatar is always required, while nickname and summary default to null and are forwarded
        // as null when omitted. Leaving either out means naming listener.
        HttpUtil.getInstance().apiInterface.userProfile(avatar, nickname, summary)
            .enqueue(UserProfileCallback(listener))
    }

    /**
     * 编辑简历
     */
    fun userCreate(content: String, image: String, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.userCreate(content, image)
            .enqueue(UserCreateCallback(listener))
    }

    /**
     * 发送公众号文章
     */
    fun mailSendDocument(address: String, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.mailSendDocument(address)
            .enqueue(MailSendDocumentCallback(listener))
    }

    /**
     * 用户个人中心
     */
    fun userHomeMypage(listener: BaseListener<BaseBean<UserHomeMypageBean>>) {
        HttpUtil.getInstance().apiInterface.userHomeMypage()
            .enqueue(UserHomeMypageCallback(listener))
    }

    /**
     * 工厂数据
     */
    fun businessFactoryIndex(listener: BaseListener<BaseBean<FactoryHomeBean>>) {
        HttpUtil.getInstance().apiInterface.businessFactoryIndex()
            .enqueue(BusinessFactoryIndexCallback(listener))
    }

    /**
     * 创建工厂认证
     */
    fun authenticationCreate(
        factory_name: String,
        contacter: String,
        mobile: String,
        code: String,
        id_card: String,
        license: String,
        commitment: String,
        listener: BaseListener<BaseBean<AuthenticationBean>>
    ) {
        // Seven String arguments are forwarded by position. A reordering here or in the interface
        // compiles cleanly and sends values under the wrong fields.
        HttpUtil.getInstance().apiInterface.authenticationCreate(
            factory_name, contacter, mobile, code, id_card, license, commitment,
        ).enqueue(AuthenticationCreateCallback(listener))
    }

    /**
     * 编辑工厂认证
     */
    fun authenticationUpdate(
        authentication_id: Int,
        factory_name: String,
        contacter: String,
        mobile: String,
        code: String,
        id_card: String,
        license: String,
        commitment: String,
        listener: BaseListener<BaseBean<AuthenticationBean>>
    ) {
        // Same positional forwarding as authenticationCreate, with authentication_id first.
        HttpUtil.getInstance().apiInterface.authenticationUpdate(
            authentication_id, factory_name, contacter, mobile, code, id_card, license, commitment,
        ).enqueue(AuthenticationUpdateCallback(listener))
    }

    /**
     * 获得工厂认证
     */
    fun authenticationGet(listener: BaseListener<BaseBean<AuthenticationBean>>) {
        HttpUtil.getInstance().apiInterface.authenticationGet()
            .enqueue(AuthenticationGetCallback(listener))
    }

    /**
     * 工厂认证支付
     */
    fun authenticationPay(
        authentication_id: Int,
        pay_type: Int,
        listener: BaseListener<BaseBean<PayBean>>
    ) {
        // As with orderPay, every call sends a new payment request.
        HttpUtil.getInstance().apiInterface.authenticationPay(authentication_id, pay_type)
            .enqueue(AuthenticationPayCallback(listener))
    }


    /**
     * 用户足迹列表
     */
    fun userGoodsTraceList(
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<UserTraceListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.userGoodsTraceList(page, size)
            .enqueue(UserGoodsTraceListCallback(listener))
    }

    /**
     * 用户足迹删除
     */
    fun userGoodsTraceDelete(goods_trace_id: String, listener: BaseListener<BaseBean<Any>>) {
        // goods_trace_id is a String here, though most other ids in this class are Int.
        HttpUtil.getInstance().apiInterface.userGoodsTraceDelete(goods_trace_id)
            .enqueue(UserGoodsTraceDeleteCallback(listener))
    }


    /**
     * 聊天会话
     */
    fun chatMessageChatList(listener: BaseListener<BaseBean<List<ChatconversationBean>>>) {
        HttpUtil.getInstance().apiInterface.chatMessageChatList()
            .enqueue(ChatMessageChatListCallback(listener))
    }

    /**
     * 聊天记录列表
     */
    fun chatMessageGet(
        to_user_id: Int,
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<ChatMessageListBean>>
    ) {
        HttpUtil.getInstance().apiInterface.chatMessageGet(to_user_id, page, size)
            .enqueue(ChatMessageGetCallback(listener))
    }

    /**
     * 用户搜索历史列
     */
    fun userSearchHistory(listener: BaseListener<BaseBean<UserSearchHistoryBean>>) {
        HttpUtil.getInstance().apiInterface.userSearchHistory()
            .enqueue(UserSearchHistoryCallback(listener))
    }

    /**
     * 添加用户黑名单,
     */
    fun userBlacklistCreate(target_user_id: Int, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.userBlacklistCreate(target_user_id)
            .enqueue(UserBlacklistCreateCallback(listener))
    }

    /**
     * 取消用户黑名单,
     */
    fun userBlacklistCancel(target_user_id: Int, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.userBlacklistCancel(target_user_id)
            .enqueue(UserBlacklistCancelCallback(listener))
    }

    /**
     * 用户黑名单列表,
     */
    fun userBlacklistList(
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<UserBlackListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.userBlacklistList(page, size)
            .enqueue(UserBlacklistListCallback(listener))
    }

    /**
     * 添加用户举报,
     */
    fun userAccusationCreate(
        target_user_id: Int,
        other: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.userAccusationCreate(target_user_id, other)
            .enqueue(UserAccusationCreateCallback(listener))
    }

    /**
     * 获取支付宝提现参数,
     */
    fun alipayParam(listener: BaseListener<BaseBean<String>>) {
        HttpUtil.getInstance().apiInterface.alipayParam()
            .enqueue(AlipayParamCallback(listener))
    }

    /**
     * 根据auth_code获取应用授权令牌
     */
    fun getAuthToken(
        code: String,
        listener: BaseListener<BaseBean<GetAuthTokenBean>>
    ) {
        HttpUtil.getInstance().apiInterface.getAuthToken(code)
            .enqueue(GetAuthTokenCallback(listener))
    }

    /**
     * 第一步,提现前的密码校验
     */
    fun withDraw(amount: Double, listener: BaseListener<BaseBean<Any>>) {
        // First of the two withdrawal steps named in the doc comments. amount goes out as a Double
        // with no rounding or range check here.
        HttpUtil.getInstance().apiInterface.withDraw(amount)
            .enqueue(WithDrawCallback(listener))
    }

    /**
     * 第二步,提现
     */
    fun createWithdraw(
        id: Int,
        amount: Double,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // Nothing in this class links id or amount to an earlier withDraw call; the caller
        // supplies both.
        HttpUtil.getInstance().apiInterface.createWithdraw(id,amount)
            .enqueue(CreateWithdrawCallback(listener))
    }

    /**
     * 用户授权后，将用户信息保存
     */
    fun bindUserInfo(
        openid: String, unionid: String, headimgurl: String, country: String,
        province: String, city: String, nickname: String, sex: String, privilege: String,
        listener: BaseListener<BaseBean<BindUserInfoBean>>
    ) {
        // All nine user fields are non-null Strings forwarded in this order; a swap in either
        // signature would compile and mislabel them.
        HttpUtil.getInstance().apiInterface.bindUserInfo(
            openid, unionid, headimgurl, country, province, city, nickname, sex, privilege
        )
            .enqueue(BindUserInfoCallback(listener))
    }

    /**
     * 钱包首页
     */
    fun walletIndex(page: Int, size: Int, listener: BaseListener<BaseBean<WalletIndexBean>>) {
        HttpUtil.getInstance().apiInterface.walletIndex(page, size)
            .enqueue(WalletIndexCallback(listener))
    }

    /**---------------------------用户个人  end------------------------------------------------*/


    /**---------------------------视频 start------------------------------------------------*/
    /**
     * 保存视频
     */
    fun videoCreate(
        url: String, video_width: Int, video_height: Int, oss_thumb_url: String,
        summary: String, relation_goods_id: String? = null, listener: BaseListener<BaseBean<Any>>
    ) {
        // relation_goods_id defaults to null and sits before listener, so leaving it out requires
        // naming listener.
        HttpUtil.getInstance().apiInterface.videoCreate(
            url, video_width, video_height, oss_thumb_url, summary, relation_goods_id
        )
            .enqueue(VideoCreateCallback(listener))
    }

    /**
     * 视频列表 1.1
     */
    fun videoListV11(
        page: Int, size: Int? = 10, listener: BaseListener<BaseBean<List<VideoLisdBean>>>
    ) {
        // size defaults to 10 yet is nullable; an explicit null is forwarded as null, not as 10.
        HttpUtil.getInstance().apiInterface.videoListV11(page, size)
            .enqueue(VideoListV11Callback(listener))
    }

    /**
     * 获取当前的视频分类
     */
    fun videoTagList(listener: BaseListener<BaseBean<List<VideoTagListBean>>>) {
        HttpUtil.getInstance().apiInterface.videoTagList()
            .enqueue(VideoTagListCallback(listener))
    }

    /**
     * 非登录状态的获取视频列表
     */
    fun videoListNoToken(
        page: Int, size: Int, listener: BaseListener<BaseBean<List<VideoLisdBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.videoListNoToken(page, size)
            .enqueue(VideoListNoTokenCallback(listener))
    }

    /**
     * 视频搜索
     */
    fun videoSearch(
        order: Int, page: Int, size: Int, keyWord: String,
        listener: BaseListener<BaseBean<List<VideoLisdBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.videoSearch(order, page, size, keyWord)
            .enqueue(VideoSearchCallback(listener))
    }

    /**
     * 点赞
     */
    fun digg(video_id: Int, listener: BaseListener<BaseBean<DiggBean>>) {
        HttpUtil.getInstance().apiInterface.digg(video_id)
            .enqueue(DiggCallback(listener))
    }

    /**
     * 管理员置顶
     */
    fun videoSetTop(video_id: Int, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.videoSetTop(video_id)
            .enqueue(VideoSetTopCallback(listener))
    }

    /**
     * 添加评论
     */
    fun commentCreate(
        video_id: String,
        pid: String, content: String, listener: BaseListener<BaseBean<VideoCommentBean>>
    ) {
        // video_id and pid are Strings here, while commentList takes video_id as an Int, so
        // callers convert between the two.
        HttpUtil.getInstance().apiInterface.commentCreate(video_id, pid, content)
            .enqueue(CommentCreateCallback(listener))
    }

    /**
     * 获取评论
     */
    fun commentList(
        video_id: Int, page: Int, size: Int,
        listener: BaseListener<BaseBean<List<VideoCommentBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.commentList(video_id, page, size)
            .enqueue(CommentListCallback(listener))
    }

    /**
     * 获取子评论
     */
    fun commentSubList(
        comment_id: Int, page: Int, size: Int,
        listener: BaseListener<BaseBean<List<VideoCommentBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.commentSubList(comment_id, page, size)
            .enqueue(CommentSubListCallback(listener))
    }

    /**
     * 点赞评论
     */
    fun commentDigg(
        comment_id: Int,
        listener: BaseListener<BaseBean<VideoCommentDiggBean>>
    ) {
        HttpUtil.getInstance().apiInterface.commentDigg(comment_id)
            .enqueue(CommentDiggCallback(listener))
    }

    /**
     * 删除视频
     */
    fun videDelete(video_id: Int, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.videDelete(video_id)
            .enqueue(VideDeleteCallback(listener))
    }

    /**
     * 视频分享
     */
    fun videoShare(video_id: Int, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.videoShare(video_id)
            .enqueue(VideoShareCallback(listener))
    }

    /**
     * 我关注人的视频
     */
    fun videoFollow(
        page: Int, size: Int,
        listener: BaseListener<BaseBean<List<VideoLisdBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.videoFollow(page, size)
            .enqueue(VideoFollowCallback(listener))
    }

    /**
     * 点赞视频
     */
    fun videoDigg(
        user_id: Int,
        listener: BaseListener<BaseBean<List<VideoLisdBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.videoDigg(user_id)
            .enqueue(VideoDiggCallback(listener))
    }

    /**
     * 我的视频列表
     */
    fun videoListOfUser(
        user_id: Int, page: Int, size: Int,
        listener: BaseListener<BaseBean<List<VideoLisdBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.videoListOfUser(user_id, page, size)
            .enqueue(VideoListOfUserCallback(listener))
    }

    /**---------------------------视频  end------------------------------------------------*/


    /**---------------------------厂家信息  start------------------------------------------------*/
    /**
     * 厂家列表
     */
    fun factoryList(
        page: Int, size: Int,
        listener: BaseListener<BaseBean<List<FactoryListBean>>>,
        keyword: String? = null,
        trade_id: Int? = null,
        area_id: Int? = null,
        order: Int? = null,
        custom_production: Int? = null,
        foreign_order: Int? = null,
        founded_10_year: Int? = null,
        fast_answer: Int? = null,
        processing_method: Int? = null,
        foundry_model: Int? = null,
        area: String? = null,
        employee: String? = null,
        moq: String? = null,
    ) {
        // listener sits third, ahead of the optional filters, so a positional call may stop right
        // after it; every filter left out reaches the interface as null. Arguments are forwarded
        // by position, and several neighbouring ones share the type Int? or String?, so reordering
        // either signature would still compile and quietly shift filters.
        HttpUtil.getInstance().apiInterface.factoryList(
            page, size, keyword, trade_id, area_id,
            order,
            custom_production,
            foreign_order,
            founded_10_year,
            fast_answer,
            processing_method,
            foundry_model,
            area,
            employee,
            moq,
        ).enqueue(FactoryListCallback(listener))
    }

    /**
     * 首页推荐工厂
     */
    fun factoryRecommend(
        page: Int, size: Int,
        listener: BaseListener<BaseBean<List<FactoryListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.factoryRecommend(page, size)
            .enqueue(FactoryRecommendCallback(listener))
    }

    /**
     * 我收藏的工厂
     */
    fun factoryFollowList(
        page: Int, size: Int,
        listener: BaseListener<BaseBean<List<FactoryListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.factoryFollowList(page, size)
            .enqueue(FactoryFollowListCallback(listener))
    }

    /**
     * 获得工厂的详细信息
     */
    fun factoryDetail(factory_id: Int, listener: BaseListener<BaseBean<FactoryDetailBean>>) {
        HttpUtil.getInstance().apiInterface.factoryDetail(factory_id)
            .enqueue(FactoryDetailCallback(listener))
    }

    /**
     * 添加关注的工厂
     */
    fun factoryFollow(
        factory_id: Int,
        tag: String? = null,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.factoryFollow(factory_id, tag)
            .enqueue(FactoryFollowCallback(listener))
    }

    /**
     * 获取收藏工厂标签列表
     */
    fun factoryFollowTagList(listener: BaseListener<BaseBean<List<FollowTagBean>>>) {
        HttpUtil.getInstance().apiInterface.factoryFollowTagList()
            .enqueue(FactoryFollowTagListCallback(listener))
    }

    /**
     * 根据条件获得对应工厂的分类列表
     */
    fun categoryByFactory(
        factory_id: Int,
        listener: BaseListener<BaseBean<List<CategoryByFactoryBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.categoryByFactory(factory_id)
            .enqueue(CategoryByFactoryCallback(listener))
    }

    /**
     * 采购单 发布
     */
    fun enquiryCreate(
        title: String,
        type: Int,
        quantity: Int,
        price: Float,
        lead_date: String,
        province_id: Int,
        city_id: Int,
        district_id: Int,
        need_invoice: Int,
        images: String? = null,
        detail: String? = null,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // price is a Float here, unlike the Double prices used for orders; it is forwarded
        // unchanged. images and detail default to null.
        HttpUtil.getInstance().apiInterface.enquiryCreate(
            title,
            type,
            quantity,
            price,
            lead_date,
            province_id,
            city_id,
            district_id,
            need_invoice,
            images,
            detail,
        ).enqueue(EnquiryCreateCallback(listener))
    }

    /**
     * 采购单 修改
     */
    fun enquiryModify(
        enquiry_id: Int,
        title: String,
        type: Int,
        quantity: Int,
        price: Float,
        lead_date: String,
        province_id: Int,
        city_id: Int,
        district_id: Int,
        need_invoice: Int,
        images: String? = null,
        detail: String? = null,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // Same fields and order as enquiryCreate, with enquiry_id first.
        HttpUtil.getInstance().apiInterface.enquiryModify(
            enquiry_id,
            title,
            type,
            quantity,
            price,
            lead_date,
            province_id,
            city_id,
            district_id,
            need_invoice,
            images,
            detail,
        ).enqueue(EnquiryModifyCallback(listener))
    }

    /**
     * 我的采购单列表
     */
    fun enquiryUserList(
        status: Int, page: Int, size: Int,
        listener: BaseListener<BaseBean<EnquiryListBean>>
    ) {
        HttpUtil.getInstance().apiInterface.enquiryUserList(status, page, size)
            .enqueue(EnquiryUserListCallback(listener))
    }

    /**
     * 厂家看到的采购单
     */
    fun enquiryList(
        type: Int? = null,
        order: Int? = null,
        page: Int,
        size: Int? = 10,
        listener: BaseListener<BaseBean<List<EnquiryBean>>>
    ) {
        // type and order precede the required page, so a caller skipping either must name page and
        // listener. size defaults to 10 but can still be passed as null explicitly.
        HttpUtil.getInstance().apiInterface.enquiryList(type, order, page, size)
            .enqueue(EnquiryListCallback(listener))
    }

    /**
     * 获得采购单详细信息
     */
    fun enquiryDetail(enquiry_id: Int, listener: BaseListener<BaseBean<EnquiryBean>>) {
        HttpUtil.getInstance().apiInterface.enquiryDetail(enquiry_id)
            .enqueue(EnquiryDetailCallback(listener))
    }

    /**
     * 供货商关闭采购信息
     */
    fun enquiryUpdate(
        enquiry_id: Int,
        status: Int,
        listener: BaseListener<BaseBean<Any>>,
    ) {
        // Closing is driven by the status the caller passes; this method forwards whatever value
        // it gets.
        HttpUtil.getInstance().apiInterface.enquiryUpdate(enquiry_id, status)
            .enqueue(EnquiryUpdateCallback(listener))
    }

    /**
     * 采购单对接人列表
     */
    fun enquiryConnectList(
        enquiry_id: Int,
        listener: BaseListener<BaseBean<List<EnquiryConnectBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.enquiryConnectList(enquiry_id)
            .enqueue(EnquiryConnectListCallback(listener))
    }

    /**
     * 和对接人取得联系
     */
    fun enquiryConnect(
        issuer_id: Int,
        enquiry_id: Int,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.enquiryConnect(issuer_id, enquiry_id)
            .enqueue(EnquiryConnectCallback(listener))
    }
    /**---------------------------厂家 end------------------------------------------------*/

    /**---------------------------商品 start------------------------------------------------*/
    /**
     * 商品列表
     */
    fun goodsList(
        page: Int,
        size: Int,
        keyword: String? = null,
        order: Int? = null,
        direction: Int? = null,
        factory_id: Int? = null,
        category_id: Int? = null,
        listener: BaseListener<BaseBean<List<GoodsBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.goodsList(
            page,
            size,
            keyword,
            order,
            direction,
            factory_id,
            category_id,
        ).enqueue(GoodsListCallback(listener))
    }

    /**
     * 厂家的商品列表
     */
    fun businessGoodsList(
        status: Int,
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<GoodsBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.businessGoodsList(status, page, size)
            .enqueue(BusinessGoodsListCallback(listener))
    }

    /**
     * 用户的商品列表
     */
    fun userGoodsList(
        user_id: Int,
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<GoodsBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.userGoodsList(user_id, page, size)
            .enqueue(UserGoodsListCallback(listener))
    }

    /**
     * 上下架商品
     */
    fun businessAction(
        goods_id: Int,
        status: Int,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // The status value picks between listing and delisting, per the doc comment; its meaning
        // is not defined in this class.
        HttpUtil.getInstance().apiInterface.businessAction(goods_id, status)
            .enqueue(BusinessActionCallback(listener))
    }

    /**
     * 获取商品信息
     */
    fun goodsGet(goods_id: Int, listener: BaseListener<BaseBean<GoodsBean>>) {
        HttpUtil.getInstance().apiInterface.goodsGet(goods_id)
            .enqueue(GoodsGetCallback(listener))
    }

    /**
     * 获取收藏商品标签列表
     */
    fun goodsCollectTagList(listener: BaseListener<BaseBean<List<FollowTagBean>>>) {
        HttpUtil.getInstance().apiInterface.goodsCollectTagList()
            .enqueue(GoodsCollectTagListCallback(listener))
    }

    /**
     * 添加收藏商品
     */
    fun goodsCollect(goods_id: Int, tag: String? = null, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.goodsCollect(goods_id, tag)
            .enqueue(GoodsCollectCallback(listener))
    }

    /**
     * 移动到商品收藏列表
     */
    fun moveToCollect(cart_ids: String, listener: BaseListener<BaseBean<Any>>) {
        // cart_ids goes out as one String. Joining several ids, and choosing the separator, is up
        // to the caller; this class neither splits nor checks the value.
        HttpUtil.getInstance().apiInterface.moveToCollect(cart_ids)
            .enqueue(MoveToCollectCallback(listener))
    }

    /**
     * 商品取消收藏
     */
    fun goodsRemoveCollect(goods_ids: String, listener: BaseListener<BaseBean<Any>>) {
        // goods_ids is one String, passed through as given, like cart_ids in moveToCollect.
        HttpUtil.getInstance().apiInterface.goodsRemoveCollect(goods_ids)
            .enqueue(GoodsRemoveCollectCallback(listener))
    }

    /**
     * 工厂取消收藏
     */
    fun factoryRemoveCollect(factory_ids: String, listener: BaseListener<BaseBean<Any>>) {
        // factory_ids is one String, passed through as given.
        HttpUtil.getInstance().apiInterface.factoryRemoveCollect(factory_ids)
            .enqueue(FactoryRemoveCollectCallback(listener))
    }

    /**
     * 获取收藏商品列表
     */
    fun goodsCollectList(
        page: Int,
        size: Int,
        direction: Int? = null,
        order: Int? = null,
        listener: BaseListener<BaseBean<List<CollectListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.goodsCollectList(page, size, direction, order)
            .enqueue(GoodsCollectListCallback(listener))
    }
    /**---------------------------商品 end------------------------------------------------*/

    /**---------------------------订单 start------------------------------------------------*/
    /**
     * 定制流程生成订单
     */
    fun orderProduce(
        address_id: Int,
        goods_id: Int,
        produce_detail_id: Int,
        produce_type: Int,
        produce_kind: Int,
        lead_time: String,
        sell_price: Double,
        quantity: Int,
        user_remark: String? = null,
        listener: BaseListener<BaseBean<OrderCreateBean>>
    ) {
        // sell_price is a Double and lead_time a String; both are forwarded unchanged, with no
        // rounding or date formatting here.
        HttpUtil.getInstance().apiInterface.orderProduce(
            address_id,
            goods_id,
            produce_detail_id,
            produce_type,
            produce_kind,
            lead_time,
            sell_price,
            quantity,
            user_remark,
        ).enqueue(OrderProduceCallback(listener))
    }

    /**
     * 商品直接下单
     */
    fun orderCreate(
        address_id: Int,
        goods: String,
        is_from_cart: Int? = 0,
        user_remark: String? = null,
        listener: BaseListener<BaseBean<OrderCreateBean>>
    ) {
        // is_from_cart defaults to 0 but is nullable, so an explicit null reaches the interface as
        // null rather than 0.
        HttpUtil.getInstance().apiInterface.orderCreate(
            address_id,
            goods,
            is_from_cart,
            user_remark,
        ).enqueue(OrderCreateCallback(listener))
    }

    /**
     * 计算运费
     */
    fun orderCalculateFreight(
        address_id: Int,
        goods: String,
        listener: BaseListener<BaseBean<List<OrderCalculateFreightBean>>>
    ) {
        // goods is a single String covering all items. The listener gets a list, unlike
        // orderBaseFreight, which takes one goods_id and returns a single Double.
        HttpUtil.getInstance().apiInterface.orderCalculateFreight(
            address_id,
            goods,
        ).enqueue(OrderCalculateFreightCallback(listener))
    }

    /**
     * 计算运费
     */
    fun orderBaseFreight(
        address_id: Int,
        goods_id: Int,
        listener: BaseListener<BaseBean<Double>>
    ) {
        // Takes one goods_id and yields one Double freight value inside BaseBean.
        HttpUtil.getInstance().apiInterface.orderBaseFreight(
            address_id, goods_id
        ).enqueue(OrderBaseFreightCallback(listener))
    }

    /**
     * 订单支付
     */
    fun orderPay(
        order_no: String,
        pay_type: Int,
        listener: BaseListener<BaseBean<PayBean>>
    ) {
        // Each call enqueues a new payment request. There is no guard against a call already in
        // flight, so repeated calls send repeated requests.
        HttpUtil.getInstance().apiInterface.orderPay(order_no, pay_type)
            .enqueue(OrderPayCallback(listener))
    }

    /**
     * 获取订单列表
     */
    fun orderList(
        status: Int,
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<OrderListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.orderList(status, page, size)
            .enqueue(OrderListCallback(listener))
    }

    /**
     * 厂家的订单列表
     */
    fun businessOrderList(
        status: Int,
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<OrderListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.businessOrderList(status, page, size)
            .enqueue(BusinessOrderListCallback(listener))
    }

    /**
     * 关闭订单
     */
    fun orderClose(
        order_no: String,
        cancel_code: Int,
        cancel_desc: String,
        cancel_comment: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.orderClose(
            order_no,
            cancel_code,
            cancel_desc,
            cancel_comment,
        ).enqueue(OrderCloseCallback(listener))
    }

    /**
     * 订单删除
     */
    fun orderDelete(
        order_no: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.orderDelete(order_no)
            .enqueue(OrderDeleteCallback(listener))
    }

    /**
     * 修改订单备注
     */
    fun orderUpdateRemark(
        order_no: String,
        remark: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // remark is forwarded unchanged, including when it is empty.
        HttpUtil.getInstance().apiInterface.orderUpdateRemark(order_no, remark)
            .enqueue(OrderUpdateRemarkCallback(listener))
    }

    /**
     * 确认收货
     */
    fun orderConfirm(
        order_no: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.orderConfirm(order_no)
            .enqueue(OrderConfirmCallback(listener))
    }

    /**
     * 提醒发货
     */
    fun orderAlertDelivery(
        order_no: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.orderAlertDelivery(order_no)
            .enqueue(OrderAlertDeliveryCallback(listener))
    }

    /**
     * 订单详情
     */
    fun orderGet(
        order_no: String,
        listener: BaseListener<BaseBean<OrderGetBean>>
    ) {
        HttpUtil.getInstance().apiInterface.orderGet(order_no)
            .enqueue(OrderGetCallback(listener))
    }

    /**
     * 再次购买商品列表
     */
    fun orderReorder(
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<OrderReorderBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.orderReorder(page, size)
            .enqueue(OrderReorderCallback(listener))
    }

    /**
     * 删除再次购买商品列表
     */
    fun deleteReorder(
        goods_id: Int,
        goods_sku_id: Int,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.deleteReorder(goods_id, goods_sku_id)
            .enqueue(DeleteReorderCallback(listener))
    }

    /**
     * 获取厂家订单信息
     */
    fun businessOrderGet(
        order_no: String,
        listener: BaseListener<BaseBean<OrderGetBean>>
    ) {
        HttpUtil.getInstance().apiInterface.businessOrderGet(order_no)
            .enqueue(BusinessOrderGetCallback(listener))
    }

    /**
     * 获取商品统计
     */
    fun businessStatistic(
        goods_id: Int,
        listener: BaseListener<BaseBean<FactoryHomeBean>>
    ) {
        HttpUtil.getInstance().apiInterface.businessStatistic(goods_id)
            .enqueue(BusinessStatisticCallback(listener))
    }

    /**
     * 接受订单
     */
    fun orderAccept(
        order_no: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.orderAccept(order_no)
            .enqueue(OrderAcceptCallback(listener))
    }
    /**---------------------------订单 end------------------------------------------------*/

    /**---------------------------售后 start------------------------------------------------*/
    /**
     * 获取售后原因列表
     */
    fun refundReasons(listener: BaseListener<BaseBean<RefundReasonsBean>>) {
        HttpUtil.getInstance().apiInterface.refundReasons()
            .enqueue(RefundReasonsCallback(listener))
    }

    /**
     * 发起售后申请
     */
    fun refundCreate(
        order_no: String,
        order_goods_id: String,
        refund_num: String,
        refund_type: String,
        has_receive: Int,
        refund_code: String,
        refund_desc: String,
        user_desc: String,
        images: String? = null,
        listener: BaseListener<BaseBean<RefundGetBean>>
    ) {
        // refund_num and refund_type are Strings while has_receive is an Int; all are forwarded
        // exactly as given, and images defaults to null.
        HttpUtil.getInstance().apiInterface.refundCreate(
            order_no,
            order_goods_id,
            refund_num,
            refund_type,
            has_receive,
            refund_code,
            refund_desc,
            user_desc,
            images,
        ).enqueue(RefundCreateCallback(listener))
    }

    /**
     * 修改售后申请
     */
    fun refundUpdate(
        order_refund_id: Int,
        refund_type: String,
        has_receive: Int,
        refund_code: String,
        refund_desc: String,
        refund_amount: String,
        user_desc: String,
        images: String? = null,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // refund_amount is a String, so any decimal formatting is left to the caller.
        HttpUtil.getInstance().apiInterface.refundUpdate(
            order_refund_id,
            refund_type,
            has_receive,
            refund_code,
            refund_desc,
            refund_amount,
            user_desc,
            images,
        ).enqueue(RefundUpdateCallback(listener))
    }

    /**
     * 获取售后申请列表
     */
    fun refundList(
        page: Int,
        size: Int? = 10, listener: BaseListener<BaseBean<List<RefundListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.refundList(page, size)
            .enqueue(RefundListCallback(listener))
    }

    /**
     * 获取厂家售后申请
     */
    fun businessRefundList(
        page: Int,
        size: Int? = 10, listener: BaseListener<BaseBean<List<RefundListBean>>>
    ) {
        HttpUtil.getInstance().apiInterface.businessRefundList(page, size)
            .enqueue(BusinessRefundListCallback(listener))
    }

    /**
     * 获取售后申请详情
     */
    fun refundGet(
        order_refund_id: Int, listener: BaseListener<BaseBean<RefundGetBean>>
    ) {
        HttpUtil.getInstance().apiInterface.refundGet(order_refund_id)
            .enqueue(RefundGetCallback(listener))
    }

    /**
     * 取消售后申请
     */
    fun refundCancel(
        order_refund_id: Int,
        status: Int,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // status is forwarded as given; this class does not restrict which values count as a
        // cancel.
        HttpUtil.getInstance().apiInterface.refundCancel(order_refund_id, status)
            .enqueue(RefundCancelCallback(listener))
    }

    /**
     * 退货单发货-售后商品
     */
    fun refundSend(
        order_refund_id: Int,
        freight_company: String,
        freight_code: String,
        delivery_number: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        HttpUtil.getInstance().apiInterface.refundSend(
            order_refund_id,
            freight_company,
            freight_code,
            delivery_number,
        ).enqueue(RefundSendCallback(listener))
    }

    /**
     * 售后申请记录列表
     */
    fun refundHistory(
        order_refund_id: Int,
        listener: BaseListener<BaseBean<RefundHistoryBean>>
    ) {
        HttpUtil.getInstance().apiInterface.refundHistory(order_refund_id)
            .enqueue(RefundHistoryCallback(listener))
    }

    /**
     * 删除售后申请
     */
    fun refundDelete(order_refund_id: Int, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.refundDelete(order_refund_id)
            .enqueue(RefundDeleteCallback(listener))
    }

    /**---------------------------售后  end------------------------------------------------*/

    /**---------------------------购物车  start------------------------------------------------*/

    /**
     * 获取购物车记录
     */
    fun cartList(listener: BaseListener<BaseBean<List<CartListBean>>>) {
        HttpUtil.getInstance().apiInterface.cartList()
            .enqueue(CartListCallback(listener))
    }

    /**
     * 添加商品到购物车
     */
    fun cartAdd(detail: String, listener: BaseListener<BaseBean<Any>>) {
        HttpUtil.getInstance().apiInterface.cartAdd(detail)
            .enqueue(CartAddCallback(listener))
    }

    /**
     * 修改购物车数量
     */
    fun cartUpdateQuantity(cart_id: Int, quantity: Int, listener: BaseListener<BaseBean<Any>>) {
        // quantity is forwarded without a lower or upper bound check, so zero or negative values
        // reach the interface unchanged.
        HttpUtil.getInstance().apiInterface.cartUpdateQuantity(cart_id, quantity)
            .enqueue(CartUpdateQuantityCallback(listener))
    }

    /**
     * 从购物车移除商品
     */
    fun cartRemove(cart_ids: String, listener: BaseListener<BaseBean<Any>>) {
        // cart_ids is one String, passed through as given.
        HttpUtil.getInstance().apiInterface.cartRemove(cart_ids)
            .enqueue(CartRemoveCallback(listener))
    }

    /**---------------------------购物车  end------------------------------------------------*/

    /**---------------------------地址  start------------------------------------------------*/
    /**
     * 用户的地址列表
     */
    fun userAddressList(listener: BaseListener<BaseBean<List<AddressListBean>>>) {
        // Takes no filter from the caller; a fixed argument is always passed to the interface.
        HttpUtil.getInstance().apiInterface.userAddressList("")
            .enqueue(UserAddressListCallback(listener))
    }

    /**
     * 创建用户地址
     */
    fun userAddressCreate(
        name: String,
        mobile: String,
        province: String,
        city: String,
        district: String,
        address: String,
        address_ids: String,
        is_default: Int,
        tag: String? = null,
        listener: BaseListener<Any>
    ) {
        // Create, delete and update of addresses take BaseListener<Any> rather than a BaseBean
        // type. The eight address Strings and is_default are forwarded by position, so their order
        // must match the interface.
        HttpUtil.getInstance().apiInterface.userAddressCreate(
            name, mobile, province, city, district, address, address_ids, is_default,
            tag
        )
            .enqueue(UserAddressCreateCallback(listener))
    }

    /**
     * 删除用户地址
     */
    fun userAddressDelete(user_address_id: Int, listener: BaseListener<Any>) {
        // Listener is BaseListener<Any>, like the other address writes.
        HttpUtil.getInstance().apiInterface.userAddressDelete(user_address_id)
            .enqueue(UserAddressDeleteCallback(listener))
    }

    /**
     * 更新用户地址
     */
    fun userAddressUpdate(
        user_address_id: Int,
        name: String,
        mobile: String,
        province: String,
        city: String,
        district: String,
        address: String,
        address_ids: String,
        is_default: Int,
        tag: String? = null,
        listener: BaseListener<Any>
    ) {
        HttpUtil.getInstance().apiInterface.userAddressUpdate(
            user_address_id,
            name,
            mobile,
            province,
            city,
            district,
            address,
            address_ids,
            is_default,
            tag,
        ).enqueue(UserAddressUpdateCallback(listener))
    }

    /**
     * 获取用户默认地址
     */
    fun userAddressDefault(listener: BaseListener<AddressListBean>) {
        // The listener receives AddressListBean without a BaseBean wrapper.
        HttpUtil.getInstance().apiInterface.userAddressDefault()
            .enqueue(UserAddressDefaultCallback(listener))
    }

    /**---------------------------地址  end------------------------------------------------*/


    /**---------------------------分类  start------------------------------------------------*/


    /**
     * 获取所有顶级分类
     */
    fun tradeList(listener: BaseListener<List<TradeListBean>>) {
        // The listener receives a bare List<TradeListBean>, not a BaseBean wrapper.
        HttpUtil.getInstance().apiInterface.tradeList()
            .enqueue(TradeListCallback(listener))
    }

    /**---------------------------物流  start------------------------------------------------*/
    /**
     * 快递公司列表
     */
    fun freightCompanyList(listener: BaseListener<BaseBean<List<FreightCompanyListBean>>>) {
        HttpUtil.getInstance().apiInterface.freightCompanyList()
            .enqueue(FreightCompanyListCallback(listener))
    }

    /**---------------------------物流  end------------------------------------------------*/


    /**
     * 获取首页 文章列表
     */
    fun indexDocx(listener: BaseListener<BaseBean<String>>) {
        HttpUtil.getInstance().apiInterface.indexDocx()
            .enqueue(IndexDocxCallback(listener))
    }

}

/*
 * Wraps each endpoint of HttpUtil's apiInterface in a method that turns plain Kotlin arguments
 * into one call and pairs it with a callback class of its own. Arguments reach the interface in
 * one of three shapes. Most are forwarded one by one in the order the interface declares. The two
 * upload methods wrap a file as a multipart part. The rest are serialized into a JSON body by
 * jsonBody, from a request bean or from a map built on the spot. The listener's type must match
 * what that method's callback delivers: most use BaseBean of a result type, but the logins, token
 * refresh, default address, address writes and the trade list take other shapes.
 */
package com.dalleza.haochang.app.http

import com.dalleza.haochang.app.general.bean.DesignBean
import com.dalleza.haochang.app.general.bean.ToolUpLoadBean
import com.dalleza.haochang.app.im.bean.ChatMessageListBean
import com.dalleza.haochang.app.im.bean.ImFaqBean
import com.dalleza.haochang.app.im.bean.ImHomeBean
import com.dalleza.haochang.app.main.bean.AdvertListBean
import com.dalleza.haochang.app.main.bean.AdvertUserBean
import com.dalleza.haochang.app.main.bean.AreaJsonBean
import com.dalleza.haochang.app.main.bean.BrandListBean
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.main.bean.DiggBean
import com.dalleza.haochang.app.main.bean.EventHomeListBean
import com.dalleza.haochang.app.main.bean.HomeIndexBean
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.app.main.bean.PetCategoryBean
import com.dalleza.haochang.app.main.bean.PetCreateRequest
import com.dalleza.haochang.app.main.bean.SearchAllBean
import com.dalleza.haochang.app.main.bean.SearchTopBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.bean.VideoCommentDiggBean
import com.dalleza.haochang.app.main.bean.VideoListBean
import com.dalleza.haochang.app.main.bean.VideoTagListBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsRequest
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.dalleza.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.dalleza.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.dalleza.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
import com.dalleza.haochang.app.manufacturer.order.activity.ContractUpActivity
import com.dalleza.haochang.app.manufacturer.order.bean.AppealDetailBean
import com.dalleza.haochang.app.manufacturer.order.bean.AvailableCouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.ContractGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.CouponBean
import com.dalleza.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderListBean
import com.dalleza.haochang.app.manufacturer.order.bean.OrderPayBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundGetBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundListBean
import com.dalleza.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.dalleza.haochang.app.manufacturer.order.bean.request.BusinessOrderSendRequest
import com.dalleza.haochang.app.manufacturer.order.bean.request.CouponAvailableRequest
import com.dalleza.haochang.app.manufacturer.order.bean.request.OrderCreateRequest
import com.dalleza.haochang.app.manufacturer.order.present.RefundAppealRequest
import com.dalleza.haochang.app.receipt.bean.CartListBean
import com.dalleza.haochang.app.user.address.bean.AddressListBean
import com.dalleza.haochang.app.user.login.bean.AppInitBean
import com.dalleza.haochang.app.user.login.bean.LoginBean
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.app.user.setting.bean.FactorySimpleInfoBean
import com.dalleza.haochang.app.user.user.bean.AuthenticatePayBean
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.BindUserInfoBean
import com.dalleza.haochang.app.user.user.bean.CollectListBean
import com.dalleza.haochang.app.user.user.bean.FactoryHomeBean
import com.dalleza.haochang.app.user.user.bean.FollowFansListBean
import com.dalleza.haochang.app.user.user.bean.GetAuthTokenBean
import com.dalleza.haochang.app.user.user.bean.InviteLogBean
import com.dalleza.haochang.app.user.user.bean.JobTypeBean
import com.dalleza.haochang.app.user.user.bean.OrderReorderBean
import com.dalleza.haochang.app.user.user.bean.UserBlackListBean
import com.dalleza.haochang.app.user.user.bean.UserByIviteCodeBean
import com.dalleza.haochang.app.user.user.bean.UserHomeMypageBean
import com.dalleza.haochang.app.user.user.bean.UserTraceListBean
import com.dalleza.haochang.app.user.user.bean.Wallet
import com.dalleza.haochang.app.user.user.bean.WalletIndexBean
import com.dalleza.haochang.app.user.user.bean.WalletLogBean
import com.dalleza.haochang.app.user.user.bean.WithdrawLastInfoBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.http.upload.UploadRequestBody
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.Md5Util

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
        // The part's content type is this fixed value for every file; the file's name or extension
        // plays no part in choosing it.
        val mediaType = MediaType.parse("application/otcet-stream")

        // The same callback object goes both into UploadRequestBody and into enqueue, so the body
        // wrapper and the finished call report to one place.
        val requestBody = UploadRequestBody(RequestBody.create(mediaType, file), callback)

        // The part name "file" and the file name (the last path segment only) are what the server
        // receives; renaming the part changes the request.
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        // toolUpload(body) only creates the call. Nothing is sent until enqueue, and the file
        // bytes are read only when the body is written.
        val apiInterface = HttpUtil.getInstance().apiInterface
        // enqueue returns at once; the listener hears back only through ToolUploadCallback.
        apiInterface.toolUpload(body).enqueue(callback)
    }

    /**
     * 辅助工具 同步上传 图片上传
     */
    fun toolLocalUpload(fileUri: String, listener: BaseListener<BaseBean<ToolUpLoadBean>>) {
        // The call below is still enqueued, not run on this thread, so this method returns before
        // the upload finishes, just as toolUpload does.
        val callback = ToolLocalUploadCallback(listener)
        // File(fileUri) touches no disk, so this method cannot fail on a bad path before enqueue.
        val file = File(fileUri)
        // Same fixed content type as toolUpload, so the two uploads differ in interface method and
        // callback, not in how the part is typed.
        val mediaType = MediaType.parse("application/otcet-stream")

        // Unlike toolUpload, the file body is sent without the UploadRequestBody wrapper, so only
        // ToolLocalUploadCallback hears from this request.
        val requestBody = RequestBody.create(mediaType, file)

        // Same part name and file-name rule as toolUpload: for a path such as "/sdcard/a/b.jpg"
        // the part carries the file name "b.jpg".
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val apiInterface = HttpUtil.getInstance().apiInterface
        // toolLocalUpload(body) is a separate interface method from toolUpload(body), though both
        // take the same single multipart part.
        apiInterface.toolLocalUpload(body).enqueue(callback)
    }

    /**
     * 获取版本更新信息
     */
    fun versionCheck(version: String, listener: BaseListener<BaseBean<VersionCheckBean>>) {
        // version is sent exactly as the caller formats it.
        HttpUtil.getInstance().apiInterface.versionInit(version)
            .enqueue(VersionCheckCallback(listener))
    }


    /**
     * 发送短信接口
     */
    fun smsSend(mobile: String, type: Int, listener: BaseListener<BaseBean<List<Int>>>) {
        // mobile is neither validated nor normalized here; type is forwarded as given. The sign is
        // the MD5 of mobile, type and the millisecond timestamp sent with it.
        val timestamp = System.currentTimeMillis()
        // timestamp is read once and used both as its own parameter and inside the signed text, so
        // the two always agree. The parts are joined with no separator: mobile "123", type 1 and
        // timestamp 1700000000000 give the text "12311700000000000" to hash.
        HttpUtil.getInstance().apiInterface.smsSend(mobile, type, timestamp, Md5Util.md5("$mobile$type$timestamp"))
            .enqueue(SmsSendCallback(listener))
    }

    /**
     * 检查手机号是否注册
     */
    fun checkUser(mobile: String, code: String, listener: BaseListener<BaseBean<Any>>) {
        // The result type is Any, so this method fixes no shape for the answer; the listener works
        // with whatever the callback delivers.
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
            .enqueue(ApiModelLoginByMobileCallback(listener))
    }

    /**
     * 密码登录
     */
    fun loginByPasswd(mobile: String, passwd: String, listener: BaseListener<LoginBean>) {
        // Listener type is the bare LoginBean, as in loginByMobile.
        HttpUtil.getInstance().apiInterface.loginByPasswd(mobile, passwd)
            .enqueue(ApiModelLoginByPasswdCallback(listener))
    }

    /**
     * 一键登录
     */
    fun loginByOneKey(token: String, listener: BaseListener<LoginBean>) {
        // Listener type is the bare LoginBean, as in loginByMobile.
        HttpUtil.getInstance().apiInterface.loginByOneKey(token)
            .enqueue(ApiModelLoginByOneKeyCallback(listener))
    }

    /**
     * 刷新token
     */
    fun tokenRefresh(listener: BaseListener<LoginBean>) {
        // Like the logins, the listener takes the bare LoginBean.
        HttpUtil.getInstance().apiInterface.tokenRefresh()
            .enqueue(TokenRefreshCallback(listener))
    }

    /**
     * 设置密码
     */
    fun setPasswd(passwd: String, listener: BaseListener<BaseBean<Any>>) {
        // passwd is forwarded unchanged, with no length or content check in this method.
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
        // before, after and code share the type String and go by position, so mixing up before and
        // after compiles and sends the two numbers the wrong way round.
        HttpUtil.getInstance().apiInterface.userChangeMobile(before, after, code)
            .enqueue(ApiModelUserChangeMobileCallback(listener))
    }


    /**---------------------------用户个人  start------------------------------------------------*/
    /**
     * 用户关注
     */
    fun follow(followed_user_id: Int, listener: BaseListener<BaseBean<Int>>) {
        // The result is a bare Int inside BaseBean; followed_user_id is not compared with the
        // current user here.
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
        // user_id is any Int the caller supplies, including the current user's own; this method
        // makes no distinction.
        HttpUtil.getInstance().apiInterface.userHomeIndex(user_id)
            .enqueue(ApiModelUserHomeIndexCallback(listener))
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
            .enqueue(ApiModelUserProfileCallback(listener))
    }

    /**
     * 编辑简历
     */
    fun userCreate(content: String, image: String, listener: BaseListener<BaseBean<Any>>) {
        // content and image are both required non-null Strings; unlike userProfile, nothing here
        // can be left out as null.
        HttpUtil.getInstance().apiInterface.userCreate(content, image)
            .enqueue(ApiModelUserCreateCallback(listener))
    }

    /**
     * 发送公众号文章
     */
    fun mailSendDocument(address: String, listener: BaseListener<BaseBean<Any>>) {
        // address is forwarded without any format check; the reply is BaseBean<Any>.
        HttpUtil.getInstance().apiInterface.mailSendDocument(address)
            .enqueue(ApiModelMailSendDocumentCallback(listener))
    }

    /**
     * 用户个人中心
     */
    fun userHomeMypage(listener: BaseListener<BaseBean<UserHomeMypageBean>>) {
        // No argument identifies the user; the call carries nothing from this method beyond the
        // request itself.
        HttpUtil.getInstance().apiInterface.userHomeMypage()
            .enqueue(ApiModelUserHomeMypageCallback(listener))
    }

    /**
     * 工厂数据
     */
    fun businessFactoryIndex(listener: BaseListener<BaseBean<FactoryHomeBean>>) {
        // No arguments; FactoryHomeBean is also the result type of businessStatistic.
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
        invite_code: String? = null,
        listener: BaseListener<BaseBean<AuthenticationBean>>
    ) {
        // Eight String arguments are forwarded by position. A reordering here or in the interface
        // compiles cleanly and sends values under the wrong fields.
        HttpUtil.getInstance().apiInterface.authenticationCreate(
            factory_name, contacter, mobile, code, id_card, license, commitment, invite_code,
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
        // No id is passed here, while authenticationUpdate and authenticationPay both require an
        // authentication_id.
        HttpUtil.getInstance().apiInterface.authenticationGet()
            .enqueue(AuthenticationGetCallback(listener))
    }

    /**
     * 工厂认证支付
     */
    fun authenticationPay(
        authentication_id: Int,
        pay_type: Int,
        listener: BaseListener<BaseBean<AuthenticatePayBean>>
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
        // page and size are required non-null Ints with no defaults, unlike followList or
        // videoListV11.
        HttpUtil.getInstance().apiInterface.userGoodsTraceList(page, size)
            .enqueue(ApiModelUserGoodsTraceListCallback(listener))
    }

    /**
     * 用户足迹删除
     */
    fun userGoodsTraceDelete(goods_trace_id: String, listener: BaseListener<BaseBean<Any>>) {
        // goods_trace_id is a String here, though most other ids in this class are Int.
        HttpUtil.getInstance().apiInterface.userGoodsTraceDelete(goods_trace_id)
            .enqueue(ApiModelUserGoodsTraceDeleteCallback(listener))
    }


    /**
     * 聊天会话
     */
    fun chatMessageChatList(listener: BaseListener<BaseBean<ImHomeBean>>) {
        // No paging arguments; the result is one ImHomeBean rather than a list.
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
        // to_user_id, page and size are three Ints forwarded by position, so a swap among them
        // compiles unnoticed.
        HttpUtil.getInstance().apiInterface.chatMessageGet(to_user_id, page, size)
            .enqueue(ChatMessageGetCallback(listener))
    }

    /**
     * 用户搜索历史列
     */
    fun userSearchHistory(listener: BaseListener<BaseBean<UserSearchHistoryBean>>) {
        // No arguments; UserSearchHistoryBean comes back inside BaseBean.
        HttpUtil.getInstance().apiInterface.userSearchHistory()
            .enqueue(UserSearchHistoryCallback(listener))
    }

    /**
     * 添加用户黑名单,
     */
    fun userBlacklistCreate(target_user_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // userBlacklistCreate and userBlacklistCancel have identical signatures and differ only in
        // interface method and callback, so calling the wrong one still compiles.
        HttpUtil.getInstance().apiInterface.userBlacklistCreate(target_user_id)
            .enqueue(ApiModelUserBlacklistCreateCallback(listener))
    }

    /**
     * 取消用户黑名单,
     */
    fun userBlacklistCancel(target_user_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // Mirror of userBlacklistCreate: same target_user_id argument, the opposite interface
        // call.
        HttpUtil.getInstance().apiInterface.userBlacklistCancel(target_user_id)
            .enqueue(ApiModelUserBlacklistCancelCallback(listener))
    }

    /**
     * 用户黑名单列表,
     */
    fun userBlacklistList(
        page: Int,
        size: Int,
        listener: BaseListener<BaseBean<List<UserBlackListBean>>>
    ) {
        // The result is a plain List, so no paging totals are carried in the result type.
        HttpUtil.getInstance().apiInterface.userBlacklistList(page, size)
            .enqueue(ApiModelUserBlacklistListCallback(listener))
    }

    /**
     * 添加用户举报,
     */
    fun userAccusationCreate(
        target_user_id: Int,
        other: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // other is free text forwarded unchanged; this signature has no separate reason code.
        HttpUtil.getInstance().apiInterface.userAccusationCreate(target_user_id, other)
            .enqueue(ApiModelUserAccusationCreateCallback(listener))
    }

    /**
     * 获取支付宝提现参数,
     */
    fun alipayParam(listener: BaseListener<BaseBean<String>>) {
        // The value comes back as a single String in BaseBean; this method neither parses nor
        // splits it.
        HttpUtil.getInstance().apiInterface.alipayParam()
            .enqueue(AlipayParamCallback(listener))
    }

    /**
     * 根据auth_code绑定支付宝账号
     */
    fun alipayBind(
        code: String,
        mobile: String?,
        sms_code: String?,
        listener: BaseListener<BaseBean<GetAuthTokenBean>>
    ) {
        // mobile and sms_code are nullable and go out as null when the caller has none; code is
        // required.
        HttpUtil.getInstance().apiInterface.alipayBind(code, mobile, sms_code)
            .enqueue(AlipayBindCallback(listener))
    }

    /**
     * 支付宝提现
     */
    fun withDraw(
        id: Int,
        amount: Double,
        mobile: String,
        sms_code: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // amount goes out as a Double with no rounding or range check here.
        HttpUtil.getInstance().apiInterface.withDraw(id, amount, mobile, sms_code)
            .enqueue(WithDrawCallback(listener))
    }

    /**
     * 微信提现
     */
    fun createWithdraw(
        id: Int,
        amount: Double,
        mobile: String,
        sms_code: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // Same parameters and order as withDraw, but a different interface method and callback, so
        // using one for the other compiles without error.
        HttpUtil.getInstance().apiInterface.createWithdraw(id, amount, mobile, sms_code)
            .enqueue(CreateWithdrawCallback(listener))
    }

    /**
     * 用户授权后，将用户信息保存
     */
    fun wepayBind(
        openid: String, unionid: String, headimgurl: String, country: String,
        province: String, city: String, nickname: String, sex: String, privilege: String,
        mobile: String?, sms_code: String?,
        listener: BaseListener<BaseBean<BindUserInfoBean>>
    ) {
        // All nine user fields are non-null Strings forwarded in this order; a swap in either
        // signature would compile and mislabel them.
        HttpUtil.getInstance().apiInterface.wepayBind(
            openid, unionid, headimgurl, country, province, city, nickname, sex, privilege,
            mobile, sms_code
        )
            .enqueue(WepayBindCallback(listener))
    }

    /**
     * 钱包首页
     */
    fun walletIndex(page: Int, size: Int, listener: BaseListener<BaseBean<WalletIndexBean>>) {
        // page and size are sent even though the result is one WalletIndexBean rather than a list.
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
        page: Int, size: Int? = 10, listener: BaseListener<BaseBean<MutableList<VideoListBean>>>
    ) {
        // size defaults to 10 yet is nullable; an explicit null is forwarded as null, not as 10.
        HttpUtil.getInstance().apiInterface.videoListV11(page, size)
            .enqueue(VideoListV11Callback(listener))
    }

    /**
     * 获取当前的视频分类
     */
    fun videoTagList(listener: BaseListener<BaseBean<MutableList<VideoTagListBean>>>) {
        // No arguments; the tags come back as a MutableList that the listener may change in place.
        HttpUtil.getInstance().apiInterface.videoTagList()
            .enqueue(VideoTagListCallback(listener))
    }

    /**
     * 非登录状态的获取视频列表
     */
    fun videoListNoToken(
        page: Int, size: Int, listener: BaseListener<BaseBean<MutableList<VideoListBean>>>
    ) {
        // Same page and size pair as videoListV11, but here size has no default and cannot be
        // null.
        HttpUtil.getInstance().apiInterface.videoListNoToken(page, size)
            .enqueue(VideoListNoTokenCallback(listener))
    }

    /**
     * 视频搜索
     */
    fun videoSearch(
        order: Int, page: Int, size: Int, keyWord: String,
        listener: BaseListener<BaseBean<MutableList<VideoListBean>>>
    ) {
        // order, page and size are three leading Ints forwarded by position ahead of keyWord, so a
        // swap among them compiles silently.
        HttpUtil.getInstance().apiInterface.videoSearch(order, page, size, keyWord)
            .enqueue(VideoSearchCallback(listener))
    }

    /**
     * 点赞
     */
    fun digg(video_id: Int, listener: BaseListener<BaseBean<DiggBean>>) {
        // Takes a video id and yields DiggBean; commentDigg is the comment-level call, with its
        // own result type.
        HttpUtil.getInstance().apiInterface.digg(video_id)
            .enqueue(DiggCallback(listener))
    }

    /**
     * 管理员置顶
     */
    fun videoSetTop(video_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // Only the video id is sent; the reply type is Any, so no result shape is fixed here.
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
        listener: BaseListener<BaseBean<MutableList<VideoCommentBean>>>
    ) {
        // Returns top-level comments for one video; replies under a comment come from
        // commentSubList instead.
        HttpUtil.getInstance().apiInterface.commentList(video_id, page, size)
            .enqueue(CommentListCallback(listener))
    }

    /**
     * 获取子评论
     */
    fun commentSubList(
        comment_id: Int, page: Int, size: Int,
        listener: BaseListener<BaseBean<MutableList<VideoCommentBean>>>
    ) {
        // comment_id selects the parent comment; paging works as in commentList, with the same
        // element type.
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
        // The result is VideoCommentDiggBean, a different type from the DiggBean that digg returns
        // for videos.
        HttpUtil.getInstance().apiInterface.commentDigg(comment_id)
            .enqueue(CommentDiggCallback(listener))
    }

    /**
     * 删除视频
     */
    fun videDelete(video_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // video_id is forwarded as is; the reply is BaseBean<Any>.
        HttpUtil.getInstance().apiInterface.videDelete(video_id)
            .enqueue(VideDeleteCallback(listener))
    }

    /**
     * 视频分享
     */
    fun videoShare(video_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // Sends only video_id; nothing about where the video was shared is passed.
        HttpUtil.getInstance().apiInterface.videoShare(video_id)
            .enqueue(VideoShareCallback(listener))
    }

    /**
     * 我关注人的视频
     */
    fun videoFollow(
        page: Int, size: Int,
        listener: BaseListener<BaseBean<MutableList<VideoListBean>>>
    ) {
        // No user id is passed; page and size are the only inputs.
        HttpUtil.getInstance().apiInterface.videoFollow(page, size)
            .enqueue(VideoFollowCallback(listener))
    }

    /**
     * 点赞视频
     */
    fun videoDigg(
        user_id: Int,
        listener: BaseListener<BaseBean<MutableList<VideoListBean>>>
    ) {
        // Takes a user_id rather than a video_id and yields a list of VideoListBean, so it reads
        // videos tied to that user instead of acting on one video.
        HttpUtil.getInstance().apiInterface.videoDigg(user_id)
            .enqueue(VideoDiggCallback(listener))
    }

    /**
     * 我的视频列表
     */
    fun videoListOfUser(
        user_id: Int, page: Int, size: Int,
        listener: BaseListener<BaseBean<MutableList<VideoListBean>>>
    ) {
        // user_id comes before page and size; all three are Ints forwarded by position.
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
        // Same result type as factoryList, but only page and size are sent, none of the filters.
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
        // Same element type as factoryList; entries are removed through factoryRemoveCollect,
        // which takes ids as one String.
        HttpUtil.getInstance().apiInterface.factoryFollowList(page, size)
            .enqueue(FactoryFollowListCallback(listener))
    }

    /**
     * 获得工厂的详细信息
     */
    fun factoryDetail(factory_id: Int, listener: BaseListener<BaseBean<FactoryDetailBean>>) {
        // factory_id is forwarded unchecked; FactoryDetailBean comes back in BaseBean.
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
        // tag defaults to null and sits before listener, so a caller leaving it out must name
        // listener; a null tag is forwarded as null.
        HttpUtil.getInstance().apiInterface.factoryFollow(factory_id, tag)
            .enqueue(FactoryFollowCallback(listener))
    }

    /**
     * 获取收藏工厂标签列表
     */
    fun factoryFollowTagList(listener: BaseListener<BaseBean<List<FollowTagBean>>>) {
        // Same FollowTagBean element type as goodsCollectTagList, but from a different interface
        // method.
        HttpUtil.getInstance().apiInterface.factoryFollowTagList()
            .enqueue(FactoryFollowTagListCallback(listener))
    }

    /**
     * 根据条件获得对应工厂的分类列表
     */
    fun categoryByFactory(
        factory_id: Int,
        listener: BaseListener<BaseBean<MutableList<CategoryByFactoryBean>>>
    ) {
        // The result is a MutableList of CategoryByFactoryBean for the single factory_id given.
        HttpUtil.getInstance().apiInterface.categoryByFactory(factory_id)
            .enqueue(CategoryByFactoryCallback(listener))
    }

    /**
     * 采购单 发布
     */
    fun enquiryCreate(
        category_id: Int,
        mobile: String,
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
            category_id,
            mobile,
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
        category_id: Int,
        mobile: String,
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
        // Same fields and order as enquiryCreate, with enquiry_id after mobile.
        HttpUtil.getInstance().apiInterface.enquiryModify(
            category_id,
            mobile,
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
        // status, page and size are three Ints in that order; the result is one EnquiryListBean
        // rather than a List.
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
        // The result is one EnquiryBean, the same type enquiryList returns as list elements.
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
        // enquiry_id is the only input; the result is a List of EnquiryConnectBean.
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
        // issuer_id comes before enquiry_id and both are Int, so passing them the other way round
        // compiles and sends each value under the other field.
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
        listener: BaseListener<BaseBean<MutableList<GoodsBean>>>
    ) {
        // Page and size are always sent; the optional filters default to null and reach the
        // interface as null. Because they all come before listener, leaving any out means naming
        // listener.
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
        // status comes first; the element type is GoodsBean as in goodsList, but here the list is
        // a read-only List.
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
        // user_id, then page and size: three Ints that go by position.
        HttpUtil.getInstance().apiInterface.userGoodsList(user_id, page, size)
            .enqueue(ApiModelUserGoodsListCallback(listener))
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
        // goods_id only; goodsGet2 calls a different interface method with the same argument and
        // result types.
        HttpUtil.getInstance().apiInterface.goodsGet(goods_id)
            .enqueue(GoodsGetCallback(listener))
    }

    /**
     * 获取收藏商品标签列表
     */
    fun goodsCollectTagList(listener: BaseListener<BaseBean<List<FollowTagBean>>>) {
        // No arguments; same FollowTagBean element type as factoryFollowTagList.
        HttpUtil.getInstance().apiInterface.goodsCollectTagList()
            .enqueue(GoodsCollectTagListCallback(listener))
    }

    /**
     * 添加收藏商品
     */
    fun goodsCollect(goods_id: Int, tag: String? = null, listener: BaseListener<BaseBean<Any>>) {
        // As in factoryFollow, tag defaults to null and comes before listener.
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
            .enqueue(ApiModelMoveToCollectCallback(listener))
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
        // direction comes before order here, while goodsList sends order before direction; both
        // are Int?, so a call written for the other order compiles.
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
        request: OrderCreateRequest,
        listener: BaseListener<BaseBean<OrderCreateBean>>
    ) {
        // The whole request goes out as one JSON body.
        HttpUtil.getInstance().apiInterface.orderCreate(jsonBody(request))
            .enqueue(ApiModelOrderCreateCallback(listener))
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
        ).enqueue(ApiModelOrderCalculateFreightCallback(listener))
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
        ).enqueue(ApiModelOrderBaseFreightCallback(listener))
    }

    /**
     * 订单支付
     */
    fun orderPay(
        order_no: String,
        pay_type: Int,
        listener: BaseListener<BaseBean<OrderPayBean>>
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
        listener: BaseListener<BaseBean<MutableList<OrderListBean>>>
    ) {
        // The result is a MutableList of OrderListBean; businessOrderList returns the same element
        // type as a read-only List.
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
        // Same argument order as orderList: status, page, size.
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
        // cancel_code is an Int, while cancel_desc and cancel_comment are both Strings forwarded
        // in this order, so those two can be swapped without a compile error.
        HttpUtil.getInstance().apiInterface.orderClose(
            order_no,
            cancel_code,
            cancel_desc,
            cancel_comment,
        ).enqueue(ApiModelOrderCloseCallback(listener))
    }

    /**
     * 订单删除
     */
    fun orderDelete(
        order_no: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // order_no is a String in every order method of this class, unlike the Int ids used
        // elsewhere.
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
        // Only order_no is sent; the reply is BaseBean<Any>.
        HttpUtil.getInstance().apiInterface.orderConfirm(order_no)
            .enqueue(ApiModelOrderConfirmCallback(listener))
    }

    /**
     * 提醒发货
     */
    fun orderAlertDelivery(
        order_no: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // Sends order_no only; each call enqueues its own request, and nothing here tracks earlier
        // reminders.
        HttpUtil.getInstance().apiInterface.orderAlertDelivery(order_no)
            .enqueue(ApiModelOrderAlertDeliveryCallback(listener))
    }

    /**
     * 订单详情
     */
    fun orderGet(
        order_no: String,
        listener: BaseListener<BaseBean<OrderGetBean>>
    ) {
        // Returns OrderGetBean, the same type businessOrderGet returns through a different
        // interface method.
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
        // page and size only; the result is a List of OrderReorderBean.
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
        // goods_id and goods_sku_id are both required Ints passed by position in that order.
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
        // Same argument and result types as orderGet, but through the business-side interface
        // method.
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
        // Takes a goods_id yet returns FactoryHomeBean, the type businessFactoryIndex also
        // returns.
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
        // order_no only; the reply carries no typed data.
        HttpUtil.getInstance().apiInterface.orderAccept(order_no)
            .enqueue(ApiModelOrderAcceptCallback(listener))
    }
    /**---------------------------订单 end------------------------------------------------*/

    /**---------------------------售后 start------------------------------------------------*/
    /**
     * 获取售后原因列表
     */
    fun refundReasons(listener: BaseListener<BaseBean<RefundReasonsBean>>) {
        // No arguments; the reasons arrive as one RefundReasonsBean rather than a list.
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
        size: Int? = 10, listener: BaseListener<BaseBean<MutableList<RefundListBean>>>
    ) {
        // size defaults to 10 and is nullable, so an explicit null is sent as null rather than 10.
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
        // Same defaults as refundList and the same element type, returned as a read-only List.
        HttpUtil.getInstance().apiInterface.businessRefundList(page, size)
            .enqueue(BusinessRefundListCallback(listener))
    }

    /**
     * 获取售后申请详情
     */
    fun refundGet(
        order_refund_id: Int, listener: BaseListener<BaseBean<RefundGetBean>>
    ) {
        // order_refund_id is an Int here, while refundCreate takes its order ids as Strings.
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
        // The three carrier Strings go by position after the Int id, in the order company, code,
        // tracking number; swapping any two still compiles.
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
        // Returns one RefundHistoryBean for the given id.
        HttpUtil.getInstance().apiInterface.refundHistory(order_refund_id)
            .enqueue(RefundHistoryCallback(listener))
    }

    /**
     * 删除售后申请
     */
    fun refundDelete(order_refund_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // order_refund_id only; the reply is typed Any.
        HttpUtil.getInstance().apiInterface.refundDelete(order_refund_id)
            .enqueue(RefundDeleteCallback(listener))
    }

    /**---------------------------售后  end------------------------------------------------*/

    /**---------------------------购物车  start------------------------------------------------*/

    /**
     * 获取购物车记录
     */
    fun cartList(listener: BaseListener<BaseBean<List<CartListBean>>>) {
        // No arguments; cartListContract reads the contract cart with the same element type.
        HttpUtil.getInstance().apiInterface.cartList()
            .enqueue(CartListCallback(listener))
    }

    /**
     * 添加商品到购物车
     */
    fun cartAdd(detail: List<GoodsRequest>, listener: BaseListener<BaseBean<Any>>) {
        // The list is wrapped in a one-key map, so the body is a JSON object whose "detail" field
        // holds the items; two GoodsRequest items give one "detail" array of two objects. An empty
        // list is still wrapped and sent.
        HttpUtil.getInstance().apiInterface.cartAdd(jsonBody(mapOf("detail" to detail)))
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
        // No arguments; the result is a List of AddressListBean, the same type businessAddressList
        // returns.
        HttpUtil.getInstance().apiInterface.userAddressList()
            .enqueue(ApiModelUserAddressListCallback(listener))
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
            .enqueue(ApiModelUserAddressCreateCallback(listener))
    }

    /**
     * 删除用户地址
     */
    fun userAddressDelete(user_address_id: Int, listener: BaseListener<Any>) {
        // Listener is BaseListener<Any>, like the other address writes.
        HttpUtil.getInstance().apiInterface.userAddressDelete(user_address_id)
            .enqueue(ApiModelUserAddressDeleteCallback(listener))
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
        // Same fields and order as userAddressCreate, with user_address_id first; tag defaults to
        // null.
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
        ).enqueue(ApiModelUserAddressUpdateCallback(listener))
    }

    /**
     * 获取用户默认地址
     */
    fun userAddressDefault(listener: BaseListener<AddressListBean>) {
        // The listener receives AddressListBean without a BaseBean wrapper.
        HttpUtil.getInstance().apiInterface.userAddressDefault()
            .enqueue(ApiModelUserAddressDefaultCallback(listener))
    }

    /**---------------------------地址  end------------------------------------------------*/


    /**---------------------------分类  start------------------------------------------------*/


    /**
     * 获取所有顶级分类
     */
    fun tradeList(listener: BaseListener<MutableList<TradeListBean>?>) {
        // The listener receives a bare List<TradeListBean>, not a BaseBean wrapper.
        HttpUtil.getInstance().apiInterface.tradeList()
            .enqueue(TradeListCallback(listener))
    }

    /**---------------------------物流  start------------------------------------------------*/
    /**
     * 快递公司列表
     */
    fun freightCompanyList(listener: BaseListener<BaseBean<MutableList<FreightCompanyListBean>>>) {
        // No arguments; FreightCompanyListBean entries come back in a MutableList.
        HttpUtil.getInstance().apiInterface.freightCompanyList()
            .enqueue(FreightCompanyListCallback(listener))
    }

    /**---------------------------物流  end------------------------------------------------*/


    /**
     * 获取首页 文章列表
     */
    fun indexDocx(listener: BaseListener<BaseBean<String>>) {
        // No arguments; the reply is a single String, not a list of beans.
        HttpUtil.getInstance().apiInterface.indexDocx()
            .enqueue(IndexDocxCallback(listener))
    }

    /**---------------------------应用 start------------------------------------------------*/
    /**
     * 初始化应用
     */
    fun appInit(listener: BaseListener<BaseBean<AppInitBean>>) {
        // No arguments; AppInitBean comes back in BaseBean.
        HttpUtil.getInstance().apiInterface.appInit()
            .enqueue(AppInitCallback(listener))
    }

    /**
     * 省市区数据文件
     */
    fun areaJson(listener: BaseListener<BaseBean<AreaJsonBean>>) {
        // No arguments; all the area data arrives as one AreaJsonBean.
        HttpUtil.getInstance().apiInterface.areaJson()
            .enqueue(AreaJsonCallback(listener))
    }

    /**
     * 页面样式配置
     */
    fun getDesign(listener: BaseListener<BaseBean<DesignBean>>) {
        // No arguments; the reply is one DesignBean.
        HttpUtil.getInstance().apiInterface.getDesign()
            .enqueue(GetDesignCallback(listener))
    }

    /**
     * 公告列表, service 2 app 1 小程序
     */
    fun broadcastList(service: Int, listener: BaseListener<BaseBean<MutableList<BroadcastListBean>>>) {
        // service is forwarded unchecked, so values other than those in the doc comment still go
        // out.
        HttpUtil.getInstance().apiInterface.broadcastList(service)
            .enqueue(BroadcastListCallback(listener))
    }

    /**
     * 广告列表
     */
    fun advertList(listener: BaseListener<BaseBean<AdvertListBean>>) {
        // No arguments; AdvertListBean is a single object, not a list.
        HttpUtil.getInstance().apiInterface.advertList()
            .enqueue(AdvertListCallback(listener))
    }

    /**
     * 用户弹窗广告
     */
    fun advertUser(listener: BaseListener<BaseBean<AdvertUserBean>>) {
        // No arguments; the result is one AdvertUserBean.
        HttpUtil.getInstance().apiInterface.advertUser()
            .enqueue(AdvertUserCallback(listener))
    }

    /**
     * 广告展示记录
     */
    fun updateLog(advert_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // advert_id only; each call sends one record request.
        HttpUtil.getInstance().apiInterface.updateLog(advert_id)
            .enqueue(UpdateLogCallback(listener))
    }

    /**
     * 全局搜索
     */
    fun searchAll(keyWord: String?, listener: BaseListener<BaseBean<SearchAllBean>>) {
        // keyWord is nullable and forwarded as null when absent, unlike videoSearch, whose keyWord
        // is required.
        HttpUtil.getInstance().apiInterface.searchAll(keyWord)
            .enqueue(SearchAllCallback(listener))
    }

    /**
     * 热门搜索
     */
    fun searchTop(listener: BaseListener<BaseBean<SearchTopBean>>) {
        // No arguments; SearchTopBean comes back in BaseBean.
        HttpUtil.getInstance().apiInterface.searchTop()
            .enqueue(SearchTopCallback(listener))
    }

    /**
     * 视频日志接口
     */
    fun videoLog(video_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // video_id only; this call is separate from videoShare and digg, which each have their own
        // interface method.
        HttpUtil.getInstance().apiInterface.videoLog(video_id)
            .enqueue(VideoLogCallback(listener))
    }

    /**
     * 对象意见反馈 工厂 商品，视频 举报
     */
    fun objectFeedBackCreate(request: ObjectFeedBackRequest, listener: BaseListener<BaseBean<Any>>) {
        // The request bean is serialized whole by jsonBody.
        HttpUtil.getInstance().apiInterface.objectFeedBackCreate(jsonBody(request))
            .enqueue(ApiModelObjectFeedBackCreateCallback(listener))
    }
    /**---------------------------应用 end------------------------------------------------*/

    /**---------------------------用户 start------------------------------------------------*/
    /**
     * 锁定用户
     */
    fun lock(listener: BaseListener<BaseBean<Any>>) {
        // No arguments; the reply is BaseBean<Any>.
        HttpUtil.getInstance().apiInterface.lock()
            .enqueue(ApiModelLockCallback(listener))
    }

    /**
     * 设置用户的个人属性, data 为 JSON 文本
     */
    fun property(data: String, listener: BaseListener<BaseBean<Any>>) {
        // data goes out as a String, not through jsonBody, so the caller must already hold JSON
        // text; nothing here parses or checks it.
        HttpUtil.getInstance().apiInterface.property(data)
            .enqueue(PropertyCallback(listener))
    }

    /**
     * 更新用户的设备信息及资料属性
     */
    fun updateProperty(
        last_device_id: String?,
        last_device_model: String?,
        last_device_brand: String?,
        identity: Int?,
        company_name: String?,
        contacter: String?,
        contact_number: String?,
        invite_code: String?,
        accept_recommend: Int?,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // All nine values are nullable and passed by position, with several neighbouring String?
        // parameters, so a reorder in either signature compiles and shifts values.
        HttpUtil.getInstance().apiInterface.updateProperty(
            last_device_id, last_device_model, last_device_brand, identity, company_name,
            contacter, contact_number, invite_code, accept_recommend,
        ).enqueue(ApiModelUpdatePropertyCallback(listener))
    }

    /**
     * 获取职能工种
     */
    fun jobType(listener: BaseListener<BaseBean<List<JobTypeBean>>>) {
        // No arguments; the listener gets a List of JobTypeBean.
        HttpUtil.getInstance().apiInterface.jobType()
            .enqueue(ApiModelJobTypeCallback(listener))
    }

    /**
     * 完成任务
     */
    fun taskDone(id: Int, secret: Int, listener: BaseListener<BaseBean<Any>>) {
        // id and secret are both Ints passed by position, so swapping them compiles.
        HttpUtil.getInstance().apiInterface.taskDone(id, secret)
            .enqueue(TaskDoneCallback(listener))
    }

    /**
     * 邀请记录
     */
    fun userInviteLog(listener: BaseListener<BaseBean<List<InviteLogBean>>>) {
        // No arguments and no paging; the list comes back in one reply.
        HttpUtil.getInstance().apiInterface.userInviteLog()
            .enqueue(ApiModelUserInviteLogCallback(listener))
    }

    /**
     * 通过邀请码获取用户信息
     */
    fun getUserByIviteCode(
        invite_code: String,
        listener: BaseListener<BaseBean<UserByIviteCodeBean>>
    ) {
        // invite_code is forwarded as given; the result is one UserByIviteCodeBean.
        HttpUtil.getInstance().apiInterface.getUserByIviteCode(invite_code)
            .enqueue(GetUserByIviteCodeCallback(listener))
    }

    /**
     * 我的钱包
     */
    fun walletUser(listener: BaseListener<BaseBean<Wallet>>) {
        // No arguments; the wallet arrives as one Wallet bean.
        HttpUtil.getInstance().apiInterface.walletUser()
            .enqueue(WalletUserCallback(listener))
    }

    /**
     * 提现记录
     */
    fun walletRemainLog(listener: BaseListener<BaseBean<MutableList<WalletLogBean>>>) {
        // No arguments and no paging; walletIndex is the paged wallet call.
        HttpUtil.getInstance().apiInterface.walletRemainLog()
            .enqueue(WalletRemainLogCallback(listener))
    }

    /**
     * 上次提现信息
     */
    fun withdrawLastInfo(listener: BaseListener<BaseBean<WithdrawLastInfoBean>>) {
        // No arguments; the reply is one WithdrawLastInfoBean.
        HttpUtil.getInstance().apiInterface.withdrawLastInfo()
            .enqueue(WithdrawLastInfoCallback(listener))
    }

    /**
     * 工厂提现到支付宝账号
     */
    fun withdrawSubmit(
        mobile: String,
        sms_code: String,
        alipay_account: String,
        amount: Double,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // The map keys become the JSON field names, so renaming a key changes what the server
        // receives; amount keeps its Double type in the map.
        val body = mapOf(
            "mobile" to mobile, "sms_code" to sms_code,
            "alipay_account" to alipay_account, "amount" to amount,
        )
        // Unlike withDraw and createWithdraw, which pass their fields one by one, this call sends
        // them as a JSON body.
        HttpUtil.getInstance().apiInterface.withdrawSubmit(jsonBody(body))
            .enqueue(WithdrawSubmitCallback(listener))
    }

    /**
     * 授权前置信息校验
     */
    fun preSendIdentity(
        user_name: String,
        cert_no: String,
        listener: BaseListener<BaseBean<String>>
    ) {
        // Two required String fields, keyed by name in the map.
        val body = mapOf("user_name" to user_name, "cert_no" to cert_no)
        // The reply is a single String inside BaseBean.
        HttpUtil.getInstance().apiInterface.preSendIdentity(jsonBody(body))
            .enqueue(PreSendIdentityCallback(listener))
    }

    /**
     * 验证授权信息
     */
    fun verifyIdentity(code: String, listener: BaseListener<BaseBean<Any>>) {
        // A one-key map, so the body is a JSON object with the single field "code", whose value is
        // forwarded unchanged.
        HttpUtil.getInstance().apiInterface.verifyIdentity(jsonBody(mapOf("code" to code)))
            .enqueue(VerifyIdentityCallback(listener))
    }
    /**---------------------------用户 end------------------------------------------------*/

    /**---------------------------工厂 start------------------------------------------------*/
    /**
     * 获取工厂的简略信息
     */
    fun businessFactorySimpleInfo(listener: BaseListener<BaseBean<FactorySimpleInfoBean>>) {
        // No arguments; FactorySimpleInfoBean comes back in BaseBean.
        HttpUtil.getInstance().apiInterface.businessFactorySimpleInfo()
            .enqueue(BusinessFactorySimpleInfoCallback(listener))
    }

    /**
     * 关闭工厂，取消营业
     */
    fun businessFactoryClose(listener: BaseListener<BaseBean<Any>>) {
        // No arguments and no confirmation step here; one call sends the close request at once.
        HttpUtil.getInstance().apiInterface.businessFactoryClose()
            .enqueue(BusinessFactoryCloseCallback(listener))
    }

    /**
     * 商家地址列表
     */
    fun businessAddressList(
        type: Int?,
        listener: BaseListener<BaseBean<List<AddressListBean>>>
    ) {
        // type is nullable and forwarded as null when absent.
        HttpUtil.getInstance().apiInterface.businessAddressList(type)
            .enqueue(BusinessAddressListCallback(listener))
    }

    /**
     * 创建商家地址
     */
    fun businessAddressCreate(
        type: Int?,
        contact_name: String?,
        area: String?,
        road: String?,
        postal_code: String?,
        mobile: String?,
        is_default: Int?,
        listener: BaseListener<Any>
    ) {
        // All seven values are nullable; whether a null value appears in the JSON is decided by
        // JsonUtil.toJson, not here.
        val body = mapOf(
            "type" to type, "contact_name" to contact_name, "area" to area, "road" to road,
            "postal_code" to postal_code, "mobile" to mobile, "is_default" to is_default,
        )
        // listener is BaseListener<Any>, like the user address writes, not a BaseBean type.
        HttpUtil.getInstance().apiInterface.businessAddressCreate(jsonBody(body))
            .enqueue(BusinessAddressCreateCallback(listener))
    }

    /**
     * 修改商家地址
     */
    fun businessAddressUpdate(
        type: Int?,
        id: Int?,
        contact_name: String?,
        area: String?,
        road: String?,
        postal_code: String?,
        mobile: String?,
        is_default: Int?,
        listener: BaseListener<Any>
    ) {
        // Same keys as businessAddressCreate plus "id", which is nullable like the others.
        val body = mapOf(
            "type" to type, "id" to id, "contact_name" to contact_name, "area" to area,
            "road" to road, "postal_code" to postal_code, "mobile" to mobile,
            "is_default" to is_default,
        )
        // Same BaseListener<Any> shape as businessAddressCreate.
        HttpUtil.getInstance().apiInterface.businessAddressUpdate(jsonBody(body))
            .enqueue(BusinessAddressUpdateCallback(listener))
    }

    /**
     * 删除商家地址
     */
    fun businessAddressDelete(id: Int, listener: BaseListener<Any>) {
        // id is a non-null Int wrapped in a one-key map, so the body holds the single field "id".
        HttpUtil.getInstance().apiInterface.businessAddressDelete(jsonBody(mapOf("id" to id)))
            .enqueue(BusinessAddressDeleteCallback(listener))
    }
    /**---------------------------工厂 end------------------------------------------------*/

    /**---------------------------商品 start------------------------------------------------*/
    /**
     * 商品分类列表
     */
    fun categoryList(listener: BaseListener<BaseBean<List<FilterDiaBean>>>) {
        // No arguments; the element type is FilterDiaBean.
        HttpUtil.getInstance().apiInterface.categoryList()
            .enqueue(CategoryListCallback(listener))
    }

    /**
     * 商品分类列表 有父子级
     */
    fun categoryParents(listener: BaseListener<BaseBean<List<EnquiryBean>>>) {
        // No arguments; the element type is EnquiryBean, the same type enquiryList returns.
        HttpUtil.getInstance().apiInterface.categoryParents()
            .enqueue(CategoryParentsCallback(listener))
    }

    /**
     * 分类下的品牌列表
     */
    fun brandList(category_id: Int, listener: BaseListener<BaseBean<List<BrandListBean>>>) {
        // category_id only; the result is a List of BrandListBean.
        HttpUtil.getInstance().apiInterface.brandList(category_id)
            .enqueue(BrandListCallback(listener))
    }

    /**
     * 随机获取商品列表
     */
    fun goodsRandom(listener: BaseListener<BaseBean<MutableList<GoodsBean>>>) {
        // No arguments; the result is a MutableList of GoodsBean.
        HttpUtil.getInstance().apiInterface.goodsRandom()
            .enqueue(GoodsRandomCallback(listener))
    }

    /**
     * 拼件详情
     */
    fun goodsGet2(goods_id: Int, listener: BaseListener<BaseBean<GoodsBean>>) {
        // Same argument and result types as goodsGet, through a different interface method.
        HttpUtil.getInstance().apiInterface.goodsGet2(goods_id)
            .enqueue(GoodsGet2Callback(listener))
    }

    /**
     * 活动首页列表
     */
    fun eventHomeList(listener: BaseListener<BaseBean<MutableList<EventHomeListBean>>>) {
        // No arguments; the result is a MutableList of EventHomeListBean.
        HttpUtil.getInstance().apiInterface.eventHomeList()
            .enqueue(EventHomeListCallback(listener))
    }
    /**---------------------------商品 end------------------------------------------------*/

    /**---------------------------商务洽谈购物车 start------------------------------------------------*/
    /**
     * 商务洽谈加入购物车
     */
    fun cartAddContract(detail: List<GoodsRequest>, listener: BaseListener<BaseBean<Any>>) {
        // Same "detail" body as cartAdd, sent to the contract cart's interface method.
        HttpUtil.getInstance().apiInterface.cartAddContract(jsonBody(mapOf("detail" to detail)))
            .enqueue(CartAddContractCallback(listener))
    }

    /**
     * 商务洽谈购物车列表
     */
    fun cartListContract(listener: BaseListener<BaseBean<List<CartListBean>>>) {
        // No arguments; same CartListBean element type as cartList.
        HttpUtil.getInstance().apiInterface.cartListContract()
            .enqueue(CartListContractCallback(listener))
    }

    /**
     * 商务洽谈更新购物车数量
     */
    fun cartUpdateQuantityContract(
        cart_id: Int,
        quantity: Int,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // Same Int pair as cartUpdateQuantity, again with no bound check on quantity.
        HttpUtil.getInstance().apiInterface.cartUpdateQuantityContract(cart_id, quantity)
            .enqueue(CartUpdateQuantityContractCallback(listener))
    }

    /**
     * 商务洽谈移出购物车
     */
    fun cartRemoveContract(cart_ids: String, listener: BaseListener<BaseBean<Any>>) {
        // cart_ids is one String passed through as given, as in cartRemove.
        HttpUtil.getInstance().apiInterface.cartRemoveContract(cart_ids)
            .enqueue(CartRemoveContractCallback(listener))
    }

    /**
     * 商务洽谈移入收藏
     */
    fun moveToCollectcontract(cart_ids: String, listener: BaseListener<BaseBean<Any>>) {
        // Same single-String argument as moveToCollect, with a different interface method and
        // callback.
        HttpUtil.getInstance().apiInterface.moveToCollectcontract(cart_ids)
            .enqueue(ApiModelMoveToCollectContractCallback(listener))
    }
    /**---------------------------商务洽谈购物车 end------------------------------------------------*/

    /**---------------------------订单 start------------------------------------------------*/
    /**
     * 获取工厂双方订单列表
     */
    fun twoSidesOrderList(
        factory_id: Int,
        day: Int? = 30,
        listener: BaseListener<BaseBean<MutableList<OrderListBean>>>
    ) {
        // day defaults to 30 and is nullable, so an explicit null is forwarded as null rather than
        // 30; because day comes before listener, leaving it out means naming listener.
        HttpUtil.getInstance().apiInterface.twoSidesOrderList(factory_id, day)
            .enqueue(TwoSidesOrderListCallback(listener))
    }

    /**
     * 预购/定金法 合同
     */
    fun orderContractGet(
        order_no: String,
        listener: BaseListener<BaseBean<MutableList<ContractGetBean>>>
    ) {
        // order_no only; the result is a MutableList of ContractGetBean.
        HttpUtil.getInstance().apiInterface.orderContractGet(order_no)
            .enqueue(ApiModelOrderContractGetCallback(listener))
    }

    /**
     * 定金法 上传付款凭证
     */
    fun orderContractPay(
        request: ContractUpActivity.ContractUpRequest,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // The request type is nested in ContractUpActivity; jsonBody serializes it whole.
        HttpUtil.getInstance().apiInterface.orderContractPay(jsonBody(request))
            .enqueue(ApiModelOrderContractPayCallback(listener))
    }

    /**
     * 厂家发货
     */
    fun businessOrderSend(request: BusinessOrderSendRequest, listener: BaseListener<BaseBean<Any>>) {
        // BusinessOrderSendRequest goes out whole as the JSON body.
        HttpUtil.getInstance().apiInterface.businessOrderSend(jsonBody(request))
            .enqueue(BusinessOrderSendCallback(listener))
    }
    /**---------------------------订单 end------------------------------------------------*/

    /**---------------------------售后 start------------------------------------------------*/
    /**
     * 申请仲裁
     */
    fun refundAppeal(request: RefundAppealRequest, listener: BaseListener<BaseBean<Any>>) {
        // RefundAppealRequest is serialized whole as the JSON body.
        HttpUtil.getInstance().apiInterface.refundAppeal(jsonBody(request))
            .enqueue(RefundAppealCallback(listener))
    }

    /**
     * 仲裁详情
     */
    fun appealDetail(order_refund_id: Int, listener: BaseListener<BaseBean<AppealDetailBean>>) {
        // order_refund_id only; AppealDetailBean comes back in BaseBean.
        HttpUtil.getInstance().apiInterface.appealDetail(order_refund_id)
            .enqueue(AppealDetailCallback(listener))
    }

    /**
     * 商家仲裁详情
     */
    fun businessAppealDetail(
        order_refund_id: Int,
        listener: BaseListener<BaseBean<AppealDetailBean>>
    ) {
        // Same argument and result types as appealDetail, through the business-side interface
        // method.
        HttpUtil.getInstance().apiInterface.businessAppealDetail(order_refund_id)
            .enqueue(BusinessAppealDetailCallback(listener))
    }

    /**
     * 商家同意售后, address_id 为退货地址
     */
    fun businessRefund(
        order_refund_id: Int,
        address_id: Int?,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // address_id is nullable; whether a null appears in the JSON is up to JsonUtil.toJson.
        val body = mapOf("order_refund_id" to order_refund_id, "address_id" to address_id)
        // Sent as a JSON body, while refundGet and refundCancel pass order_refund_id as a plain
        // argument.
        HttpUtil.getInstance().apiInterface.businessRefund(jsonBody(body))
            .enqueue(BusinessRefundCallback(listener))
    }

    /**
     * 商家拒绝售后
     */
    fun businessRefundReject(
        order_refund_id: Int,
        reject_desc: String,
        listener: BaseListener<BaseBean<Any>>
    ) {
        // reject_desc is a required String, forwarded without any length check.
        val body = mapOf("order_refund_id" to order_refund_id, "reject_desc" to reject_desc)
        // Same JSON-body pattern as businessRefund.
        HttpUtil.getInstance().apiInterface.businessRefundReject(jsonBody(body))
            .enqueue(BusinessRefundRejectCallback(listener))
    }

    /**
     * 商家延长收货时间
     */
    fun delayDeliverTime(order_refund_id: Int, listener: BaseListener<BaseBean<Any>>) {
        // A one-key map, so the body holds the single field "order_refund_id".
        val body = mapOf("order_refund_id" to order_refund_id)
        // Each call sends one request; nothing here limits repeats.
        HttpUtil.getInstance().apiInterface.delayDeliverTime(jsonBody(body))
            .enqueue(DelayDeliverTimeCallback(listener))
    }
    /**---------------------------售后 end------------------------------------------------*/

    /**---------------------------优惠券 start------------------------------------------------*/
    /**
     * 获取用户优惠券
     */
    fun couponUsers(type: Int, listener: BaseListener<BaseBean<List<CouponBean>>>) {
        // type is forwarded as given; the result is a List of CouponBean.
        HttpUtil.getInstance().apiInterface.couponUsers(type)
            .enqueue(CouponUsersCallback(listener))
    }

    /**
     * 用户领取优惠券活动
     */
    fun couponDraw(id: Int, listener: BaseListener<BaseBean<Any>>) {
        // id only; each call sends a separate draw request.
        HttpUtil.getInstance().apiInterface.couponDraw(id)
            .enqueue(CouponDrawCallback(listener))
    }

    /**
     * 未使用的优惠劵
     */
    fun validCoupon(listener: BaseListener<BaseBean<MutableList<CouponBean>>>) {
        // No arguments; same CouponBean element type as couponUsers, returned as a MutableList.
        HttpUtil.getInstance().apiInterface.validCoupon()
            .enqueue(ValidCouponCallback(listener))
    }

    /**
     * 下单可用的优惠券
     */
    fun couponAvailable(
        req: CouponAvailableRequest,
        listener: BaseListener<BaseBean<AvailableCouponBean>>
    ) {
        // The request bean is sent whole as JSON; the reply is one AvailableCouponBean.
        HttpUtil.getInstance().apiInterface.couponAvailable(jsonBody(req))
            .enqueue(CouponAvailableCallback(listener))
    }
    /**---------------------------优惠券 end------------------------------------------------*/

    /**---------------------------消息 start------------------------------------------------*/
    /**
     * 消息全部已读
     */
    fun setReaded(listener: BaseListener<BaseBean<Any>>) {
        // No arguments; the reply is BaseBean<Any>.
        HttpUtil.getInstance().apiInterface.setReaded()
            .enqueue(SetReadedCallback(listener))
    }

    /**
     * 客服常见问题
     */
    fun getImFaq(menu_id: Int, listener: BaseListener<BaseBean<ImFaqBean>>) {
        // menu_id only; ImFaqBean comes back in BaseBean.
        HttpUtil.getInstance().apiInterface.getImFaq(menu_id)
            .enqueue(GetImFaqCallback(listener))
    }
    /**---------------------------消息 end------------------------------------------------*/

    /**---------------------------宠物 start------------------------------------------------*/
    /**
     * 宠物分类列表
     */
    fun petCategoryList(listener: BaseListener<BaseBean<List<PetCategoryBean>>>) {
        // No arguments; the result is a List of PetCategoryBean.
        HttpUtil.getInstance().apiInterface.petCategoryList()
            .enqueue(PetCategoryListCallback(listener))
    }

    /**
     * 宠物列表
     */
    fun petList(
        page: Int,
        size: Int,
        user_id: Int?,
        listener: BaseListener<BaseBean<List<PetBean>>>
    ) {
        // user_id is nullable and forwarded as null when absent; page and size are required.
        HttpUtil.getInstance().apiInterface.petList(page, size, user_id)
            .enqueue(PetListCallback(listener))
    }

    /**
     * 宠物详情
     */
    fun petGet(id: Int, listener: BaseListener<BaseBean<PetBean>>) {
        // id only; one PetBean comes back in BaseBean.
        HttpUtil.getInstance().apiInterface.petGet(id)
            .enqueue(PetGetCallback(listener))
    }

    /**
     * 创建宠物
     */
    fun petCreate(request: PetCreateRequest, listener: BaseListener<BaseBean<Any>>) {
        // Same PetCreateRequest type as petUpdate; only the interface method and callback differ.
        HttpUtil.getInstance().apiInterface.petCreate(jsonBody(request))
            .enqueue(PetCreateCallback(listener))
    }

    /**
     * 修改宠物
     */
    fun petUpdate(request: PetCreateRequest, listener: BaseListener<BaseBean<Any>>) {
        // PetCreateRequest is reused for updates, and every field it holds goes through jsonBody.
        HttpUtil.getInstance().apiInterface.petUpdate(jsonBody(request))
            .enqueue(PetUpdateCallback(listener))
    }

    /**
     * 删除宠物
     */
    fun petDelete(id: Int, listener: BaseListener<BaseBean<Any>>) {
        // A one-key map, so the body holds the single field "id", as in businessAddressDelete.
        HttpUtil.getInstance().apiInterface.petDelete(jsonBody(mapOf("id" to id)))
            .enqueue(PetDeleteCallback(listener))
    }
    /**---------------------------宠物 end------------------------------------------------*/

    /**
     * The JSON body of the interface calls that take one: Gson's text of a request bean or of a
     * map of fields, null fields left out.
     */
    private fun jsonBody(body: Any): RequestBody {
        // Each call builds a new RequestBody whose media type declares JSON in UTF-8. Maps and
        // request beans take the same path, so a map key plays the same role as a bean field name:
        // mapOf("id" to 5) becomes {"id":5}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.toJson(body))
    }
}

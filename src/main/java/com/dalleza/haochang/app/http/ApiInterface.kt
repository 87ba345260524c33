/*
 * Declares the app's HTTP API as one Retrofit service: each abstract method binds an HTTP verb and
 * a relative path to typed parameters, and returns an unsent Call whose decoded body is a BaseBean
 * wrapping that endpoint's payload type. A caller gets an implementation from a configured
 * Retrofit instance, calls a method to build the request, and only then executes or enqueues the
 * Call. Requests take three shapes: GETs whose @Query arguments go into the URL, form-encoded
 * POSTs whose @Field arguments go into the body, and POSTs that send a caller-built RequestBody
 * under a fixed JSON content type; three upload methods use multipart instead. Nullable parameters
 * that default to null are left out of the request when they stay null, so callers send only the
 * values they set. The interface holds no state.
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
import com.dalleza.haochang.app.main.bean.PetBean
import com.dalleza.haochang.app.main.bean.PetCategoryBean
import com.dalleza.haochang.app.main.bean.SearchAllBean
import com.dalleza.haochang.app.main.bean.SearchTopBean
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.bean.VideoCommentBean
import com.dalleza.haochang.app.main.bean.VideoCommentDiggBean
import com.dalleza.haochang.app.main.bean.VideoListBean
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
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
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

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface ApiInterface {

    //======注册登录相关===========================================================================================================================================
    @GET("app/init/index")
    fun appInit(@Query("os") os: Int? = 2
    ): Call<BaseBean<AppInitBean>> // 初始化应用

    @GET("app/version/init")
    fun versionInit(@Query("version") versionCode: String,
                    @Query("os") os: Int? = 2 //系统 1：ios 2：android
    ): Call<BaseBean<VersionCheckBean>> // 版本检查
    //使用一键登录自带的token登录
    @FormUrlEncoded
    @POST("user/user/loginByOneKey")
    fun loginByOneKey(@Field("token") token: String
    ): Call<BaseBean<LoginBean>>

    /**
     * This method computes nothing: timestamp and sign are forwarded exactly as passed. The caller
     * therefore has to derive sign from the same millisecond value it sends as timestamp, and
     * build both in one step. A sign made for a different timestamp is sent anyway, with no local
     * check. scene is a non-null String with a default, so it is always in the form body, as
     * android unless overridden. Fields are encoded in declaration order: mobile, type, timestamp,
     * sign, scene. The payload is decoded as a list of Int whose entries are not interpreted here.
     */
    @FormUrlEncoded
    @POST("sms/sms/send")
    fun smsSend(@Field("mobile") mobile: String,
                @Field("type") type: Int, // 1注册  2登录  3修改手机号
                @Field("timestamp") timestamp: Long, // 毫秒级时间戳，用于签名验证
                @Field("sign") sign: String, // 签名
                @Field("scene") scene: String = "android" // 场景
    ): Call<BaseBean<List<Int>>>

    /**
     * Form POST carrying mobile and code. Both are non-null Strings, so both fields are always
     * sent, and an empty string goes out as code= rather than being dropped. The payload type is
     * Any, so no specific bean is decoded for this endpoint, and a caller that reads the payload
     * has to cast it. The trailing comma after the last parameter is only Kotlin syntax and adds
     * no field.
     */
    @FormUrlEncoded
    @POST("user/user/checkUser")
    fun checkUser(@Field("mobile") mobile: String,
                  @Field("code") code: String,
    ): Call<BaseBean<Any>>

    //电话号码直接登录
    @FormUrlEncoded
    @POST("user/user/loginByMobile")
    fun loginByMobile(@Field("mobile") mobile: String,
                      @Field("code") code: String,
    ): Call<BaseBean<LoginBean>>

    //密码登录
    @FormUrlEncoded
    @POST("user/user/loginByPasswd")
    fun loginByPasswd(@Field("mobile") mobile: String,
                      @Field("passwd") passwd: String,
    ): Call<BaseBean<LoginBean>>

    /**
     * The form body carries only the new password, under the passwd field. No account identifier
     * or verification code is among the parameters, so the request names only the value to set.
     * The field is a non-null String, so an empty string is still sent as passwd= instead of being
     * omitted, and nothing in this declaration blocks an empty or short value.
     */
    @FormUrlEncoded
    @POST("user/user/setPasswd")
    fun setPasswd(@Field("passwd") passwd: String, //密码
    ): Call<BaseBean<Any>>

    /**
     * All three fields are required non-null Strings and are encoded in the order before, after,
     * code. The method does not compare before with after or check their format, so equal, empty
     * or swapped numbers are sent just as given. The payload is untyped (Any), so callers only
     * learn whether the call succeeded, not any new account data.
     */
    @FormUrlEncoded
    @POST("user/user/changeMobile")
    fun userChangeMobile(@Field("before") before: String,//手机
                         @Field("after") after: String,//手机
                         @Field("code") code: String,//验证码
    ): Call<BaseBean<Any>>

    ////刷新token
    @GET("user/token/refresh")
    fun tokenRefresh(
    ): Call<BaseBean<LoginBean>>

    //======个人中心相关===========================================================================================================================================
    //获取用户的个人中心数据
    @GET("user/home/myPage")
    fun userHomeMypage(
    ): Call<BaseBean<UserHomeMypageBean>>

    //邀请记录
    @GET("user/home/inviteLog")
    fun userInviteLog(
    ): Call<BaseBean<List<InviteLogBean>>>

    //锁定用户
    @FormUrlEncoded
    @POST("user/home/lock")
    fun lock(@Field("aa") aa: String? = null,
    ): Call<BaseBean<Any>>

    //=======个人信息相关=========================================================================================================================================
    //更新用户的个人信息
    @FormUrlEncoded
    @POST("user/home/profile")
    fun userProfile(@Field("avatar") avatar: String, // 头像地址
                    @Field("nickname") nickname: String? = null, // 昵称
                    @Field("summary") summary: String? = null, // 简介
    ): Call<BaseBean<Any>>

    //=======职能从事，关注我的==========================================================================================
    ////设置用户的个人属性
    @FormUrlEncoded
    @POST("user/home/property")
    fun property(@Field("data") data: String,// 按照id下标的顺序用逗号分隔, user表字段: type
    ): Call<BaseBean<Any>>

    //更新用户的设备信息及资料属性
    @FormUrlEncoded
    @POST("user/home/updateProperty")
    fun updateProperty(@Field("last_device_id") last_device_id: String? = null,
                       @Field("last_device_model") last_device_model: String? = null,
                       @Field("last_device_brand") last_device_brand: String? = null,
                       @Field("identity") identity: Int? = null,
                       @Field("company_name") company_name: String? = null,
                       @Field("contacter") contacter: String? = null,
                       @Field("contact_number") contact_number: String? = null,
                       @Field("invite_code") invite_code: String? = null,
                       @Field("accept_recommend") accept_recommend: Int? = null,
                       @Field("last_device_os") last_device_os: String = "android",
    ): Call<BaseBean<Any>>

    //获取职能工种
    @GET("event/task/jobType")
    fun jobType(
    ): Call<BaseBean<List<JobTypeBean>>>

    //完成任务
    @FormUrlEncoded
    @POST("event/task/done")
    fun taskDone(@Field("id") id: Int,
                 @Field("secret") secret: Int,
    ): Call<BaseBean<Any>>

    //关注我的列表
    @GET("user/follow/followMe")
    fun fansList(@Query("page") page: Int,// 页码
                 @Query("size") size: Int? = null // 页容
    ): Call<BaseBean<FollowFansListBean>>

    //我的关注
    @GET("user/follow/myFollow")
    fun followList(@Query("page") page: Int,// 页码
                   @Query("size") size: Int? = null // 页容
    ): Call<BaseBean<FollowFansListBean>>

    //对某人 关注/取关
    @FormUrlEncoded
    @POST("user/follow/follow")
    fun follow(@Field("followed_user_id") followed_user_id: Int
    ): Call<BaseBean<Int>>//返回要关注的人的状态 0未关注 1已关注 2互相关注

    //=======提交意见反馈=============================================================================================================================================
    //APP相关意见
    @FormUrlEncoded
    @POST("user/feedback/create")
    fun userCreate(@Field("content") content: String,//内容
                   @Field("image") image: String,//图片
    ): Call<BaseBean<Any>>

    //对象意见反馈 工厂 商品，视频 举报
    @Headers("Content-Type:application/json")
    @POST("user/objectFeedback/create")
    fun objectFeedBackCreate(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //视频相关点赞
    @FormUrlEncoded
    @POST("video/video/digg")
    fun digg(@Field("video_id") video_id: Int,// 视频的id
    ): Call<BaseBean<DiggBean>>

    //设置置顶视频
    @FormUrlEncoded
    @POST("video/video/setTop")
    fun videoSetTop(@Field("video_id") video_id: Int,// 视频的id
    ): Call<BaseBean<Any>>

    //=======账号授权======================================================================================================================================================
    //授权前置信息校验
    @Headers("Content-Type:application/json")
    @POST("pay/alipay/preSendIdentity")
    fun preSendIdentity(@Body requestBody: RequestBody): Call<BaseBean<String>>

    //验证授权信息
    @Headers("Content-Type:application/json")
    @POST("pay/alipay/verifyIdentity")
    fun verifyIdentity(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //支付宝账号绑定
    @FormUrlEncoded
    @POST("pay/alipay/bind")
    fun alipayBind(@Field("code") code: String,
                   @Field("mobile") mobile: String?,
                   @Field("sms_code") sms_code: String?,
    ): Call<BaseBean<GetAuthTokenBean>>

    //支付宝提现
    @FormUrlEncoded
    @POST("pay/alipay/createWithdraw")
    fun withDraw(@Field("id") id: Int,
                 @Field("amount") amount: Double,
                 @Field("mobile") mobile: String,
                 @Field("sms_code") sms_code: String,
    ): Call<BaseBean<Any>>

    //数字证书
    @GET("pay/alipay/alipayParam")
    fun alipayParam(
    ): Call<BaseBean<String>>

    //=======我的钱包========================================================================================================================================================
    //微信绑定
    @FormUrlEncoded
    @POST("pay/wepay/bind")
    fun wepayBind(@Field("openid") openid: String,
                  @Field("unionid") unionid: String,
                  @Field("headimgurl") headimgurl: String,
                  @Field("country") country: String,
                  @Field("province") province: String,
                  @Field("city") city: String,
                  @Field("nickname") nickname: String,
                  @Field("sex") sex: String,
                  @Field("privilege") privilege: String,
                  @Field("mobile") mobile: String?,
                  @Field("sms_code") sms_code: String?,
    ): Call<BaseBean<BindUserInfoBean>>

    //微信提现
    @FormUrlEncoded
    @POST("pay/wepay/createWithdraw")
    fun createWithdraw(@Field("id") id: Int,
                       @Field("amount") amount: Double,
                       @Field("mobile") mobile: String,
                       @Field("sms_code") sms_code: String,
    ): Call<BaseBean<Any>>

    //我的钱包
    @GET("user/wallet/index")
    fun walletIndex(@Query("page") page: Int,// 页码
                    @Query("size") size: Int? = 10 // 页容
    ): Call<BaseBean<WalletIndexBean>>

    //我的钱包
    @GET("user/wallet/user")
    fun walletUser(
    ): Call<BaseBean<Wallet>>

    //提现记录
    @GET("user/wallet/remainLog")
    fun walletRemainLog(
    ): Call<BaseBean<MutableList<WalletLogBean>>>

    //=====认证===========================================================================================================================================
    //创建认证
    @FormUrlEncoded
    @POST("user/authentication/create")
    fun authenticationCreate(@Field("factory_name") factory_name: String,
                             @Field("contacter") contacter: String,
                             @Field("mobile") mobile: String,
                             @Field("code") code: String,
                             @Field("id_card") id_card: String,
                             @Field("license") license: String,
                             @Field("commitment") commitment: String,
                             @Field("invite_code") invite_code: String? = null,
    ): Call<BaseBean<AuthenticationBean>>

    //认证支付
    @FormUrlEncoded
    @POST("user/authentication/pay")
    fun authenticationPay(@Field("authentication_id") authentication_id: Int,// 认证申请ID
                          @Field("pay_type") pay_type: Int, //1 微信 2 现金  3 支付宝
    ): Call<BaseBean<AuthenticatePayBean>>

    //更新认证
    @FormUrlEncoded
    @POST("user/authentication/update")
    fun authenticationUpdate(@Field("authentication_id") authentication_id: Int,// 认证申请ID
                             @Field("factory_name") factory_name: String,
                             @Field("contacter") contacter: String,
                             @Field("mobile") mobile: String,
                             @Field("code") code: String,
                             @Field("id_card") id_card: String,
                             @Field("license") license: String,
                             @Field("commitment") commitment: String,
    ): Call<BaseBean<AuthenticationBean>>

    //获取认证信息
    @GET("user/authentication/get")
    fun authenticationGet(
    ): Call<BaseBean<AuthenticationBean>>

    //通过邀请码获取用户信息
    @GET("user/authentication/getUserByIviteCode")
    fun getUserByIviteCode(@Query("invite_code") invite_code: String,
    ): Call<BaseBean<UserByIviteCodeBean>>

    //=======文件/图片。。。。。==========================================================================================================================================
    //本地上传文件 Multipart
    @Multipart
    @POST("tool/localUpload")
    fun toolLocalUpload(
        @Part file: MultipartBody.Part,
    ): Call<BaseBean<ToolUpLoadBean>>

    //上传文件 Multipart
    @Multipart
    @POST("tool/upload")
    fun toolUpload(
        @Part file: MultipartBody.Part,
    ): Call<BaseBean<ToolUpLoadBean>>

    @Multipart
    @POST("tool/multiUpload")
    fun toolMultiUpload(
        @PartMap file: Map<String, @JvmSuppressWildcards MultipartBody>,
    ): Call<BaseBean<Any>>

    /**
     * Parameterless GET, so every call builds the same URL with no query string. The payload is
     * decoded as a single String rather than a bean, and interpreting its content is left entirely
     * to the caller.
     */
    @GET("index/docx")
    fun indexDocx(): Call<BaseBean<String>>

    /**
     * Parameterless GET that returns the whole area data set in one AreaJsonBean. No page, parent
     * id or level is sent, so every call fetches the same full response, and any reuse across
     * screens has to be arranged by the caller.
     */
    @GET("index/areaJson")
    fun areaJson(
    ): Call<BaseBean<AreaJsonBean>>

    //发送邮件
    @FormUrlEncoded
    @POST("tool/mail/sendDocument")
    fun mailSendDocument(@Field("address") address: String,
    ): Call<BaseBean<Any>>

    //=================================广告服务========================================================================
    @GET("advert/advert/list")
    fun advertList(@Query("tag") tag: String = "HOME_SHORTCUT,HOME_BANNER,HOME_VIDEO_TAGS",
                   @Query("scene") scene: String = "user_app"
    ): Call<BaseBean<AdvertListBean>>

    /**
     * scene defaults to user_app, the same default advertList uses, so argument-free calls to both
     * endpoints ask for the same scene. Passing null drops the scene parameter from the URL
     * altogether. Unlike advertList, there is no tag filter, and the payload is an AdvertUserBean
     * rather than an AdvertListBean.
     */
    @GET("advert/advert/user")
    fun advertUser(
        @Query("scene") scene: String = "user_app"
    ): Call<BaseBean<AdvertUserBean>>

    /**
     * Form POST with a single advert_id field. As a non-null Int it is always sent, so there is no
     * way to omit it, and 0 goes out as advert_id=0 instead of being skipped. The payload is
     * untyped, so the caller gets no updated advert data back.
     */
    @FormUrlEncoded
    @POST("advert/advert/updateLog")
    fun updateLog(@Field("advert_id") advert_id: Int,
    ): Call<BaseBean<Any>>

    //=================================好厂搜索========================================================================

    @GET("search/search/all")
    fun searchAll(@Query("keyword") keyWord: String?
    ): Call<BaseBean<SearchAllBean>>

    /**
     * Parameterless GET, so the same URL is built every time; unlike searchAll, it takes no
     * keyword. searchAll's keyword is nullable but has no default, so callers must pass it
     * explicitly, and passing null drops the keyword from the query.
     */
    @GET("search/search/top")
    fun searchTop(
    ): Call<BaseBean<SearchTopBean>>

    /**
     * Parameterless GET; no page or size is sent, so the whole history arrives in one
     * UserSearchHistoryBean rather than in pages.
     */
    @GET("user/search/history")
    fun userSearchHistory(
    ): Call<BaseBean<UserSearchHistoryBean>>

    //=================================货品商品物品产品========================================================================
    //商品详情
    @GET("goods/goods/get")
    fun goodsGet(@Query("goods_id") goods_id: Int,// 商品id
    ): Call<BaseBean<GoodsBean>>

    //拼件详情
    @GET("event/piece/get")
    fun goodsGet2(@Query("id") goods_id: Int,// 商品id
    ): Call<BaseBean<GoodsBean>>

    //商品的收藏
    @FormUrlEncoded
    @POST("goods/goods/collect")
    fun goodsCollect(@Field("goods_id") goods_id: Int, // 商品ID
                     @Field("tag") tag: String? = null, // 分组名
    ): Call<BaseBean<Any>>

    //删除商品的收藏
    @FormUrlEncoded
    @POST("goods/goods/removeCollect")
    fun goodsRemoveCollect(@Field("goods_ids") goods_ids: String, // 商品ID，字符串，逗号分隔，例：1,2,3
    ): Call<BaseBean<Any>>

    //取消工厂的关注
    @FormUrlEncoded
    @POST("factory/factory/unfollow")
    fun factoryRemoveCollect(@Field("factory_ids") factory_ids: String, // 工厂ID，字符串，逗号分隔，例：1,2,3
    ): Call<BaseBean<Any>>

    //商品列表
    @GET("goods/goods/list")
    fun goodsList(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int,// 页容
        @Query("keyword") keyWord: String? = null,
        @Query("order") order: Int? = null,// 排序
        @Query("direction") direction: Int? = null,
        @Query("factory_id") factory_id: Int? = null,
        @Query("category_id") category_id: Int? = null
        /*
                category_id
                order	1	integer	排序：1 综合 2 上新 3 起订量 4 价格
                goods_status	1	way	商品状态：0 出售中 1仓库中、5失效、2 等订金 4 定金法未备
                direction	1	way	价格排序（1 从低到高，0 从高到低）
                factory_id	1	way	店铺id
        */

    ): Call<BaseBean<MutableList<GoodsBean>>>

    //商品收藏列表
    @GET("goods/goods/collectList")
    fun goodsCollectList(@Query("page") page: Int,// 页码
                         @Query("size") size: Int,// 页容
                         @Query("direction") direction: Int? = null,//"排序：1 综合 3 起订量"
                         @Query("order") order: Int? = null,//"排序：0 从高到低  1 从低到高"
    ): Call<BaseBean<List<CollectListBean>>>

    //商品收藏标签列表
    @GET("goods/goods/collectTagList")
    fun goodsCollectTagList(
    ): Call<BaseBean<List<FollowTagBean>>>

    //店铺收藏,关注，列表
    @GET("factory/factory/followList")
    fun factoryFollowList(@Query("page") page: Int,// 页码
                          @Query("size") size: Int,// 页容
    ): Call<BaseBean<List<FactoryListBean>>>

    //店铺收藏标签列表
    @GET("factory/factory/followTagList")
    fun factoryFollowTagList(
    ): Call<BaseBean<List<FollowTagBean>>>

    //随机获取商品列表
    @GET("goods/goods/random")
    fun goodsRandom(
    ): Call<BaseBean<MutableList<GoodsBean>>>

    //============================规格配置===========================================================================
    @GET("goods/category/list")
    fun categoryList(
    ): Call<BaseBean<List<FilterDiaBean>>>
    //========================厂家相关=====================================================================

    //工厂的收藏
    @FormUrlEncoded
    @POST("factory/factory/follow")
    fun factoryFollow(@Field("factory_id") factory_id: Int, // 工厂ID
                      @Field("tag") tag: String? = null, // 分组名
    ): Call<BaseBean<Any>>

    /**
     * The payload type is a nullable MutableList, unlike the other list endpoints here, so the
     * declared type admits a null list and callers must null-check before iterating. No paging
     * parameters are sent, so the full list arrives in one response.
     */
    @GET("factory/trade/list")
    fun tradeList(
    ): Call<BaseBean<MutableList<TradeListBean>?>>

    @GET("factory/factory/list")
    fun factoryList(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int,// 页容
        @Query("keyword") keyWord: String? = null,
        @Query("trade_id") trade_id: Int? = null,// 会员行业
        @Query("area_id") area_id: Int? = null,// 地区ID
        @Query("order") order: Int? = null,//"排列顺序，1 综合 2 上新（最近上新）3 起订量（最低起订）",
        @Query("custom_production") custom_production: Int? = null,//"定制生产 1是 0否",
        @Query("foreign_order") foreign_order: Int? = null,//"跨境订单，接受海外订单 0否 1是",
        @Query("founded_10_year") founded_10_year: Int? = null,//"成立10年以上 0否 1是",
        @Query("fast_answer") fast_answer: Int? = null,//"快速答复 0否 1是",
        @Query("processing_method") processing_method: Int? = null,//"权威信任 #id依靠逗号分隔",
        @Query("foundry_model") foundry_model: Int? = null,//"生产能力常用 #id依靠逗号分隔",
        @Query("area") area: String? = null,//"面积：1表示 [0,500)，2表示: [500，1000) 3表示:[1000，3000) 4表示：[3000,5000) 5表示：[5000，10000) 6表示：>=10000",
        @Query("employee") employee: String? = null,// 员工人数：1表示： [0,10) 2表示：[11,20) 3表示：[21,50) 4表示：[51,100) 5表示：>=100",
        @Query("moq") moq: String? = null,// 起订量 1表示：<=1000件 2表示：[1000,5000)件 3表示：[5000,10000)件 4表示：>=10000件",

        ): Call<BaseBean<List<FactoryListBean>>>

    //推荐工厂列表
    @GET("factory/factory/recommend")
    fun factoryRecommend(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int,// 页容
    ): Call<BaseBean<List<FactoryListBean>>>

    /**
     * category_id is a required non-null Int with no default. Every brand request is therefore for
     * exactly one category, and the parameter is always in the URL; 0 is sent as category_id=0
     * rather than being omitted.
     */
    @GET("goods/brand/list")//记得传值
    fun brandList(
        @Query("category_id") category_id: Int,
    ): Call<BaseBean<List<BrandListBean>>>

    //获取厂家详情
    @GET("factory/factory/get")
    fun factoryDetail(
        @Query("factory_id") factory_id: Int
    ): Call<BaseBean<FactoryDetailBean>>
    //========================厂家相关 end=====================================================================

    //============================询价 订单===========================================================================
    //询价列表
    @GET("enquiry/enquiry/list")
    fun enquiryList(@Query("type") type: Int? = null,//1  匹配 2 最新. 默认：2
                    @Query("order") order: Int? = null,
                    @Query("page") page: Int,// 页码
                    @Query("size") size: Int? = 10,// 页容
    ): Call<BaseBean<List<EnquiryBean>>>

    //商品分类列表 有父子级
    @GET("goods/category/parents")
    fun categoryParents(
    ): Call<BaseBean<List<EnquiryBean>>>

    //创建询价单
    @FormUrlEncoded
    @POST("enquiry/enquiry/create")
    fun enquiryCreate(@Field("category_id") category_id: Int, // 询价分类
                      @Field("mobile") mobile: String,// 手机号
                      @Field("title") title: String,// 询价标题
                      @Field("type") type: Int,// 询价标识 1 有意向 2  仅询价
                      @Field("quantity") quantity: Int,// 询价数量
                      @Field("price") price: Float,// 采购价格
                      @Field("lead_date") lead_date: String,// 交货日期
                      @Field("province_id") province_id: Int,// 省/直辖市
                      @Field("city_id") city_id: Int,// 市 ，如直辖市传递id一致
                      @Field("district_id") district_id: Int,// 区
                      @Field("need_invoice") need_invoice: Int,// 是否需要发票：0 否 1 是
                      @Field("images") images: String? = null,// 询价图片多个字符串逗号分隔
                      @Field("detail") detail: String? = null,//	询价描述
    ): Call<BaseBean<Any>>

    //修改询价单
    @FormUrlEncoded
    @POST("enquiry/enquiry/modify")
    fun enquiryModify(@Field("category_id") category_id: Int, // 询价分类
                      @Field("mobile") mobile: String,// 手机号
                      @Field("enquiry_id") enquiry_id: Int,// 询价单
                      @Field("title") title: String,// 询价标题
                      @Field("type") type: Int,// 询价标识 1 有意向 2  仅询价
                      @Field("quantity") quantity: Int,// 询价数量
                      @Field("price") price: Float,// 采购价格
                      @Field("lead_date") lead_date: String,// 交货日期
                      @Field("province_id") province_id: Int,// 省/直辖市
                      @Field("city_id") city_id: Int,// 市 ，如直辖市传递id一致
                      @Field("district_id") district_id: Int,// 区
                      @Field("need_invoice") need_invoice: Int,// 是否需要发票：0 否 1 是
                      @Field("images") images: String? = null,// 询价图片多个字符串逗号分隔
                      @Field("detail") detail: String? = null,//	询价描述
    ): Call<BaseBean<Any>>

    //获取询价单
    @GET("enquiry/enquiry/get")
    fun enquiryDetail(@Query("enquiry_id") enquiry_id: Int, // 询价ID
    ): Call<BaseBean<EnquiryBean>>

    //工厂发起详价/被发起询价列表
    @GET("enquiry/enquiry/userList")
    fun enquiryUserList(@Query("status") status: Int,//状态 0 询价 1 被联系
                        @Query("page") page: Int,// 页码
                        @Query("size") size: Int,// 页容
    ): Call<BaseBean<EnquiryListBean>>

    //取消询价或者联系工厂
    @FormUrlEncoded
    @POST("enquiry/enquiry/update")
    fun enquiryUpdate(@Field("enquiry_id") enquiry_id: Int, // 询价ID
                      @Field("status") status: Int,//状态 0 已发起 1 已取消 2 被联系
    ): Call<BaseBean<Any>>

    //获取联系列表
    @GET("enquiry/enquiry/connectList")
    fun enquiryConnectList(@Query("enquiry_id") enquiry_id: Int,// 询价ID
    ): Call<BaseBean<List<EnquiryConnectBean>>>

    //联系工厂，联系用户
    @FormUrlEncoded
    @POST("enquiry/enquiry/connect")
    fun enquiryConnect(@Field("issuer_id") issuer_id: Int, // 需要联系的工厂id或者用户id
                       @Field("enquiry_id") enquiry_id: Int,// 询价ID
    ): Call<BaseBean<Any>>
    //============================询价 订单 end===========================================================================

    //============================购物车===========================================================================
    //购物车列表
    @GET("cart/cart/list")
    fun cartList(): Call<BaseBean<List<CartListBean>>>

    //移入收藏
    @FormUrlEncoded
    @POST("cart/cart/moveToCollect")
    fun moveToCollect(@Field("cart_ids") cart_ids: String,// 购物车ID,多个逗号分隔
    ): Call<BaseBean<Any>>

    //移出购物车
    @FormUrlEncoded
    @POST("cart/cart/remove")
    fun cartRemove(@Field("cart_ids") cart_id: String,// 购物车ID,多个逗号分隔
    ): Call<BaseBean<Any>>

    //加入购物车
    @Headers("Content-Type:application/json")
    @POST("cart/cart/add")
    fun cartAdd(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //更新购物车数量
    @FormUrlEncoded
    @POST("cart/cart/updateQuantity")
    fun cartUpdateQuantity(@Field("cart_id") cart_id: Int,// 购物车ID
                           @Field("quantity") quantity: Int,// 数量
    ): Call<BaseBean<Any>>

    //商务治谈购物车列表
    @GET("cart/contract/list")
    fun cartListContract(): Call<BaseBean<List<CartListBean>>>

    //商务治谈移入收藏
    @FormUrlEncoded
    @POST("cart/contract/moveToCollect")
    fun moveToCollectcontract(@Field("cart_ids") cart_ids: String,// 购物车ID,多个逗号分隔
    ): Call<BaseBean<Any>>

    //商务洽谈移出购物车
    @FormUrlEncoded
    @POST("cart/contract/remove")
    fun cartRemoveContract(@Field("cart_ids") cart_id: String,// 购物车ID,多个逗号分隔
    ): Call<BaseBean<Any>>

    //商务治谈加入购物车
    @Headers("Content-Type:application/json")
    @POST("cart/contract/add")
    fun cartAddContract(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    ////商务洽谈更新购物车数量
    @FormUrlEncoded
    @POST("cart/contract/updateQuantity")
    fun cartUpdateQuantityContract(@Field("cart_id") cart_id: Int,// 购物车ID
                                   @Field("quantity") quantity: Int,// 数量
    ): Call<BaseBean<Any>>
    //============================购物车 end===========================================================================

    //============================订单服务===========================================================================
    //创建订单
    @Headers("Content-Type:application/json")
    @POST("order/order/create")
    fun orderCreate(@Body requestBody: RequestBody): Call<BaseBean<OrderCreateBean>>

    //获取订单列表
    @GET("order/order/list")
    fun orderList(@Query("status") status: Int,
                  @Query("page") page: Int,// 页码
                  @Query("size") size: Int// 页容
    ): Call<BaseBean<MutableList<OrderListBean>>>

    //获取订单详情
    @GET("order/order/get")
    fun orderGet(@Query("order_no") order_no: String, // 订单号
    ): Call<BaseBean<OrderGetBean>>

    //请求支付
    @FormUrlEncoded
    @POST("order/order/pay")
    fun orderPay(@Field("order_no") order_no: String,// 订单号
                 @Field("pay_type") pay_type: Int,// 支付类型，微信支付 1 余额支付 2
                 @Field("env") env: Int? = 2,// 支付渠道，默认 2
    ): Call<BaseBean<OrderPayBean>>

    //取消订单
    @FormUrlEncoded
    @POST("order/order/close")
    fun orderClose(@Field("order_no") order_no: String,// 订单号
                   @Field("cancel_code") cancel_code: Int,// 取消订单的原因代码
                   @Field("cancel_desc") cancel_desc: String,// 取消订单的原因描述
                   @Field("cancel_comment") cancel_comment: String,// 取消订单的原因描述

    ): Call<BaseBean<Any>>

    //删除订单
    @FormUrlEncoded
    @POST("order/order/delete")
    fun orderDelete(@Field("order_no") order_no: String,// 订单号
    ): Call<BaseBean<Any>>

    //确认收货
    @FormUrlEncoded
    @POST("order/order/confirm")
    fun orderConfirm(@Field("order_no") order_no: String,// 订单号
    ): Call<BaseBean<Any>>

    //督促发货
    @FormUrlEncoded
    @POST("order/order/alertDelivery")
    fun orderAlertDelivery(@Field("order_no") order_no: String,// 订单号
    ): Call<BaseBean<Any>>

    //请购买(定做)
    @FormUrlEncoded
    @POST("order/order/produce")
    fun orderProduce(@Field("address_id") address_id: Int,// 地址ID
                     @Field("goods_id") goods_id: Int,// 货品ID
                     @Field("produce_detail_id") produce_detail_id: Int,// 生产定做详情id
                     @Field("produce_type") produce_type: Int,// 生产类型，1 流水线 2 样品 3 小批量
                     @Field("produce_kind") produce_kind: Int,// 生产类型，1 大货 2 外贸 3内贸
                     @Field("lead_time") lead_time: String,// 交货日期
                     @Field("sell_price") sell_price: Double,// 用户出价，Ps 必须 ≥ 后台定价
                     @Field("quantity") quantity: Int,// 采购数量
                     @Field("user_remark") user_remark: String? = null,// 备注信息
    ): Call<BaseBean<OrderCreateBean>>

    //计算运费
    @GET("order/order/calculateFreight")
    fun orderCalculateFreight(@Query("address_id") address_id: Int, // 用户地址 ID
                              @Query("goods") goods: String,// goods 字段为 对象数组，对象字段如下：factory_address_id : 数字类型，厂址 ID goods_id : 数字类型，商品 ID goods_quantity : 数字类型，商品数量 goods_weight : 数字类型，商品重量（存在商品重量时直接计算）
    ): Call<BaseBean<List<OrderCalculateFreightBean>>>

    //计算基础运费
    @GET("order/order/baseFreight")
    fun orderBaseFreight(@Query("address_id") address_id: Int, // 用户地址 ID
                         @Query("goods_id") goods: Int,// 商品 ID
    ): Call<BaseBean<Double>>

    //提交备注,订单增加备注
    @FormUrlEncoded
    @POST("order/order/updateRemark")
    fun orderUpdateRemark(@Field("order_no") order_no: String,// 订单号
                          @Field("remark") remark: String,// 备注
    ): Call<BaseBean<Any>>

    //再来一单
    @GET("order/order/reorder")
    fun orderReorder(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int,// 页容
    ): Call<BaseBean<List<OrderReorderBean>>>

    //删除再来一单的信息
    @FormUrlEncoded
    @POST("order/order/deleteReorder")
    fun deleteReorder(@Field("goods_id") goods_id: Int,// 商品ID
                      @Field("goods_sku_id") goods_sku_id: Int,// 商品节点
    ): Call<BaseBean<Any>>

    //获取工厂双方订单列表
    @GET("order/order/twoSidesOrderList")
    fun twoSidesOrderList(@Query("factory_id") factory_id: Int,// 工厂ID
                          @Query("day") day: Int? = 30,// 天数
    ): Call<BaseBean<MutableList<OrderListBean>>>

    //预购/定金法
    @GET("order/contract/get")
    fun orderContractGet(
        @Query("order_no") order_no: String, // 订单号
    ): Call<BaseBean<MutableList<ContractGetBean>>>

    //定金法 contract_ids 多个用逗号分隔
    @Headers("Content-Type:application/json")
    @POST("order/contract/pay")
    fun orderContractPay(@Body requestBody: RequestBody): Call<BaseBean<Any>>
    //============================快递公司===========================================================================
    //退货快递公司列表
    @GET("freight/company/list")
    fun freightCompanyList(
    ): Call<BaseBean<MutableList<FreightCompanyListBean>>>

    //============================售后退款===========================================================================
    //退款原因列表
    @GET("order/refund/reason")
    fun refundReasons(
    ): Call<BaseBean<RefundReasonsBean>>

    //申请退款
    @FormUrlEncoded
    @POST("order/refund/create")
    fun refundCreate(@Field("order_no") order_no: String,// 订单ID
                     @Field("order_goods_id") order_goods_id: String,// 申请退货商品ID
                     @Field("refund_num") refund_num: String,// 申请退货商品数量
                     @Field("refund_type") refund_type: String,// 退款类型
                     @Field("has_receive") has_receive: Int,// 0 未收到货  1 已收到货
                     @Field("refund_code") refund_code: String,// 退款原因代码
                     @Field("refund_desc") refund_desc: String,// 退款描述
                     @Field("user_desc") user_desc: String,// 退款描述
                     @Field("images") images: String? = null,// 凭证图片
    ): Call<BaseBean<RefundGetBean>>

    //退货/款 申请单列表
    @GET("order/refund/list")
    fun refundList(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int? = 10,// 页容
    ): Call<BaseBean<MutableList<RefundListBean>>>

    //退款申请单详情
    @GET("order/refund/get")
    fun refundGet(
        @Query("order_refund_id") order_refund_id: Int, // 退货单ID
    ): Call<BaseBean<RefundGetBean>>

    //修改退款单
    @FormUrlEncoded
    @POST("order/refund/update")
    fun refundUpdate(@Field("order_refund_id") order_refund_id: Int,// 退货单ID
                     @Field("refund_type") refund_type: String,// 退款类型
                     @Field("has_receive") has_receive: Int,// 0 未收到货  1 已收到货
                     @Field("refund_code") refund_code: String,// 退款原因代码
                     @Field("refund_desc") refund_desc: String,// 退款描述
                     @Field("refund_amount") refund_amount: String,// 退款金额
                     @Field("user_desc") user_desc: String,// 退款描述
                     @Field("images") images: String? = null,// 凭证图片
    ): Call<BaseBean<Any>>

    //取消退款申请
    @FormUrlEncoded
    @POST("order/refund/cancel")
    fun refundCancel(@Field("order_refund_id") order_refund_id: Int,// 退货单ID
                     @Field("status") status: Int,// 退货状态
    ): Call<BaseBean<Any>>

    //退款进度列表
    @GET("order/refund/history")
    fun refundHistory(
        @Query("order_refund_id") order_refund_id: Int, // 退货单ID
    ): Call<BaseBean<RefundHistoryBean>>

    //退货商品上传物流信息
    @FormUrlEncoded
    @POST("order/refund/send")
    fun refundSend(@Field("order_refund_id") order_refund_id: Int, // 退货单ID
                   @Field("freight_company") freight_company: String,//物流公司的名称
                   @Field("freight_code") freight_code: String,//物流公司的代码
                   @Field("delivery_number") delivery_number: String,//物流单号
    ): Call<BaseBean<Any>>

    //申请仲裁
    @Headers("Content-Type:application/json")
    @POST("order/refund/appeal")
    fun refundAppeal(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //删除退款单
    @FormUrlEncoded
    @POST("order/refund/delete")
    fun refundDelete(@Field("order_refund_id") order_refund_id: Int, // 退货单ID
    ): Call<BaseBean<Any>>

    //仲裁详情
    @GET("order/refund/appealDetail")
    fun appealDetail(
        @Query("order_refund_id") order_refund_id: Int, // 退货单ID
    ): Call<BaseBean<AppealDetailBean>>
    //============================售后退款 end===========================================================================

    //============================优惠券===========================================================================
    //获取用户优惠券
    @GET("discount/coupon/users")
    fun couponUsers(@Query("type") type: Int// 0 不可用 1 可用
    ): Call<BaseBean<List<CouponBean>>>

    //未使用的优惠劵
    @GET("discount/coupon/validCoupon")
    fun validCoupon(
        // 优惠券类型 0 通用 1 首次下单  2 最高可满减 3 指定物品 4 指定商家
    ): Call<BaseBean<MutableList<CouponBean>>>
    //获得优惠券可用的优惠券
    /*
     * goods_factory[goods][goods_id]:	1	integer	物品 ID
    goods_factory[goods][sell_price]:	1	integer	物品售卖金额(深复制)
    goods_factory[goods][category_parent_id]	0	integer	物品购买的分类ID
    goods_factory[factory][factory_id]:	1	integer	厂商 ID
    goods_factory[factory][factory_address_ids]	1	array	厂商地址合集(深复制) 【格式: a-b-c-d】
    [
        'area' => [array]【省-市-区】
        'reamrk' => [string] 【具体地址】
    ]
    */
    @Headers("Content-Type:application/json")
    @POST("discount/coupon/available")
    fun couponAvailable(@Body requestBody: RequestBody): Call<BaseBean<AvailableCouponBean>>

    //用户领取优惠券活动
    @FormUrlEncoded
    @POST("discount/coupon/draw")
    fun couponDraw(@Field("id") id: Int, // 活动ID
    ): Call<BaseBean<Any>>


    //============================优惠券 end===========================================================================

    //============================账号相关===========================================================================
    //拉黑
    @FormUrlEncoded
    @POST("user/blacklist/create")
    fun userBlacklistCreate(@Field("target_user_id") target_user_id: Int, // 用户ID
    ): Call<BaseBean<Any>>

    //拉黑取消
    @FormUrlEncoded
    @POST("user/blacklist/cancel")
    fun userBlacklistCancel(@Field("target_user_id") target_user_id: Int, // 用户ID
    ): Call<BaseBean<Any>>

    //拉黑列表
    @GET("user/blacklist/list")
    fun userBlacklistList(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int// 页容
    ): Call<BaseBean<List<UserBlackListBean>>>

    //举报
    @FormUrlEncoded
    @POST("user/accusation/create")
    fun userAccusationCreate(@Field("target_user_id") target_user_id: Int, // 用户ID
                             @Field("other") other: String, // 举报原因
    ): Call<BaseBean<Any>>

    //获取地址列表
    @GET("user/address/list")
    fun userAddressList(
    ): Call<BaseBean<List<AddressListBean>>>

    //获取默认地址
    @GET("user/address/default")
    fun userAddressDefault(
    ): Call<BaseBean<AddressListBean>>

    //删除地址
    @FormUrlEncoded
    @POST("user/address/delete")
    fun userAddressDelete(@Field("user_address_id") user_address_id: Int, //地址id
    ): Call<BaseBean<Any>>

    //修改地址
    @FormUrlEncoded
    @POST("user/address/update")
    fun userAddressUpdate(@Field("user_address_id") user_address_id: Int, //地址id
                          @Field("name") name: String, //用户名
                          @Field("mobile") mobile: String,//电话号码
                          @Field("province") province: String,//省
                          @Field("city") city: String,//市
                          @Field("district") district: String,//区
                          @Field("address") address: String,//具体地址
                          @Field("address_ids") address_ids: String,//ID数字用逗号分割
                          @Field("is_default") is_default: Int,//是否默认的 0 否 1是
                          @Field("tag") tag: String? = null,//标签 0 公司 1 家 2 学校
    ): Call<BaseBean<Any>>

    //创建地址
    @FormUrlEncoded
    @POST("user/address/create")
    fun userAddressCreate(@Field("name") name: String, //用户名
                          @Field("mobile") mobile: String,//电话号码
                          @Field("province") province: String,//省
                          @Field("city") city: String,//市
                          @Field("district") district: String,//区
                          @Field("address") address: String,//具体地址
                          @Field("address_ids") address_ids: String,//ID数字用逗号分割
                          @Field("is_default") is_default: Int,//是否默认的 0 否 1是
                          @Field("tag") tag: String? = null,//标签 0 公司 1 家 2 学校
    ): Call<BaseBean<Any>>

    //我足迹商品
    @GET("user/goodsTrace/list")
    fun userGoodsTraceList(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int// 页容
    ): Call<BaseBean<List<UserTraceListBean>>>

    // 删除我足迹商品
    @FormUrlEncoded
    @POST("user/goodsTrace/delete")
    fun userGoodsTraceDelete(@Field("goods_trace_id") goods_trace_id: String, //多个逗号分隔
    ): Call<BaseBean<Any>>

    //获取某个用户发布的商品
    @GET("goods/goods/userGoodsList")
    fun userGoodsList(@Query("user_id") user_id: Int,//用户ID
                      @Query("page") page: Int,// 页码
                      @Query("size") size: Int// 页容
    ): Call<BaseBean<List<GoodsBean>>>

    //获取某个机构/工厂发布的视频列表
    @GET("video/open/listOfUser")
    fun videoListOfUser(@Query("user_id") user_id: Int,//用户ID
                        @Query("page") page: Int,// 页码
                        @Query("size") size: Int// 页容
    ): Call<BaseBean<MutableList<VideoListBean>>>

    //获取用户关注的视频列表
    @GET("video/video/follow")
    fun videoFollow(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int// 页容
    ): Call<BaseBean<MutableList<VideoListBean>>>

    //获取用户点赞的视频列表
    @GET("video/video/diggList")
    fun videoDigg(
        @Query("user_id") user_id: Int,//用户ID
    ): Call<BaseBean<MutableList<VideoListBean>>>

    //获取用户首页信息，粉丝信息,作品数量信息
    @GET("user/home/index")
    fun userHomeIndex(
        @Query("user_id") user_id: Int,//用户ID
    ): Call<BaseBean<HomeIndexBean>>
    //============================账号相关 end===========================================================================

    //============================其他服务===========================================================================
    //上传商品等等上报数据
    @Headers("Content-Type:application/json")
    @POST("client/action/create")
    fun actionCreate(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //上报app错误
    @Headers("Content-Type:application/json")
    @POST("client/error/create")
    fun errorCreate(@Body requestBody: RequestBody): Call<BaseBean<Any>>
    //============================其他服务 end===========================================================================


    //============================拼件平台===========================================================================
    //活动首页列表
    @GET("event/event/homeList")
    fun eventHomeList(): Call<BaseBean<MutableList<EventHomeListBean>>>
    //==============================================================================================================================================

    //============================宠物===========================================================================
    //宠物分类列表
    @GET("pet/category/list")
    fun petCategoryList(
    ): Call<BaseBean<List<PetCategoryBean>>>

    //创建宠物
    @Headers("Content-Type:application/json")
    @POST("pet/pet/create")
    fun petCreate(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //删除宠物
    @Headers("Content-Type:application/json")
    @POST("pet/pet/delete")
    fun petDelete(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //宠物详情
    @GET("pet/pet/get")
    fun petGet(
        @Query("id") id: Int,
    ): Call<BaseBean<PetBean>>

    //宠物列表
    @GET("pet/pet/list")
    fun petList(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int,// 页容
        @Query("user_id") user_id: Int? = null,//用户ID
    ): Call<BaseBean<List<PetBean>>>

    //修改宠物
    @Headers("Content-Type:application/json")
    @POST("pet/pet/update")
    fun petUpdate(@Body requestBody: RequestBody): Call<BaseBean<Any>>
    //============================宠物 end===========================================================================

    //============================视频平台===========================================================================
    //评论点赞
    @FormUrlEncoded
    @POST("video/comment/digg")
    fun commentDigg(@Field("comment_id") comment_id: Int,
    ): Call<BaseBean<VideoCommentDiggBean>>

    //获取视频的评论回复
    @GET("video/comment/subList")
    fun commentSubList(@Query("comment_id") comment_id: Int,
                       @Query("page") page: Int,// 页码
                       @Query("size") size: Int// 页容
    ): Call<BaseBean<MutableList<VideoCommentBean>>>

    //获取视频的评论
    @GET("video/comment/list")
    fun commentList(@Query("video_id") video_id: Int,
                    @Query("page") page: Int,// 页码
                    @Query("size") size: Int// 页容
    ): Call<BaseBean<MutableList<VideoCommentBean>>>

    // 删除发布的视频
    @FormUrlEncoded
    @POST("video/video/delete")
    fun videDelete(@Field("video_id") video_id: Int,
    ): Call<BaseBean<Any>>

    //分享视频
    @FormUrlEncoded
    @POST("video/video/share")
    fun videoShare(@Field("video_id") video_id: Int,
    ): Call<BaseBean<Any>>

    //视频标签列表
    @GET("video/open/videoTagList")
    fun videoTagList(
    ): Call<BaseBean<MutableList<VideoTagListBean>>>

    //获取视频列表
    @GET("video/open/list")
    fun videoListV11(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int? = 10// 页容
    ): Call<BaseBean<MutableList<VideoListBean>>>

    //视频回复
    @FormUrlEncoded
    @POST("video/comment/create")
    fun commentCreate(@Field("video_id") video_id: String,
                      @Field("pid") pid: String,
                      @Field("content") content: String,
    ): Call<BaseBean<VideoCommentBean>>

    //发布视频
    @FormUrlEncoded
    @POST("video/video/create")
    fun videoCreate(@Field("url") url: String, // 视频地址
                    @Field("video_width") video_width: Int, // 视频宽度
                    @Field("video_height") video_height: Int, // 视频高度
                    @Field("oss_thumb_url") oss_thumb_url: String, // 封面地址
                    @Field("summary") summary: String, // 简介
                    @Field("relation_goods_id") relation_goods_id: String? = null, // 关联商品ID
    ): Call<BaseBean<Any>>

    //获取首页视频列表,系统推荐列表
    @GET("video/open/list")
    fun videoListNoToken(
        @Query("page") page: Int,// 页码
        @Query("size") size: Int// 页容
    ): Call<BaseBean<MutableList<VideoListBean>>>

    //视频日志接口
    @GET("video/video/log")
    fun videoLog(@Query("video_id") video_id: Int,// 视频id
    ): Call<BaseBean<Any>>

    //搜索视频列表
    @GET("video/open/search")
    fun videoSearch(@Query("order") order: Int,//排序：1 综合 2 最新 3 热度
                    @Query("page") page: Int,// 页码 必填
                    @Query("size") size: Int,// 页容 必填
                    @Query("keyword") keyWord: String,//关键字
    ): Call<BaseBean<MutableList<VideoListBean>>>
    //============================视频平台 end===========================================================================

    //============================公众号===========================================================================
    @GET("im/im/home")
    fun chatMessageChatList(
    ): Call<BaseBean<ImHomeBean>>

    /**
     * All three query parameters are required Ints, so every request names the other user and a
     * page window. For example, chatMessageGet(7, 1, 20) builds
     * im/im/chatLog?to_user_id=7&page=1&size=20. The payload is one ChatMessageListBean rather
     * than a bare list, like fansList and enquiryUserList and unlike most paged endpoints here,
     * which return List or MutableList directly.
     */
    @GET("im/im/chatLog")
    fun chatMessageGet(
        @Query("to_user_id") to_user_id: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<ChatMessageListBean>>

    @FormUrlEncoded
    @POST("im/im/setReaded")
    fun setReaded(
        @Field("aa") aa: String? = null,
    ): Call<BaseBean<Any>>

    /**
     * menu_id is a required non-null Int, so it is always in the query, even when it is 0. The
     * payload is a single ImFaqBean rather than a list.
     */
    @GET("im/im/faq")
    fun getImFaq(
        @Query("menu_id") menu_id: Int,
    ): Call<BaseBean<ImFaqBean>>
    //============================公众号 end===========================================================================

    //============================橙色===========================================================================
    @GET("app/design/get")
    fun getDesign(
        @Query("scene") scene: Int = 2,
    ): Call<BaseBean<DesignBean>>

    /**
     * service has no default, unlike getDesign's scene, which defaults to 2, so every caller must
     * choose the value explicitly. The result is typed as a MutableList, so a caller may modify it
     * in place without copying.
     */
    @GET("app/broadcast/list")
    fun broadcastList(
        @Query("service") service: Int, //使用场景 2app1小程序
    ): Call<BaseBean<MutableList<BroadcastListBean>>>
    //============================橙色 end===========================================================================

    //============================工厂===========================================================================
    //商家商品列表
    @GET("business/goods/list")
    fun businessGoodsList(
        @Query("status") status: Int, //1 审核中 2 已出售 3 待出售 4售罄 5未过审
        @Query("page") page: Int,// 页码
        @Query("size") size: Int// 页容
    ): Call<BaseBean<List<GoodsBean>>>

    //商品操作
    @FormUrlEncoded
    @POST("business/goods/action")
    fun businessAction(
        @Field("goods_id") goods_id: Int, //商品id
        @Field("status") status: Int, // 1 开启 2 关闭 3 删除
    ): Call<BaseBean<Any>>
    //============================工厂 end===========================================================================

    //============================商家===========================================================================
    //获取工厂的个人主页
    @GET("business/factory/index")
    fun businessFactoryIndex(): Call<BaseBean<FactoryHomeBean>>

    //获取工厂的简略信息
    @GET("business/factory/simpleInfo")
    fun businessFactorySimpleInfo(): Call<BaseBean<FactorySimpleInfoBean>>

    //关闭工厂，取消营业
    @FormUrlEncoded
    @POST("business/factory/close")
    fun businessFactoryClose(
        @Field("aa") aa: String? = null,
    ): Call<BaseBean<Any>>

    //获取商品的历史数据
    @GET("business/goods/statistic")
    fun businessStatistic(
        @Query("goods_id") goods_id: Int,
    ): Call<BaseBean<FactoryHomeBean>>

    //商家获取订单详情
    @GET("business/order/get")
    fun businessOrderGet(
        @Query("order_no") order_no: String, // 订单号
    ): Call<BaseBean<OrderGetBean>>

    //商家协议确认订单
    @FormUrlEncoded
    @POST("business/order/accept")
    fun orderAccept(
        @Field("order_no") order_no: String,// 订单号
    ): Call<BaseBean<Any>>

    @Headers("Content-Type:application/json")
    @POST("business/order/send")
    fun businessOrderSend(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    /**
     * Same JSON pattern as businessOrderSend: the caller-built RequestBody is sent verbatim under
     * an application/json header. A malformed or mismatched body is not caught before sending, so
     * any problem with it surfaces only in the response. The payload is untyped.
     */
    @Headers("Content-Type:application/json")
    @POST("business/refund/refund")
    fun businessRefund(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    /**
     * Another JSON-body POST under business/refund. No parameter names an order or refund, so
     * every identifier has to travel inside the caller's JSON. The RequestBody is sent as built,
     * with its content type forced to application/json.
     */
    @Headers("Content-Type:application/json")
    @POST("business/refund/delayDeliverTime")
    fun delayDeliverTime(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    /**
     * size defaults to 10, so businessRefundList(1) builds page=1&size=10, while
     * businessRefundList(1, null) drops size and leaves the page length to the server. It returns
     * the same RefundListBean items as the user-side refundList, but typed as List rather than
     * MutableList, so a caller that wants to edit the items in place must copy them first.
     */
    @GET("business/refund/list")
    fun businessRefundList(
        @Query("page") page: Int,//页数
        @Query("size") size: Int? = 10,// 页容
    ): Call<BaseBean<List<RefundListBean>>>

    /**
     * JSON-body POST like the other business/refund calls; the rejection details live entirely in
     * the caller-built RequestBody. It shares its header, body type and payload type with
     * businessRefund and differs only in the last path segment, so calling the wrong method sends
     * the same body to a different action.
     */
    @Headers("Content-Type:application/json")
    @POST("business/refund/reject")
    fun businessRefundReject(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //商家仲裁详情
    @GET("business/refund/appealDetail")
    fun businessAppealDetail(
        @Query("order_refund_id") order_refund_id: Int, // 退货单ID
    ): Call<BaseBean<AppealDetailBean>>

    /**
     * status is required and sent as given, and nothing here checks that it is one of the codes
     * listed beneath it. size has no default, unlike businessRefundList, so every caller picks the
     * page length. For example, businessOrderList(4, 1, 20) builds
     * business/order/list?status=4&page=1&size=20.
     */
    @GET("business/order/list")
    fun businessOrderList(
        @Query("status") status: Int,
        //0/全部订单 2/待支付 4/待发货 6/待收货 8/申请取消/退货退款中  10/已完成 20/仲裁中 21/申请延长收货/退货退款中
        @Query("page") page: Int,//页数
        @Query("size") size: Int// 页容
    ): Call<BaseBean<List<OrderListBean>>>

    //商家地址列表
    @GET("business/address/list")
    fun businessAddressList(
        @Query("type") type: Int? = 3,
    ): Call<BaseBean<List<AddressListBean>>>

    //商家地址详情
    @GET("business/address/get")
    fun businessAddressDetail(
        @Query("type") type: Int,
        @Query("id") id: Int,
    ): Call<BaseBean<AddressListBean>>

    //创建商家地址
    @Headers("Content-Type:application/json")
    @POST("business/address/create")
    fun businessAddressCreate(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //修改商家地址
    @Headers("Content-Type:application/json")
    @POST("business/address/update")
    fun businessAddressUpdate(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    //删除商家地址
    @Headers("Content-Type:application/json")
    @POST("business/address/delete")
    fun businessAddressDelete(@Body requestBody: RequestBody): Call<BaseBean<Any>>

    /**
     * Parameterless GET, so the URL never varies between calls. The payload is a single
     * WithdrawLastInfoBean rather than a list or page.
     */
    @GET("business/withdraw/lastInfo")
    fun withdrawLastInfo(): Call<BaseBean<WithdrawLastInfoBean>>

    /**
     * The parameter is named body rather than requestBody as elsewhere, but it behaves the same
     * way. The RequestBody is sent verbatim with its content type overridden to application/json,
     * so everything the submission needs must already be serialized into it. Unlike the
     * form-encoded withdrawal calls above, no field is typed here, so nothing in the signature
     * forces an amount or verification code to be present.
     */
    @Headers("Content-Type:application/json")
    @POST("business/withdraw/submit")
    fun withdrawSubmit(@Body body: RequestBody): Call<BaseBean<Any>>

    //============================工厂 end===========================================================================
    //============================厂家商品===========================================================================
    //获取分类
    @GET("goods/category/byFactory")
    fun categoryByFactory(
        @Query("factory_id") factory_id: Int
    ): Call<BaseBean<MutableList<CategoryByFactoryBean>>>

}

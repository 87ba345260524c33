/*
 * Declares the Retrofit service contract the app uses to talk to its backend. It covers chat, the
 * video feed and comments, follows and collections, goods and factories, enquiries, cart, orders,
 * refunds, payment, withdrawal, login, profile, addresses, blacklist and factory authentication.
 * Retrofit builds the implementation at runtime from the annotations. Each method resolves its
 * relative path against the configured base URL and adds query parameters, form fields or
 * multipart parts taken from its arguments. The reply is decoded into a BaseBean wrapping that
 * endpoint's data type. The interface holds no state, and a returned Call sends nothing until it
 * is executed or enqueued.
 */
package com.zalvolio.haochang.app.http

import com.zalvolio.haochang.app.general.bean.ToolUpLoadBean
import com.zalvolio.haochang.app.im.bean.ChatMessageListBean
import com.zalvolio.haochang.app.im.bean.ChatconversationBean
import com.zalvolio.haochang.app.main.bean.DiggBean
import com.zalvolio.haochang.app.main.bean.HomeIndexBean
import com.zalvolio.haochang.app.main.bean.UserSearchHistoryBean
import com.zalvolio.haochang.app.main.bean.VideoCommentBean
import com.zalvolio.haochang.app.main.bean.VideoCommentDiggBean
import com.zalvolio.haochang.app.main.bean.VideoLisdBean
import com.zalvolio.haochang.app.main.bean.VideoTagListBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCalculateFreightBean
import com.zalvolio.haochang.app.manufacturer.goods.bean.OrderCreateBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.CategoryByFactoryBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryConnectBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.EnquiryListBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.TradeListBean
import com.zalvolio.haochang.app.manufacturer.order.bean.FreightCompanyListBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.OrderListBean
import com.zalvolio.haochang.app.manufacturer.order.bean.PayBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundGetBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundHistoryBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundListBean
import com.zalvolio.haochang.app.manufacturer.order.bean.RefundReasonsBean
import com.zalvolio.haochang.app.receipt.bean.CartListBean
import com.zalvolio.haochang.app.user.address.bean.AddressListBean
import com.zalvolio.haochang.app.user.login.bean.LoginBean
import com.zalvolio.haochang.app.user.login.bean.VersionCheckBean
import com.zalvolio.haochang.app.user.user.bean.AuthenticationBean
import com.zalvolio.haochang.app.user.user.bean.BindUserInfoBean
import com.zalvolio.haochang.app.user.user.bean.CollectListBean
import com.zalvolio.haochang.app.user.user.bean.FactoryHomeBean
import com.zalvolio.haochang.app.user.user.bean.FollowFansListBean
import com.zalvolio.haochang.app.user.user.bean.GetAuthTokenBean
import com.zalvolio.haochang.app.user.user.bean.OrderReorderBean
import com.zalvolio.haochang.app.user.user.bean.UserBlackListBean
import com.zalvolio.haochang.app.user.user.bean.UserHomeMypageBean
import com.zalvolio.haochang.app.user.user.bean.UserTraceListBean
import com.zalvolio.haochang.app.user.user.bean.WalletIndexBean
import com.zalvolio.haochang.base.http.BaseBean
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Every method returns a Call of BaseBean, so callers unwrap one envelope whatever the endpoint.
 * The generic argument is all that tells the converter what shape the data field takes, so a type
 * that doesn't match the JSON shows up only when the response is decoded, never at compile time. A
 * Call runs once, and retrying means cloning it. Paths carry no leading slash, so they are
 * appended to the base URL's path rather than replacing it. Retrofit requires that base URL to end
 * in a slash.
 */
interface ApiInterface {

    //————————————————————————客服站内聊天消息———————————————————————————————————
    @GET("chat.message/list")
    fun chatMessageChatList():Call<BaseBean<List<ChatconversationBean>>>
    /**
     * Fetches one page of message history with a single other user, chosen by to_user_id. All
     * three values are non-null Ints, so each is always in the query. For example, (7, 2, 20)
     * requests chat.message/get?to_user_id=7&page=2&size=20. The result is one ChatMessageListBean
     * rather than a list, unlike chatMessageChatList above, which takes no arguments and returns a
     * list of conversations. Both chat paths lack the v11. prefix that the other feature endpoints
     * carry.
     */
    @GET("chat.message/get")
    fun chatMessageGet(@Query("to_user_id") to_user_id:Int,@Query("page") page:Int, @Query("size") size:Int):Call<BaseBean<ChatMessageListBean>>
    //————————————————————————首页———————————————————————————————————
    @GET("v11.video.open/list")
    fun videoListNoToken(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<VideoLisdBean>>>

    /**
     * 视频点赞
     */
    @FormUrlEncoded
    @POST("v11.video.video/digg")
    fun digg(
        @Field("video_id") videoId: Int
    ): Call<BaseBean<DiggBean>>


    /**
     * 视频评论列表(不含子评论)
     */
    @GET("v11.video.comment/list")
    fun commentList(
        @Query("video_id") videoId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<VideoCommentBean>>>


    /**
     * 视频子评论列表
     */
    @GET("v11.video.comment/subList")
    fun commentSubList(
        @Query("comment_id") commentId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<VideoCommentBean>>>

    /**
     * Loads a user's home data by user_id as a single HomeIndexBean. The id is always sent because
     * the parameter is a non-null Int. It is separate from userHomeMypage further down, which
     * takes no id at all and returns a different bean, UserHomeMypageBean, so changes to one page
     * model do not carry over to the other.
     */
    @GET("v11.user.home/index")
    fun userHomeIndex(
        @Query("user_id") userId: Int
    ): Call<BaseBean<HomeIndexBean>>

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("v11.video.comment/digg")
    fun commentDigg(
        @Field("comment_id") commentId: Int
    ): Call<BaseBean<VideoCommentDiggBean>>

    /**
     * 创建评论
     */
    @FormUrlEncoded
    @POST("v11.video.comment/create")
    fun commentCreate(
        @Field("video_id") videoId: String,
        @Field("pid") pid: String,
        @Field("content") content: String
    ): Call<BaseBean<VideoCommentBean>>

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("v11.user.accusation/create")
    fun userAccusationCreate(
        @Field("target_user_id") target_user_id: Int,
        @Field("other") other: String
    ): Call<BaseBean<Any>>


    //————————————————————————工厂店铺(关注店铺)———————————————————————————————————
    @GET("v11.factory.factory/followList")
    fun factoryFollowList(@Query("page") page: Int, @Query("size") size: Int): Call<BaseBean<List<FactoryListBean>>>

    /**
     * Follows a factory, optionally filing it under a tag. Because tag defaults to null and
     * Retrofit leaves out a form field whose value is null, factoryFollow(12) posts only
     * factory_id=12, while factoryFollow(12, "A") posts factory_id=12&tag=A. The default lives in
     * the Kotlin interface, so only Kotlin callers get it. Java callers must pass tag explicitly,
     * null included.
     */
    @FormUrlEncoded
    @POST("v11.factory.factory/follow")
    fun factoryFollow(
        @Field("factory_id") factoryId: Int,
        @Field("tag") tag: String? = null
    ): Call<BaseBean<Any>>

    /**
     * Posts to the factory unfollow path. All ids travel in the one factory_ids string, so the
     * caller joins them before the call, and the whole batch is form-encoded as a single value,
     * with special characters percent-escaped. An empty string still sends the field, just with no
     * value. goodsRemoveCollect and moveToCollect further down take their id batches the same way.
     */
    @FormUrlEncoded
    @POST("v11.factory.factory/unfollow")
    fun factoryRemoveCollect(@Field("factory_ids") factory_ids: String):Call<BaseBean<Any>>

    /**
     * Follows a user by followed_user_id. Most write calls here declare BaseBean<Any>, but this
     * one has its data decoded as an Int, so a caller can read a number back from the reply. The
     * declared type fixes only that the data field is numeric. A non-numeric data value would fail
     * at decoding rather than at compile time.
     */
    @FormUrlEncoded
    @POST("v11.user.follow/follow")
    fun follow(@Field("followed_user_id") followed_user_id: Int): Call<BaseBean<Int>>

    /**
     * Pages through the accounts the current user follows. size is nullable with a null default,
     * so followList(1) sends only page=1 while followList(1, 20) sends page=1&size=20. The data
     * type is declared nullable, so callers must handle a response whose data is null before
     * reading the FollowFansListBean.
     */
    @GET("v11.user.follow/myFollow")
    fun followList(@Query("page") page: Int, @Query("size") size: Int? = null): Call<BaseBean<FollowFansListBean?>>

    /**
     * Counterpart of followList for the accounts that follow the current user. It uses the same
     * page and size handling and returns the same nullable FollowFansListBean payload. For
     * example, fansList(3) requests v11.user.follow/followMe?page=3 with no size in the query.
     * Because both lists share one bean type, a change to that bean affects both screens that read
     * them.
     */
    @GET("v11.user.follow/followMe")
    fun fansList(@Query("page") page: Int, @Query("size") size: Int? = null): Call<BaseBean<FollowFansListBean?> >

    /**
     * Lists follow tags for factories as FollowTagBean entries. goodsCollectTagList below returns
     * the same bean type for goods collections, so both tag lists share one model and changing
     * FollowTagBean changes both. It takes no parameters, so every call sends an identical
     * request.
     */
    @GET("v11.factory.factory/followTagList")
    fun factoryFollowTagList():Call<BaseBean<List<FollowTagBean>>>

    //————————————————————————商品,收藏———————————————————————————————————
    @GET("v11.goods.goods/collectList")
    fun goodsCollectList(@Query("page") page: Int,
                         @Query("size") size: Int,
                         @Query("direction") direction: Int? = null,
                         @Query("order") order: Int? = null):Call<BaseBean<List<CollectListBean>>>
    /**
     * Goods-side counterpart of factoryFollowTagList, also typed as a list of FollowTagBean.
     * goodsCollect and factoryFollow each take their tag as a free, nullable string, so nothing in
     * these signatures ties a posted tag to an entry returned by either tag list.
     */
    @GET("v11.goods.goods/collectTagList")
    fun goodsCollectTagList():Call<BaseBean<List<FollowTagBean>>>
    /**
     * Only page and size are always sent. keyword, order, direction, factory_id and category_id
     * are each dropped from the query when null, so one method serves plain listing, keyword
     * search, one factory's goods or one category. Retrofit adds parameters in declaration order,
     * so goodsList(1, 20, keyword = "cup", factory_id = 5) requests
     * v11.goods.goods/list?page=1&size=20&keyword=cup&factory_id=5. The optional arguments include
     * four consecutive nullable Ints, so passing them by position is easy to misalign; named
     * arguments keep them straight.
     */
    @GET("v11.goods.goods/list")
    fun goodsList(@Query("page") page: Int,
                  @Query("size") size: Int,
                  @Query("keyword") keyword:String?=null,
                  @Query("order") order:Int?=null,
                  @Query("direction") direction:Int?=null,
                  @Query("factory_id") factory_id: Int?=null,
                  @Query("category_id") category_id: Int?=null):Call<BaseBean<List<GoodsBean>>>
    /**
     * Pages through recommended factories, with page and size both required and no filter
     * parameters. It returns the same FactoryListBean model as factoryFollowList and factoryList,
     * so a change to that bean reaches all three lists.
     */
    @GET("v11.factory.factory/recommend")
    fun factoryRecommend(@Query("page") page: Int,
                         @Query("size") size: Int):Call<BaseBean<List<FactoryListBean>>>
//————————————————————————生产(需求类型)———————————————————————————————————
    /**
     * 询盘管理
     */
    @GET("v11.enquiry.enquiry/list")
    fun enquiryList(
        @Query("type") type: Int? = null,
        @Query("order") order: Int? = null,
        @Query("page")page:Int,
        @Query("size") size: Int? = 10
    ): Call<BaseBean<List<EnquiryBean>>>

    /**
     * 询盘详情
     */
    @GET("v11.enquiry.enquiry/get")
    fun enquiryDetail(
        @Query("enquiry_id") enquiry_id:Int
    ):Call<BaseBean<EnquiryBean>>

//————————————————————————购物车———————————————————————————————————

    @GET("v11.cart.cart/list")
    fun cartList():Call<BaseBean<List<CartListBean>>>
//————————————————————————订单———————————————————————————————————
    @GET("v11.order.order/reorder")
    fun orderReorder(@Query("page")page:Int,
                     @Query("size") size: Int):Call<BaseBean<List<OrderReorderBean>>>

    /**
     * Posts a mobile number and an integer type to the SMS endpoint. Both are non-null, so both
     * fields are always in the form body, and the type value is sent exactly as given. The reply
     * data is declared as a list of Int. loginByMobile, userChangeMobile and checkUser each take a
     * separate code string, and nothing in these signatures links those calls to this one, so any
     * ordering between them is kept by the caller.
     */
    @FormUrlEncoded
    @POST("v11.sms.sms/send")
    fun smsSend(
        @Field("mobile") mobile: String,
        @Field("type") type: Int
    ): Call<BaseBean<List<Int>>>

    @Multipart
    @POST("tool/upload")
    fun toolUpload(@Part file: MultipartBody.Part): Call<BaseBean<ToolUpLoadBean>>

    @Multipart
    @POST("tool/multiUpload")
    fun toolMultiUpload(@PartMap file: Map<String, @JvmSuppressWildcards MultipartBody>): Call<BaseBean<Any>>

    /**
     * Same shape as toolUpload: one unnamed MultipartBody.Part answered with ToolUpLoadBean. The
     * only difference is that it posts to tool/localUpload, so choosing between the two methods is
     * purely a choice of which endpoint handles the file.
     */
    @Multipart
    @POST("tool/localUpload")
    fun toolLocalUpload(@Part file: MultipartBody.Part): Call<BaseBean<ToolUpLoadBean>>

    /**
     * 支付宝支付所需参数
     */
    @GET("pay.alipay/alipayParam")
    fun alipayParam(): Call<BaseBean<String>>

    /**
     * Posts profile fields such as openid, unionid, nickname and headimgurl to the pay.wepay bind
     * endpoint. All nine parameters are non-null Strings with no defaults, so every field is
     * always in the form body, and a caller missing a value must still pass a string. privilege is
     * a single string, so any list form has to be flattened before the call. Values are
     * form-encoded, so characters such as '/' or '?' in headimgurl are escaped in transit.
     */
    @FormUrlEncoded
    @POST("pay.wepay/bindUserInfo")
    fun bindUserInfo(
        @Field("openid") openid: String,
        @Field("unionid") unionid: String,
        @Field("headimgurl") headimgurl: String,
        @Field("country") country: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("nickname") nickname: String,
        @Field("sex") sex: String,
        @Field("privilege") privilege: String,
    ): Call<BaseBean<BindUserInfoBean>>


    /**
     * 创建提现订单
     * @param id
     * @param amount
     */
    @FormUrlEncoded
    @POST("pay.wepay/createWithdraw")
    fun createWithdraw(
        @Field("id") id: Int,
        @Field("amount") amount: Double,
    ): Call<BaseBean<Any>>

    /**
     * 根据code获取认证信息
     * @param code 授权后回跳url中code
     */
    @FormUrlEncoded
    @POST("pay.alipay/getAuthToken")
    fun getAuthToken(
        @Field("code") code: String,
    ): Call<BaseBean<GetAuthTokenBean>>

    /**
     * 协议文档
     */
    @GET("index/docx")
    fun indexDocx(): Call<BaseBean<String>>

    /**
     * 验证码登录
     * @param mobile
     * @param code
     */
    @FormUrlEncoded
    @POST("v11.user.user/loginByMobile")
    fun loginByMobile(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
    ): Call<BaseBean<LoginBean>>

    /**
     * Logs in with a single token string. It answers with the same LoginBean as loginByMobile and
     * loginByPasswd, so handling of a successful result can be shared across the three routes.
     * Only the request fields differ: token here, mobile and code there, or mobile and passwd.
     */
    @FormUrlEncoded
    @POST("v11.user.user/loginByOneKey")
    fun loginByOneKey(
        @Field("token") token: String
    ): Call<BaseBean<LoginBean>>

    /**
     * 密码登录
     * @param mobile
     * @param passwd
     */
    @FormUrlEncoded
    @POST("v11.user.user/loginByPasswd")
    fun loginByPasswd(
        @Field("mobile") mobile: String,
        @Field("passwd") passwd: String,
    ): Call<BaseBean<LoginBean>>

    /**
     * 设置密码
     * @param passwd
     */
    @FormUrlEncoded
    @POST("v11.user.user/setPasswd")
    fun setPasswd(
        @Field("passwd") passwd: String,
    ): Call<BaseBean<Any>>

    /**
     * 发送协议文件
     * @param address
     */
    @FormUrlEncoded
    @POST("tool.mail/sendDocument")
    fun mailSendDocument(
        @Field("address") address: String
    ): Call<BaseBean<Any>>

    /**
     * 我的 个人首页
     */
    @GET("v11.user.home/mypage")
    fun userHomeMypage(): Call<BaseBean<UserHomeMypageBean>>

    /**
     * 修改头像,昵称
     * @param avatar 头像url
     * @param nickname
     * @param summary
     */
    @FormUrlEncoded
    @POST("v11.user.home/profile")
    fun userProfile(
        @Field("avatar") avatar: String,
        @Field("nickname") nickname: String? = null,
        @Field("summary") summary: String? = null,
    ): Call<BaseBean<Any>>


    /**
     * 版本检查
     * @param version 版本号
     */
    @GET("v11.app.version/check")
    fun versionCheck(
        @Query("version") version: String
    ): Call<BaseBean<VersionCheckBean>>

    /**
     * 添加收货地址
     * @param name
     * @param mobile
     * @param province
     * @param city
     * @param district
     * @param address
     * @param address_ids
     * @param is_default
     * @param tag
     */
    @FormUrlEncoded
    @POST("v11.user.address/create")
    fun userAddressCreate(
        @Field("name") name: String,
        @Field("mobile") mobile: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("district") district: String,
        @Field("address") address: String,
        @Field("address_ids") address_ids: String,
        @Field("is_default") is_default: Int,
        @Field("tag") tag: String? = null
    ): Call<BaseBean<Any>>


    /**
     * 获取默认收货地址
     */
    @GET("v11.user.address/default")
    fun userAddressDefault(): Call<BaseBean<AddressListBean>>

    /**
     * 删除收货地址
     * @param user_address_id 收货地址id
     */
    @FormUrlEncoded
    @POST("v11.user.address/delete")
    fun userAddressDelete(
        @Field("user_address_id") user_address_id: Int
    ): Call<BaseBean<Any>>

    /**
     * 收货地址列表
     * @param value 任意值
     */
    @FormUrlEncoded
    @POST("v11.user.address/list")
    fun userAddressList(
        @Field("") value: String
    ): Call<BaseBean<List<AddressListBean>>>


    /**
     * 编辑收货地址
     * @param user_address_id 地址id
     * @param name
     * @param mobile
     * @param province
     * @param city
     * @param district
     * @param address
     * @param address_ids
     * @param is_default
     * @param tag
     */
    @FormUrlEncoded
    @POST("v11.user.address/update")
    fun userAddressUpdate(
        @Field("user_address_id") user_address_id: Int,
        @Field("name") name: String,
        @Field("mobile") mobile: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("district") district: String,
        @Field("address") address: String,
        @Field("address_ids") address_ids: String,
        @Field("is_default") is_default: Int,
        @Field("tag") tag: String? = null
    ): Call<BaseBean<Any>>


    /**
     * 移出黑名单
     * @param target_user_id
     */
    @FormUrlEncoded
    @POST("v11.user.blacklist/cancel")
    fun userBlacklistCancel(
        @Field("target_user_id") target_user_id: Int
    ): Call<BaseBean<Any>>

    /**
     * 加入黑名单
     * @param target_user_id
     */
    @FormUrlEncoded
    @POST("v11.user.blacklist/create")
    fun userBlacklistCreate(
        @Field("target_user_id") target_user_id: Int
    ): Call<BaseBean<Any>>

    /**
     * 黑名单列表
     * @param page 取决于返回值的响应头page信息
     */
    @GET("v11.user.blacklist/list")
    fun userBlacklistList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<UserBlackListBean>>>

    /**
     * 修改手机号
     * @param before 旧手机号
     * @param after 新手机号
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("v11.user.user/changeMobile")
    fun userChangeMobile(
        @Field("before") before: String,
        @Field("after") after: String,
        @Field("code") code: String,
    ): Call<BaseBean<Any>>

    /**
     * 创建反馈
     * @param content
     * @param image 用逗号分隔
     */
    @FormUrlEncoded
    @POST("v11.user.feedback/create")
    fun userCreate(
        @Field("content") content: String,
        @Field("image") image: String,
    ): Call<BaseBean<Any>>

    /**
     * 他人的模特商品列表
     * @param user_id
     * @param page 取决于返回值的响应头page信息
     */
    @GET("v11.goods.goods/userGoodsList")
    fun userGoodsList(
        @Query("user_id") user_id: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<GoodsBean>>>

    /**
     * 删除用户的商品轨迹
     * @param goods_trace_id id列表,用逗号分隔
     */
    @FormUrlEncoded
    @POST("v11.user.goodsTrace/delete")
    fun userGoodsTraceDelete(
        @Field("goods_trace_id") goods_trace_id: String,
    ): Call<BaseBean<Any>>

    /**
     * 用户的商品轨迹列表
     * @param page 取决于返回值的响应头page信息
     */
    @GET("v11.user.goodsTrace/list")
    fun userGoodsTraceList(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<UserTraceListBean>>>

    /**
     * 用户搜索记录列表
     */
    @GET("v11.user.search/history")
    fun userSearchHistory(): Call<BaseBean<UserSearchHistoryBean>>

    /**
     * 获取钱包信息
     * @param page 取决于返回值的响应头page信息
     */
    @GET("v11.user.wallet/index")
    fun walletIndex(
        @Query("page") page: Int,
        @Query("size") size: Int? = 10
    ): Call<BaseBean<WalletIndexBean>>

    /**
     * 检查身份证和手机号
     * @param mobile 法人手机号
     * @param code 身份证号
     * @return
     */
    @FormUrlEncoded
    @POST("v11.user.user/checkUser")
    fun checkUser(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
    ): Call<BaseBean<Any>>

    /**
     * 创建审核
     * @param factory_name
     * @param contacter 法人
     * @param mobile
     * @param code 身份证
     * @param id_card 法人身份证地址
     * @param license 营业执照地址
     * @param commitment 承诺函地址
     * @return
     */
    @FormUrlEncoded
    @POST("v11.user.authentication/create")
    fun authenticationCreate(
        @Field("factory_name") factory_name: String,
        @Field("contacter") contacter: String,
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("id_card") id_card: String,
        @Field("license") license: String,
        @Field("commitment") commitment: String,
    ): Call<BaseBean<AuthenticationBean>>

    /**
     * 获取审核详情
     * @return
     */
    @GET("v11.user.authentication/get")
    fun authenticationGet(): Call<BaseBean<AuthenticationBean>>

    /**
     * 审核缴费
     * @param authentication_id
     * @param pay_type 见 PayTypeBindingAdapter.pay_type
     * @return
     */
    @FormUrlEncoded
    @POST("v11.user.authentication/pay")
    fun authenticationPay(
        @Field("authentication_id") authentication_id: Int,
        @Field("pay_type") pay_type: Int,
    ): Call<BaseBean<PayBean>>

    /**
     * 修改审核信息
     * @param authentication_id
     * @param factory_name
     * @param contacter 法人
     * @param mobile
     * @param code 身份证
     * @param id_card 法人身份证地址
     * @param license 营业执照地址
     * @param commitment 承诺函地址
     * @return
     */
    @FormUrlEncoded
    @POST("v11.user.authentication/update")
    fun authenticationUpdate(
        @Field("authentication_id") authentication_id: Int,
        @Field("factory_name") factory_name: String,
        @Field("contacter") contacter: String,
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("id_card") id_card: String,
        @Field("license") license: String,
        @Field("commitment") commitment: String,
    ): Call<BaseBean<AuthenticationBean>>

    /*经营者————————————————————————————————————————————————————————————————————*/

    /**
     * 获取经营工厂信息
     * @return
     */
    @GET("v11.business.factory/index")
    fun businessFactoryIndex(): Call<BaseBean<FactoryHomeBean>>

    /**
     * 获取认领工厂商品
     * @return
     */
    @GET("v11.business.goods/list")
    fun businessGoodsList(
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<GoodsBean>>>

    /**
     * 经营者获取订单列表
     * @return
     */
    @GET("v11.business.order/list")
    fun businessOrderList(
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Call<BaseBean<List<OrderListBean>>>


    /**
     * 获取订单详情
     * @return
     */
    @GET("v11.business.order/get")
    fun businessOrderGet(
        @Query("order_no") order_no: String,
    ): Call<BaseBean<OrderGetBean>>

    /**
     * 经营者接单
     * @param order_no 订单编号
     * @return
     */
    @FormUrlEncoded
    @POST("v11.business.order/accept")
    fun orderAccept(
        @Field("order_no") order_no: String,
    ): Call<BaseBean<Any>>

    /**
     * 获取售后订单列表
     * @return
     */
    @GET("v11.business.refund/list")
    fun businessRefundList(
        @Query("page") page: Int,
        @Query("size") size: Int? = 10
    ): Call<BaseBean<List<RefundListBean>>>

    /**
     * 获取工厂商品数据统计
     * @return
     */
    @GET("v11.business.goods/statistic")
    fun businessStatistic(
        @Query("goods_id") goods_id: Int,
    ): Call<BaseBean<FactoryHomeBean>>

    /**
     * 商品操作
     * @param goods_id
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("v11.business.goods/action")
    fun businessAction(
        @Field("goods_id") goods_id: Int,
        @Field("status") status: Int,
    ): Call<BaseBean<Any>>

    /**
     * @param issuer_id
     * @param enquiry_id
     * @return
     */
    @FormUrlEncoded
    @POST("v11.enquiry.enquiry/connect")
    fun enquiryConnect(
        @Field("issuer_id") issuer_id: Int,
        @Field("enquiry_id") enquiry_id: Int,
    ): Call<BaseBean<Any>>

    /**
     * @param enquiry_id
     * @return
     */
    @GET("v11.enquiry.enquiry/connectList")
    fun enquiryConnectList(
        @Query("enquiry_id") enquiry_id: Int,
    ): Call<BaseBean<List<EnquiryConnectBean>>>

    /**
     * 创建询盘
     * @param title
     * @param type
     * @param quantity
     * @param price
     * @param lead_date
     * @param province_id
     * @param city_id
     * @param district_id
     * @param need_invoice
     * @param images
     * @param detail
     * @return
     */
    @GET("v11.enquiry.enquiry/create")
    fun enquiryCreate(
        @Query("title") title: String,
        @Query("type") type: Int,
        @Query("quantity") quantity: Int,
        @Query("price") price: Float,
        @Query("lead_date") lead_date: String,
        @Query("province_id") province_id: Int,
        @Query("city_id") city_id: Int,
        @Query("district_id") district_id: Int,
        @Query("need_invoice") need_invoice: Int,
        @Query("images") images: String? = null,
        @Query("detail") detail: String? = null,
    ): Call<BaseBean<Any>>

    /**
     * 修改询盘
     * @param enquiry_id
     * @param title
     * @param type
     * @param quantity
     * @param price
     * @param lead_date
     * @param province_id
     * @param city_id
     * @param district_id
     * @param need_invoice
     * @param images
     * @param detail
     * @return
     */
    @GET("v11.enquiry.enquiry/modify")
    fun enquiryModify(
        @Query("enquiry_id") enquiry_id: Int,
        @Query("title") title: String,
        @Query("type") type: Int,
        @Query("quantity") quantity: Int,
        @Query("price") price: Float,
        @Query("lead_date") lead_date: String,
        @Query("province_id") province_id: Int,
        @Query("city_id") city_id: Int,
        @Query("district_id") district_id: Int,
        @Query("need_invoice") need_invoice: Int,
        @Query("images") images: String? = null,
        @Query("detail") detail: String? = null,
    ): Call<BaseBean<Any>>

    /**
     * 修改询盘
     * @param enquiry_id
     * @param status
     * @return
     */
    @GET("v11.enquiry.enquiry/update")
    fun enquiryUpdate(
        @Query("enquiry_id") enquiry_id: Int,
        @Query("status") status: Int,
    ): Call<BaseBean<Any>>

    /**
     * 我的询盘
     * @param status 见 EnquiryListBean.getStatus
     * @param page
     * @param size
     * @return
     */
    @GET("v11.enquiry.enquiry/userList")
    fun enquiryUserList(
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Call<BaseBean<EnquiryListBean>>

    /**
     * 获取公司信息
     * @return
     */
    @GET("v11.factory.factory/get")
    fun factoryDetail(
        @Query("factory_id") factory_id: Int,
    ): Call<BaseBean<FactoryDetailBean>>


    /**
     * 获取公司列表
     * @param page
     * @param size
     * @param keyword
     * @return
     */
    @GET("v11.factory.factory/list")
    fun factoryList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("keyword") keyword: String? = null,
        @Query("trade_id") trade_id: Int? = null,
        @Query("area_id") area_id: Int? = null,
        @Query("order") order: Int? = null,
        @Query("custom_production") custom_production: Int? = null,
        @Query("foreign_order") foreign_order: Int? = null,
        @Query("founded_10_year") founded_10_year: Int? = null,
        @Query("fast_answer") fast_answer: Int? = null,
        @Query("processing_method") processing_method: Int? = null,
        @Query("foundry_model") foundry_model: Int? = null,
        @Query("area") area: String? = null,
        @Query("employee") employee: String? = null,
        @Query("moq") moq: String? = null,
    ): Call<BaseBean<List<FactoryListBean>>>

    /**
     * 获取公司分类
     * @param factory_id
     * @return
     */
    @GET("v11.goods.category/byFactory")
    fun categoryByFactory(
        @Query("factory_id") factory_id: Int,
    ): Call<BaseBean<List<CategoryByFactoryBean>>>

    /**
     * Creates a production order for one goods item. Each value is its own field here, unlike
     * orderCreate, which takes all goods as one JSON string. Both return OrderCreateBean, so
     * callers handle either result through one type. Every field except user_remark is always
     * posted, and user_remark is left out when null. With Retrofit's built-in string conversion,
     * sell_price is written with Double.toString: 99.5 goes as 99.5, 100 as 100.0, and values of
     * ten million or more switch to exponent form such as 1.0E7. lead_time goes exactly as the
     * caller formats it.
     */
    @FormUrlEncoded
    @POST("v11.order.order/produce")
    fun orderProduce(
        @Field("address_id") address_id: Int,
        @Field("goods_id") goods_id: Int,
        @Field("produce_detail_id") produce_detail_id: Int,
        @Field("produce_type") produce_type: Int,
        @Field("produce_kind") produce_kind: Int,
        @Field("lead_time") lead_time: String,
        @Field("sell_price") sell_price: Double,
        @Field("quantity") quantity: Int,
        @Field("user_remark") user_remark: String? = null,
    ): Call<BaseBean<OrderCreateBean>>

    /**
     * 生产行业列表
     */
    @GET("v11.factory.trade/list")
    fun tradeList(): Call<BaseBean<List<TradeListBean>>>

    /**
     * 收藏商品
     * @param goods_id 商品id
     * @param tag 分组名
     * @return
     */
    @FormUrlEncoded
    @POST("v11.goods.goods/collect")
    fun goodsCollect(
        @Field("goods_id") goods_id: Int,
        @Field("tag") tag: String? = null,
    ): Call<BaseBean<Any>>

    /**
     * 商品详情
     * @param goods_id
     * @return
     */
    @GET("v11.goods.goods/get")
    fun goodsGet(
        @Query("goods_id") goods_id: Int
    ): Call<BaseBean<GoodsBean>>

    /**
     * 取消商品收藏
     * @param goods_ids
     * @return
     */
    @FormUrlEncoded
    @POST("v11.goods.goods/removeCollect")
    fun goodsRemoveCollect(
        @Field("goods_ids") goods_ids: String,
    ): Call<BaseBean<Any>>

    /**
     * 创建订单
     * @param address_id  收货地址id
     * @param goods
     * [{"goods_id":1,"goods_sku_id":10,"quantity":2,"produce_detail_id":[3,6]}...  修订时无goods_sku_id和produce_detail_id}...]
     * // goods_sku_id 商品规格id produce_detail_id 定制细则id
     * @param is_from_cart 是否来自购物车 (购物车并没有删除)
     * @param user_remark 创建订单表单中的备注留言
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/create")
    fun orderCreate(
        @Field("address_id") address_id: Int,
        @Field("goods") goods: String,
        @Field("is_from_cart") is_from_cart: Int? = 0,
        @Field("user_remark") user_remark: String? = null,
    ): Call<BaseBean<OrderCreateBean>>

    /**
     * 查看运费
     * @param address_id 收货地址id
     * @param goods [{"goods_id":1,"goods_sku_id":10,"quantity":2,"produce_detail_id":[3,6]}...]
     * // goods_sku_id 商品规格id produce_detail_id 定制细则id
     * @return
     */
    @GET("v11.order.order/calculateFreight")
    fun orderCalculateFreight(
        @Query("address_id") address_id: Int,
        @Query("goods") goods: String,
    ): Call<BaseBean<List<OrderCalculateFreightBean>>>

    /**
     * 取消订单
     * @param order_no
     * @param cancel_code
     * @param cancel_desc
     * @param cancel_comment
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/close")
    fun orderClose(
        @Field("order_no") order_no: String,
        @Field("cancel_code") cancel_code: Int,
        @Field("cancel_desc") cancel_desc: String,
        @Field("cancel_comment") cancel_comment: String,
    ): Call<BaseBean<Any>>

    /**
     * 订单确认收货
     * @param order_no
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/confirm")
    fun orderConfirm(
        @Field("order_no") order_no: String,
    ): Call<BaseBean<Any>>

    /**
     * 删除订单
     * @param order_no
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/delete")
    fun orderDelete(
        @Field("order_no") order_no: String,
    ): Call<BaseBean<Any>>

    /**
     * 订单详情
     * @param order_no
     * @return
     */
    @GET("v11.order.order/get")
    fun orderGet(
        @Query("order_no") order_no: String,
    ): Call<BaseBean<OrderGetBean>>

    /**
     * 获取订单列表
     * @param status
     * @return
     */
    @GET("v11.order.order/list")
    fun orderList(
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Call<BaseBean<List<OrderListBean>>>

    /**
     * 订单支付
     * @param order_no
     * @param pay_type
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/pay")
    fun orderPay(
        @Field("order_no") order_no: String,
        @Field("pay_type") pay_type: Int,
    ): Call<BaseBean<PayBean>>

    /**
     * 取消售后单
     * @param order_refund_id
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.refund/cancel")
    fun refundCancel(
        @Field("order_refund_id") order_refund_id: Int,
        @Field("status") status: Int,
    ): Call<BaseBean<Any>>

    /**
     * 创建售后单
     * @param order_no
     * @param order_goods_id
     * @param refund_num
     * @param refund_type
     * @param has_receive
     * @param refund_code
     * @param refund_desc
     * @param user_desc
     * @param images
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.refund/create")
    fun refundCreate(
        @Field("order_no") order_no: String,
        @Field("order_goods_id") order_goods_id: String,
        @Field("refund_num") refund_num: String,
        @Field("refund_type") refund_type: String,
        @Field("has_receive") has_receive: Int,
        @Field("refund_code") refund_code: String,
        @Field("refund_desc") refund_desc: String,
        @Field("user_desc") user_desc: String,
        @Field("images") images: String? = null,
    ): Call<BaseBean<RefundGetBean>>

    /**
     * 删除售后单
     * @param order_refund_id
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.refund/delete")
    fun refundDelete(
        @Field("order_refund_id") order_refund_id: Int,
    ): Call<BaseBean<Any>>

    /**
     * 售后详情
     * @param order_refund_id
     * @return
     */
    @GET("v11.order.refund/get")
    fun refundGet(
        @Query("order_refund_id") order_refund_id: Int,
    ): Call<BaseBean<RefundGetBean>>

    /**
     * 获取售后操作记录
     * @param order_refund_id
     * @return
     */
    @GET("v11.order.refund/history")
    fun refundHistory(
        @Query("order_refund_id") order_refund_id: Int,
    ): Call<BaseBean<RefundHistoryBean>>

    /**
     * 售后列表
     * @param page
     * @param size
     * @return
     */
    @GET("v11.order.refund/list")
    fun refundList(
        @Query("page") page: Int,
        @Query("size") size: Int? = 10,
    ): Call<BaseBean<List<RefundListBean>>>

    /**
     * 售后原因列表
     * @return
     */
    @GET("v11.order.refund/reason")
    fun refundReasons(): Call<BaseBean<RefundReasonsBean>>

    /**
     * 售后更新
     * @param order_refund_id
     * @param refund_type
     * @param has_receive
     * @param refund_code
     * @param refund_desc
     * @param refund_amount
     * @param user_desc
     * @param images
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.refund/update")
    fun refundUpdate(
        @Field("order_refund_id") order_refund_id: Int,
        @Field("refund_type") refund_type: String,
        @Field("has_receive") has_receive: Int,
        @Field("refund_code") refund_code: String,
        @Field("refund_desc") refund_desc: String,
        @Field("refund_amount") refund_amount: String,
        @Field("user_desc") user_desc: String,
        @Field("images") images: String? = null,
    ): Call<BaseBean<Any>>

    /**
     * 售后发货
     * @param order_refund_id
     * @param freight_company 运输公司
     * @param freight_code 运输公司code
     * @param delivery_number
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.refund/send")
    fun refundSend(
        @Field("order_refund_id") order_refund_id: Int,
        @Field("freight_company") freight_company: String,
        @Field("freight_code") freight_code: String,
        @Field("delivery_number") delivery_number: String,
    ): Call<BaseBean<Any>>

    /**
     * 查看运输
     * @return
     */
    @GET("v11.freight.company/list")
    fun freightCompanyList(): Call<BaseBean<List<FreightCompanyListBean>>>

    /**
     * 查看基础运费
     * @param address_id 收货地址id
     * @param goods 商品id
     * @return
     */
    @GET("v11.order.order/baseFreight")
    fun orderBaseFreight(
        @Query("address_id") address_id: Int,
        @Query("goods_id") goods: Int,
    ): Call<BaseBean<Double?>>

    /**
     * 联系商家发货
     * @param order_no
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/alertDelivery")
    fun orderAlertDelivery(
        @Field("order_no") order_no: String,
    ): Call<BaseBean<Any>>

    /**
     * 提现到支付宝账号
     * @param amount 提现金额,精确到小数点后两位
     * @return
     */
    @FormUrlEncoded
    @POST("pay.alipay/withdraw")
    fun withDraw(
        @Field("amount") amount: Double,
    ): Call<BaseBean<Any>>

    /**
     * 删除再次购买
     * @param goods_id
     * @param goods_sku_id
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/deleteReorder")
    fun deleteReorder(
        @Field("goods_id") goods_id: Int,
        @Field("goods_sku_id") goods_sku_id: Int,
    ): Call<BaseBean<Any>>

    /**
     * 添加购物车
     * @param detail:多个goods
     * Goods: goodsId:Int,skuId:Int,sellPrice:Double,quantity:Int,refundDetail:ArrayList<RefundDetailItem>
     * @return
     */
    @FormUrlEncoded
    @POST("v11.cart.cart/add")
    fun cartAdd(
        @Field("detail") detail: String,
    ): Call<BaseBean<Any>>

    /**
     * 从购物车删除,可批量
     * @param cart_id = shoppingCartBean.getId()
     * @return  成功
     */
    @FormUrlEncoded
    @POST("v11.cart.cart/remove")
    fun cartRemove(
        @Field("cart_ids") cart_id: String,
    ): Call<BaseBean<Any>>

    /**
     * 修改购物车数量
     * @param cart_id  商品购物车id shoppingCartBean.getId()
     * @param quantity  商品数量
     * @return  成功
     */
    @FormUrlEncoded
    @POST("v11.cart.cart/updateQuantity")
    fun cartUpdateQuantity(
        @Field("cart_id") cart_id: Int,
        @Field("quantity") quantity: Int,
    ): Call<BaseBean<Any>>

    /**
     * 批量移入收藏,直接删除购物车
     * @param cart_ids
     * @return  成功
     */
    @FormUrlEncoded
    @POST("v11.cart.cart/moveToCollect")
    fun moveToCollect(
        @Field("cart_ids") cart_ids: String,
    ): Call<BaseBean<Any>>

    /**
     * 关注视频列表
     * @return
     */
    @GET("v11.video.video/follow")
    fun videoFollow(
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Call<BaseBean<List<VideoLisdBean>>>

    /**
     * 用户点赞视频列表
     * @param user_id  用户ID
     * @return
     */
    @GET("v11.video.video/diggList")
    fun videoDigg(
        @Query("user_id") user_id: Int,
    ): Call<BaseBean<List<VideoLisdBean>>>

    /**
     * 用户视频列表
     * @param userId
     * @param page
     * @param size
     * @return
     */
    @GET("v11.video.open/listOfUser")
    fun videoListOfUser(
        @Query("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Call<BaseBean<List<VideoLisdBean>>>

    /**
     * 视频列表
     * @param page
     * @param size
     * @return
     */
    @GET("v11.video.open/list")
    fun videoListV11(
        @Query("page") page: Int,
        @Query("size") size: Int? = 10,
    ): Call<BaseBean<List<VideoLisdBean>>>

    /**
     * 视频搜索
     * @param order
     * @param page
     * @param size
     * @param keyWord
     * @return
     */
    @GET("v11.video.open/search")
    fun videoSearch(
        @Query("order") order: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("keyword") keyWord: String,
    ): Call<BaseBean<List<VideoLisdBean>>>

    /**
     * 创建视频
     * @param url  视频链接
     * @param videoWidth
     * @param videoHeight
     * @param thumbUrl 视频封面
     * @param summary 描述
     * @param goodsId 商品ID,多个商品用“,”分割
     * @return
     */
    @FormUrlEncoded
    @POST("v11.video.video/create")
    fun videoCreate(
        @Field("url") url: String,
        @Field("video_width") videoWidth: Int,
        @Field("video_height") videoHeight: Int,
        @Field("oss_thumb_url") thumbUrl: String,
        @Field("summary") summary: String,
        @Field("relation_goods_id") goodsId: String? = null,
    ): Call<BaseBean<Any>>

    /**
     * 删除视频
     * @param video_id
     * @return
     */
    @FormUrlEncoded
    @POST("v11.video.video/delete")
    fun videDelete(
        @Field("video_id") video_id: Int,
    ): Call<BaseBean<Any>>

    /**
     * 置顶
     * @param video_id
     * @return
     */
    @FormUrlEncoded
    @POST("v11.video.video/setTop")
    fun videoSetTop(
        @Field("video_id") video_id: Int,
    ): Call<BaseBean<Any>>

    /**
     * 视频分享
     * @param video_id
     * @return
     */
    @FormUrlEncoded
    @POST("v11.video.video/share")
    fun videoShare(
        @Field("video_id") video_id: Int,
    ): Call<BaseBean<Any>>

    /**
     * 视频标签
     * @return
     */
    @GET("v11.video.open/videoTagList")
    fun videoTagList(): Call<BaseBean<List<VideoTagListBean>>>

    /**
     * 修改订单备注
     * @param order_no
     * @param remark
     * @return
     */
    @FormUrlEncoded
    @POST("v11.order.order/updateRemark")
    fun orderUpdateRemark(
        @Field("order_no") order_no: String,
        @Field("remark") remark: String,
    ): Call<BaseBean<Any>>

}

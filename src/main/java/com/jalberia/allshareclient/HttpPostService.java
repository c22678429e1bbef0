/*
 * Declares the client's HTTP API as one Retrofit interface, covering addresses, products,
 * favourites, orders, returns, logistics, user accounts, wallet and payments. Every method returns
 * the raw response text as an rx Observable<String>, so parsing is left to callers. Most arguments
 * go into the URL query string, even on POST, while some methods also send a caller-built
 * RequestBody or multipart parts. A few methods name a full URL on an external wallet service,
 * which Retrofit uses in place of the base URL. The interface holds no state and fixes no call
 * order.
 */
package com.jalberia.allshareclient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation of this interface at run time from the annotations. The
 * Retrofit instance must have a call adapter for rx.Observable and a converter that can produce
 * String, or creating a method's handler fails. Each call returns an Observable that does not send
 * anything when it is created: with RxJava 1's Retrofit adapter, each subscription sends its own
 * HTTP request. Relative paths such as "address/list" resolve against the configured base URL.
 * Overloads sharing one path are allowed because Retrofit handles each method on its own.
 */
public interface HttpPostService {

    //单文件上传
    @Multipart
    @POST("upload")
    Observable<String> upload(@Part MultipartBody.Part file);

    //多文件上传
    @Multipart
    @POST("uploads")
    Observable<String> uploads(@Part List<MultipartBody.Part> files);

    //多文件上传
    @Multipart
    @POST("uploads")
    Observable<String> uploadFiles(@PartMap Map<String, RequestBody> parts);
    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * Address--------------------------------地址管理
     */

    /**
     * 列表
     */
    @GET("address/list")
    Observable<String> addressList();

    /**
     * 保存  {province,city,area,address,contactPerson,contactTel}
     */

    @POST("address/save")
    Observable<String> addressSave(@Query("contactPerson") String contactPerson
            , @Query("contactTel") String contactTel
            , @Query("address") String address
            , @Query("province") String province
            , @Query("city") String city
            , @Query("area") String area
    );

    @POST("address/save")
    Observable<String> addressSave(@QueryMap HashMap<String, String> body);

    /**
     * 删除  {id}
     */
    @POST("address/delete")
    Observable<String> addressDelete(@Query("addressId") String addressId
    );

    /**
     * 设置默认地址 {id}
     */
    @POST("address/setDefault")
    Observable<String> addressSetDefault(@Query("addressId") String addressId
    );

    /**
     * 修改 {id}
     */
    @POST("address/update")
    Observable<String> addressUpdate(@Query("contactPerson") String contactPerson
            , @Query("contactTel") String contactTel
            , @Query("address") String address
            , @Query("province") String province
            , @Query("city") String city
            , @Query("area") String area
    );

    /**
     * Map form of address/update, sent to the same path as the six-argument overload. Only the
     * entries in the map are sent, so the caller controls which fields appear. The fixed-argument
     * overload can send only the six named fields. The same rules as the map form of address/save
     * apply: entries become query parameters, keys are not checked, and a null key or value throws
     * when the request is built. Passing an empty map sends a bare POST to address/update with no
     * query string and no body.
     */
    @POST("address/update")
    Observable<String> addressUpdate(@QueryMap HashMap<String, String> body);

    /**
     * 获取地址 --{id}
     */
    @GET("address/info/get")
    Observable<String> addressinfoGet(@Query("addressId") String addressId
    );
    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    //首页领好物
    @POST("aggregation/trade")
    Observable<String> aggregationTrade(@Query("page") String page,
                                        @Query("limit") String limit);

    /**
     * Auth--------------------------------登录授权
     */
    //授权登录
    @POST("users/login")
    Observable<String> applogin(@Query("username") String username,
                                @Query("password") String password,
                                @Query("kapcha") String kapcha);

    /**
     * banner--------------------------------banner
     */
    //banner
    @GET("banner/banners")
    Observable<String> banners();

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * Product--------------------------------商品表操作接口
     */

    //保存
    @POST("product/save")
    Observable<String> productSave(@Query("productVoStr") String productVoStr);

    //保存
    @Headers("Content-Type: application/json")
    @POST("product/save")
    Observable<String> productSave(@Body RequestBody body);

    //修改
    @Headers("Content-Type: application/json")
    @POST("product/update")
    Observable<String> productUpdate(@Body RequestBody body);

    //获取商品详情
    @GET("product/info")
    Observable<String> productInfo(@Query("productId") String productId);

    //上架/下架 商品onlineStatus 1上架 2下架
    @POST("product/soldout")
    Observable<String> productSoldout(@Query("productId") String productId
            , @Query("onlineStatus") String onlineStatus);

    //发布中商品    审核状态auditStatus 0待审核 1审核通过  2审核失败
    @POST("product/release")
    Observable<String> productRelease(@Query("page") String page
            , @Query("limit") String limit
            , @Query("auditStatus") String auditStatus
            , @Query("categoryId") String categoryId
    );


    //搜索
    @POST("product/search")
    Observable<String> productSearch(@Query("productTitle") String productTitle, @Query("page") String page, @Query("limit") String limit);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    //分类
    @POST("attribute/list")
    Observable<String> categoryList(@Query("categoryId") String categoryId);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    //城市
    @POST("city/cityandareas")
    Observable<String> cityCityandareas();

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * Classify--------------------------------一级分类
     */

    //一级分类
    @Headers("Content-Type: application/json")
    @POST("classify/list")
    Observable<String> classifyList(@Query("categoryId") String categoryId, @Query("page") String page,
                                    @Query("limit") String limit, @Query("categoryClass") String categoryClass,
                                    @Query("shareAmounts") String shareAmounts, @Query("shareIssues") String shareIssues,
                                    @Query("areasId") String areasId, @Query("productSource") String productSource,
                                    @Body RequestBody requestBody);


    //物流服务
    @POST("logistics/oorderService")
    Observable<String> logisticsOorderService(@QueryMap HashMap<String, String> map);


    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * Favorite--------------------------------收藏表
     */

    //保存
    @GET("favorite/save")
    Observable<String> favoriteSave(@Query("productId") String productId
            , @Query("productNum") String productNum
    );

    //列表
    @POST("favorite/list")
    Observable<String> favoriteList(@Query("page") String page
            , @Query("limit") String limit
    );

    //删除-{productIds}收藏主键
    @GET("favorite/delete")
    Observable<String> favoriteDelete(@Query("productIds") String productIds
    );

    /**
     * Follow--------------------------------关注表
     */
    //保存
    @GET("follow/save")
    Observable<String> followSave(@Query("beFollowUserId") String beFollowUserId);

    //列表
    @POST("follow/pageList")
    Observable<String> followPageList(@Query("page") String page
            , @Query("limit") String limit);

    //删除
    @GET("follow/delete")
    Observable<String> followDelete(@Query("ids") String ids
    );
    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * Freezemoner--------------------------------冻结金额表
     */

    //列表
    @POST("freezemoner/list")
    Observable<String> freezemonerList(@Query("page") String page
            , @Query("limit") String limit
    );

    //冻结总额
    @POST("freezemoner/freezemonersum")
    Observable<String> freezemonerFreezemonersum();

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * UserFuns  用户资金流水表
     */
    //根据订单查询 1.收入查询  2支付查询
    @GET("funds/queryByOrder")
    Observable<String> fundsQueryByOrder(@Query("orderId") String orderId
    );

    //视频链接
    @GET("AppFiftyToneGraph/videoLink/{once_no}")
    Observable<String> getAllVedioBy(@Path("once_no") boolean once_no);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * HeadLiness活动订单 首页大爱心列表
     */

    //大爱心保存
    @Headers("Content-Type: application/json")
    @POST("loveheart/save")
    Observable<String> loveheartSave(@Body RequestBody body);

    /**
     * 大爱心列表
     */
    @POST("loveheart/list")
    Observable<String> loveheartList(@Query("categoryId") String categoryId,
                                     @Query("page") String page,
                                     @Query("limit") String limit,
                                     @Query("categoryClass") String categoryClass);

    //大爱心列表
    @POST("classify/list")
    Observable<String> loveheartList(@Query("categoryId") String categoryId, @Query("page") String page,
                                     @Query("limit") String limit, @Query("categoryClass") String categoryClass,
                                     @Body RequestBody requestBody);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * Main--------------------------------首页表
     */
    //-----客户经理（在线+语音客服）

    //实时私信-客户经理
    @POST("main/custome/list")
    Observable<String> mainCustomeList();

    //实时私信-客户经理保存 参数：messageType 0：私信，1：语音
    @POST("main/custome/save")
    Observable<String> mainCustomeSave(@Query("messageContent") String messageContent
            , @Query("messageType") String messageType);

    //-----视频教程私信

    //实时私信-创始人私信
    @POST("main/privatemes/list")
    Observable<String> mainPrivatemesList();

    //实时私信-创始人私信保存 参数：messageType 0：私信，1：语音
    @POST("main/privatemes/save")
    Observable<String> mainPrivatemesSave(@Query("messageContent") String messageContent
            , @Query("messageType") String messageType);


    //大点评列表--用户分派的点评
    @GET("main/dianping")
    Observable<String> mainDianping(@Query("page") String page
            , @Query("limit") String limit
    );


    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * MessageRefUsers表处理消息对象表
     */
    //列表
    @POST("messagerefusers/list")
    Observable<String> messagereFusersList(@Query("page") String page
            , @Query("limit") String limit
    );


    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * orderService订单表
     */

    //保存
    @POST("order/save")
    Observable<String> orderSave(@Query("productId") String productId
            , @Query("addressId") String addressId
            , @Query("orderCount") String orderCount);

    //退货/退款申请
    @POST("order/update")
    Observable<String> orderUpdate(@Query("orderId") String orderId
            , @Query("orderStatus") String orderStatus
            , @Query("complainStatus") String complainStatus);

    //退货/退款申请
    @POST("order/update")
    Observable<String> orderUpdate(@Query("orderId") String orderId
            , @Query("orderStatus") String orderStatus);

    //列表  userStatus： 订单角色状态 1.买家  2.卖家  page第几页  limit 页总量
    @POST("order/info")
    Observable<String> orderInfo(@Query("page") String page
            , @Query("limit") String limit
            , @Query("userStatus") String userStatus
            , @Query("orderStatus") String orderStatus
    );

    //信息详情
    @POST("order/detail")
    Observable<String> orderDetail(@Query("orderId") String orderId);

    //物流已成交/售后列表
    @POST("order/deal")
    Observable<String> orderDeal(@Query("page") String page, @Query("limit") String limit, @Query("userStatus") String userStatus);

    //物流售后列表
    @POST("order/aftersale")
    Observable<String> orderAftersale(@Query("page") String page, @Query("limit") String limit);


    //物流已超期/未发货列表
    @POST("order/overdue")
    Observable<String> orderOverdue(@Query("page") String page, @Query("limit") String limit, @Query("userStatus") String userStatus);


    //发票申请
    @POST("order/invoice")
    Observable<String> orderInvoice(@Query("orderId") String orderId
            , @Query("invoiceStatus") String invoiceStatus
    );

    //确认待收货
    @POST("order/status")
    Observable<String> orderStatus();


    //获取统计订单数量
    @POST("order/incomeExpensesNum")
    Observable<String> orderIncomeExpensesNum(@Query("moneyOrder") String moneyOrder
    );

    // 固定订单时间  下单以及支付成功
    @POST("order/expire")
    Observable<String> orderExpire(@Query("orderId") String orderId
            , @Query("orderStatus") String orderStatus
    );

    //订单处理 不删除  站内订单异常  物流已超期/未发货  善意的催发货  best_solution 1:联系卖家  2：申请退货/退款
    @POST("order/dispose/submit")
    Observable<String> orderDisposeSubmit(@Query("orderId") String orderId, @Query("disposeStatus") String disposeStatus, @Query("userStatus") String userStatus);

    //大爱心 列表  userStatus： 订单角色状态 1.买家  2.卖家  page第几页  limit 页总量
    @POST("order/loveheart")
    Observable<String> orderLoveheart(@Query("page") String page, @Query("limit") String limit, @Query("userStatus") String userStatus);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * OrderComment订单评论表
     */

    //保存
    @POST("ordercomment/save")
    Observable<String> ordercommentSave(@QueryMap Map<String, String> body);

    /**
     * Paged GET for recommend/list. Page and limit are Strings, so the caller formats the numbers,
     * and the server receives exactly that text. For example, recommendList("1", "10") requests
     * recommend/list?page=1&limit=10. If null is passed for either argument, Retrofit leaves that
     * parameter out of the URL rather than sending it empty. The server then sees no value for it,
     * which is not the same as sending "0" or "".
     */
    @GET("recommend/list")
    Observable<String> recommendList(@Query("page") String page, @Query("limit") String limit);
    //列表
    @POST("ordercomment/list")
    Observable<String> ordercommentList(@Query("page") String page
            , @Query("limit") String limit
    );

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * OrderComplain
     */
    //列表
    @POST("ordercomplain/list")
    Observable<String> ordercomplainList(@Query("page") String page, @Query("limit") String limit
    );

    //保存
    @POST("ordercomplain/save")
    Observable<String> ordercomplainSave(@QueryMap Map<String, String> body);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * OrderInvoice订单发票表
     */

    //保存
    @POST("orderinvoice/save")
    Observable<String> orderinvoiceSave(@QueryMap Map<String, String> body);


    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * orderLogistics订单物流表
     */
    //保存
    @POST("orderlogistics/save")

    Observable<String> orderlogisticsSave(@QueryMap Map<String, String> body);

    //查询
    @POST("orderlogistics/select")
    Observable<String> orderlogisticsSelect(@Query("orderId") String orderId);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/
    /**
     * Address--------------------------------地址管理
     */

    //查询订单收件地址
    @POST("orderAddress/info")
    Observable<String> orderAddressInfo(@Query("orderId") String orderId);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/

    /**
     * OrderReturn订单退货
     */

    //保存
    @POST("orderreturn/save")

    Observable<String> orderreturnSave(@QueryMap Map<String, String> body);

    /**
     * orderreturn/update is declared three times: this map form and two fixed-argument forms below
     * it. The map form can send any mix of fields, and each entry becomes a query parameter. A
     * null key or value throws when the request is built. The Map type is the interface, so any
     * Map implementation can be passed, and parameters follow that map's iteration order. With a
     * LinkedHashMap, for example, {orderId=7, returnStatus=2} yields
     * orderreturn/update?orderId=7&returnStatus=2.
     */
    @POST("orderreturn/update")
    Observable<String> orderreturnUpdate(@QueryMap Map<String, String> body);

    @POST("orderreturn/update")
    Observable<String> orderreturnUpdate(@Query("orderId") String orderId, @Query("returnStatus") String returnStatus);



    //退货/退款申请
    @POST("orderreturn/update")
    Observable<String> orderreturnUpdate(@Query("orderId") String orderId
            , @Query("returnStatus") String returnStatus
            , @Query("complainStatus") String complainStatus);



    /**
     * Refund request for one order, sent only through the query string with no body. returnImgs is
     * a single String, so if there is more than one image reference the caller must combine them
     * into one value before the call. Retrofit percent-encodes each value, so separators and
     * spaces reach the server decoded back to their original text. A null returnReason or
     * returnImgs is left out of the URL entirely rather than sent empty.
     */
    @POST("orderreturn/refund")
    Observable<String> orderreturnRefund(@Query("orderId") String orderId,
                                         @Query("returnReason") String returnReason,
                                         @Query("returnImgs") String returnImgs);






    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/


    //文本模板
    @POST("texttemplate/info")
    Observable<String> texttemplateInfo(@Query("templateType") String templateType);

    //系统消息
    @POST("systemmessage/info")
    Observable<String> systemmessageInfo(@Query("messageId") String messageId,
                                         @Query("messageRefId") String messageRefId);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/

    /**
     * 政策补贴--首页大点评
     */
    //政策补贴 列表

    @POST("headline/policy/list")
    Observable<String> policyList(@Query("page") String page,
                                  @Query("limit") String limit);

    //首页大点评 列表 page limit onlin_status(1.未上线 2.已上线 )
    @POST("headline/dianping/list")
    Observable<String> dianpingList(@Query("onlinStatus") String onlinStatus,
                                    @Query("page") String page,
                                    @Query("limit") String limit);


    /**
     * 合作申请
     */

    //合作UserJoinUs申请表 列表
    @POST("headline/joinuslist")
    Observable<String> joinusList(@Query("page") String page,
                                  @Query("limit") String limit);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/

    /**
     * 用户操作
     */
    //Users（项目用户表）
    //view----------------用户信息
    @GET("users/getUser")
    Observable<String> usersGetUser();

    //注册
    @POST("users/register")
    Observable<String> userRegister(@Query("phone") String phone
            , @Query("validateCode") String validateCode
            , @Query("password") String password
            , @Query("referrer") String referrer);

    //注册
    @POST("users/register")
    Observable<String> userRegister(@QueryMap Map<String, String> body);

    //login 注销
    @POST("users/logout")
    Observable<String> usersLogout();

    //更换trueName更换身份证
    @POST("users/save/idcard")
    Observable<String> usersSaveIdcard(@Query("idcard") String idcard
            , @Query("idcardFrontUrl") String idcardFrontUrl
            , @Query("idcardBackUrl") String idcardBackUrl
            , @Query("idcardFrontHandUrl") String idcardFrontHandUrl
    );

    //更换用户头像
    @POST("users/update/headimg")
    Observable<String> usersUpdateHeadimg(@Query("nickname") String nickname,
                                          @Query("headUrl") String headUrl,
                                          @Query("userDesc") String userDesc);

    //更换手机号码
    @POST("users/update/mobile")
    Observable<String> usersUpdateMobile(@Query("mobile") String mobile
            , @Query("validateCode") String validateCode
            , @Query("password") String password
    );

    //设置支付密码
    @POST("users/save/paypwd")
    Observable<String> usersSavePaypwd(@Query("mobile") String mobile
            , @Query("validateCode") String validateCode
            , @Query("payPassword") String payPassword
    );

    //修改支付密码
    @POST("users/update/paypwd")
    Observable<String> usersUpdatePaypwd(@Query("mobile") String mobile
            , @Query("validateCode") String validateCode
            , @Query("oldPaypwd") String oldPaypwd
            , @Query("newPaypwd") String newPaypwd
    );
    //修改登录密码
    @POST("users/update/password")
    Observable<String> usersUpdatePassword(@Query("mobile") String mobile
            , @Query("validateCode") String validateCode
            , @Query("odlPassword") String odlPassword
            , @Query("newPassword") String newPassword
    );

    //手机号获取验证码 验证码类型 1。注册 2。修改手机号 3。 支付密码 4. 提现密码 5. 修改密码
    @POST("users/sendcode")
    Observable<String> getCode(@Query("phone") String phone
            , @Query("codeType") String codeType
    );


    //使用手机验证码重置密码
    @POST("users/resetpassword")
    Observable<String> usersResetpassword(@Query("phone") String phone
            , @Query("validateCode") String validateCode
            , @Query("password") String password
    );

    //看看用户信息是否实名认证
    @GET("users/getUserInfo")
    Observable<String> usersGetUserInfo(@Query("userId") String userId);

    //修改用户实名认证信息
    @POST("users/certification")
    Observable<String> usersCertification(@Query("url") String url);

    //绑定银行卡  参数 cardNum cardholder reservedPhone validateCode cardType（1：储蓄卡，2：信用卡）
    @POST("users/save/bankcard")
    Observable<String> usersSaveBankcard(@Query("cardNum") String cardNum,
                                         @Query("cardholder") String cardholder,
                                         @Query("cardType") String cardType,
                                         @Query("reservedPhone") String reservedPhone,
                                         @Query("validateCode") String validateCode);

    //找回支付密码
    @POST("users/findpaypwd")
    Observable<String> usersFindpaypwd(@Query("mobile") String mobile,
                                       @Query("validateCode") String validateCode,
                                       @Query("idcard") String idcard,
                                       @Query("newPaypwd") String newPaypwd);

    //获取用户 排行表
    @POST("user/userpayment")
    Observable<String> userUserpayment(@Query("page") String page,@Query("limit") String limit);

    //信用记录列表
    @POST("usercredit/list")
    Observable<String> usercreditList(@Query("page") String page,
                                      @Query("limit") String limit,
                                      @Query("queryCondition") String queryCondition);

    //版本列表
    @POST("appversion/list")
    Observable<String> appversionList(@Query("type")String type);

    @POST("headline/dianping/save")
    Observable<String> headlineDianpingSave(@Query("content")String content,@Query("imgs")String imgs,@Query("status")String status);

    /**
     * Reports a review by its dianpingId and sends reportInfo and reportImgs alongside it, all as
     * query parameters on a POST with no body. reportImgs is a single String, so any list of image
     * references must be combined by the caller beforehand. The three arguments are all Strings in
     * a fixed order, so passing them in a different order compiles but sends each value under the
     * wrong parameter name.
     */
    @POST("headline/dianping/report")
    Observable<String> headlineDianpingReport(@Query("dianpingId")String dianpingId,@Query("reportInfo")String reportInfo,@Query("reportImgs")String reportImgs);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/

    /**
     * 热门城市获取
     */
    //获取热搜城市
    @GET("house/like")
    Observable<String> houseLike(@Query("cityName")String cityName,@Query("categoryId")String categoryId);

    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/

    /**
     * walletPaypwdverify
     */
    @POST("wallet/paypwdverify")
    Observable<String> walletPaypwdverify(@Query("token") String token,
                                       @Query("verifyCode") String verifyCode);

    /**
     * Asks wallet/smssend to send a verification message; the only input is the flagSend query
     * value. The call returns the server's response text unparsed. Like every method here, nothing
     * is sent until the returned Observable is subscribed. Each new subscription sends a new
     * request, so subscribing twice to the same Observable triggers two sends. A null flagSend is
     * left out of the URL rather than sent as an empty value.
     */
    @POST("wallet/smssend")
    Observable<String> walletSmssend(@Query("flagSend") String flagSend);

    /*-----------------------------------------------------------------------------------物流对接---------------------------------------------------------------------------------------------------*/
    //快递取消
    @POST("orderExp/cancelMakeOrder")
    Observable<String> orderExpCancelMakeOrder(@Query("orderId") String orderId, @Query("expType")String expType);

    //快递生成
    @POST("orderExp/makeOrder")
    Observable<String> orderExpMakeOrder(@QueryMap HashMap<String,String> body);

    //快递信息查询
    @POST("orderExp/getOrderExpInfoByOrderIdAndExpType")
    Observable<String> orderExpGetOrderExpInfoByOrderIdAndExpType(@QueryMap Map<String,String> body);

    /*-----------------------------------------------------------------------------------连连支付------------------------------------------------------------------------------*/
    /**
     * 余额免密支付(余额支付)
     */
    @Headers("Content-Type: application/json")
    @POST("https://wallet.lianlianpay.com/llwalletapi/balancepwdpay.htm")
    Observable<String> balancepwdpay(@Body RequestBody body);

    /**
     * 发送短信
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("https://wallet.lianlianpay.com/llwalletapi/smssend.htm")
    Observable<String> smssend(@Body RequestBody body);



    /**
     * 上传身份证文件
     */
    @Multipart
    @POST("https://wallet.lianlianpay.com/llwalletapi/uploadcardphoto.htm")
    Observable<String> idcard(@Query("oid_partner") String oid_partner,@Query("sign_type") String sign_type,@Query("sign") String sign,
                              @Query("user_id") String user_id,@Query("notify_url") String notify_url,
            @Part MultipartBody.Part idCardFront,
            @Part MultipartBody.Part idCardBack
    );

    //提现模块 连lianpay

    /**
     * 获取unitpay token
     */
    @POST("wallet/getUnitPayToken")
    Observable<String> walletGetUnitPayToken(@Query("payPwd") String payPwd,
                                        @Query("flagCheck") String flagCheck,@Body RequestBody body);

    /**
     * 绑卡授权(储蓄卡)
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("bankcard/bankcardopenauth")
    Observable<String> bankcardBankcardopenauth(
            @QueryMap Map<String, String> body,
            @Body RequestBody bodyDo
    );

    /**
     * 修改用户信息
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("wallet/updateWallet")
    Observable<String> walletUpdateWallet(@Query("token") String token,
                                          @Body RequestBody body,
                                          @Query("userName") String userName,
                                          @Query("payPwd") String payPwd,
                                          @Query("idCard") String idCard,
                                          @Query("idcardFrontUrl") String idcardFrontUrl,
                                          @Query("idcardBackUrl") String idcardBackUrl,
                                          @Query("expIdcard") String expIdcard);
 /**
     * 修改企业账户
     * @param body
     */
    @POST("wallet/updateenterpriseaccount")
    Observable<String> walletUpdateenterpriseaccount(@QueryMap Map<String, String> body,
                                                     @Body RequestBody bodyDo);


    /**
     * 查询用户钱包卡 {小额}
     */
    @POST("wallet/userbankcard")
    Observable<String> walletUserbankcard();

    /**
     * 银行卡支付密码设置
     */
    @Headers("Content-Type: application/json")
    @POST("wallet/bankpaypwdset")
    Observable<String> walletBankpaypwdset(@Query("agreeNo") String agreeNo, @Body RequestBody body);

    /**
     * 修改交易密码
     */
    @Headers("Content-Type: application/json")
    @POST("wallet/paypwdmodify")
    Observable<String> walletPaypwdmodify(@Query("payPwd") String payPwd,
                                          @Query("newPayPwd") String newPayPwd,
                                          @Body RequestBody body);


    /**
     * 上传企业照片
     */
    @Multipart
    @POST("wallet/uploadEnterprisePhoto")
    Observable<String> walletUploadEnterprisePhoto(@Part List<MultipartBody.Part> files);



    /**
     * 短信验证
     */
    @POST("wallet/smscheck")
    Observable<String> walletSmscheck(@Query("verifyCode")String verifyCode,@Query("token")String token);

    /**
     * 钱包用户查询
     */
    @POST("wallet/singleuserquery")
    Observable<String> walletSingleuserquery();

    /**
     * 开通钱包
     */
    @Headers("Content-Type: application/json")
    @POST("wallet/openuser")
    Observable<String> walletOpenuser(  @Query("token") String token,
                                        @Body RequestBody body,
                                        @Query("userName") String userName,
                                        @Query("payPwd")  String payPwd,
                                        @Query("idCard")  String idCard,
                                        @Query("idcardFrontUrl")  String idcardFrontUrl,
                                        @Query("idcardBackUrl")  String idcardBackUrl,
                                        @Query("expIdcard")  String expIdcard);


    /**
     * 设置支付密码
     */
    @Headers("Content-Type: application/json")
    @POST("wallet/paypwdset")
    Observable<String> walletPaypwdset(@Query("pwdPayNew")String pwdPayNew, @Query("token")String token, @Body RequestBody body);



    /**
     * 提现申请
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("bankcard/cashoutcombineapply")
    Observable<String> bankcardCashoutcombineapply(@Query("agreeNo")String agreeNo,
                                                     @Query("amount")String amount,
                                                     @Query("paytimeType")String paytimeType,
                                                     @Query("pwdPay")String pwdPay,
                                                     @Body RequestBody body);

    /**
     * 修改企业账户
     * @param body
     */
    @POST("wallet/updateWalletUnit")
    Observable<String> walletUpdateWalletUnit(@QueryMap Map<String, String> body,
                                              @Body RequestBody bodyDo);

    /**
     * 开通企业账户
     * @param body
     */
    @POST("wallet/openAccountEnterprise")
    Observable<String> walletOpenAccountEnterprise(@QueryMap Map<String, String> body,
                                                   @Body RequestBody bodyDo);



    /*-----------------------------------------------------------------------------------分隔线---------------------------------------------------------------------------------------------------*/

    /**
     * userBankCard 用户银行卡表
     */
    @POST("bankcard/bankcardauthverfy")
    Observable<String> bankcardBankcardauthverfy(@Query("token")String token,@Query("verifyCode")String verifyCode);
    @Multipart
    @POST("bankcard/uploadcardphoto")
    Observable<String> bankcardUploadcardphoto(@Part List<MultipartBody.Part> multipartBody);

    //比例配置列表
    @POST("proportionalconfig/list")
    Observable<String> proportionalconfigList(@Query("type") String type);


    /**
     * 充值接口
     */
    //支付
    @Headers("Content-Type: application/json")
    @POST("pay/bankcardprepay")
    Observable<String> payBankcardprepay(@Query("agreeNo") String agreeNo,
                                         @Query("busiPartner") String busiPartner,
                                         @Query("payType") String payType,
                                         @Query("orderId") String orderId,
                                         @Query("payPassword") String payPassword,
                                         @Body RequestBody bodyDo,
                                         @Query("payCategory") String payCategory);

    //使用余额支付
    @Headers("Content-Type: application/json")
    @POST("pay/balance")
    Observable<String> payBalance(@Query("orderId") String orderId,
                                  @Query("payPassword") String payPassword,
                                  @Query("payCategory") String payCategory,
                                  @Body RequestBody pwdPay);

    /**
     * Balance-payment verification sent to pay/banlancepayVerify, which is spelt differently from
     * the pay/balance path used above. All four values travel in the query string and no body is
     * sent. Any null argument is dropped from the URL. The parameter order here is payCategory,
     * orderId, token, verifyCode. This differs from payBankcardpay below, and all four are
     * Strings, so copying a call between the two methods without reordering compiles but sends
     * values under the wrong names.
     */
    @POST("pay/banlancepayVerify")
    Observable<String> payBanlancepayVerify(@Query("payCategory") String payCategory,
                                            @Query("orderId") String orderId,
                                            @Query("token") String token,
                                            @Query("verifyCode") String verifyCode);


    @POST("pay/bankcardpay")
    Observable<String> payBankcardpay(@Query("payCategory") String payCategory,
                                      @Query("token") String token,
                                      @Query("verifyCode") String verifyCode,
                                      @Query("orderId") String orderId);


    /**
     * 通过订单号获取支付信息
     *
     * @param orderNum2
     * @return
     */
    @POST("pay/payinfo/byordernum2")
    Observable<String> payPayinfoByordernum2(@Query("orderNum2") String orderNum2);

    /**
     * 通过订单ID获取支付信息
     *
     * @param orderId
     * @return
     */
    @POST("pay/payinfo")
    Observable<String> payPayinfo(@Query("orderId") String orderId);

    /**
     * 购买服务费支付宝获取签名。
     */
    @POST("servicechargepay/alipay")
    Observable<String> servicechargepayAlipay(@Query("serviceChargeNum") String serviceChargeNum);
    /**
     * 微信获取签名。
     */
    @POST("servicechargepay/wxPay")
    Observable<String> servicechargepayWxPay(@Query("serviceChargeNum") String serviceChargeNum,
                                             @Query("spbillCreateIp") String spbillCreateIp);

    /**
     * 获取签名。连连支付获取
     */
    @POST("pay/gensign")
    Observable<String> payGenSign(@Body RequestBody body);



    /**
     * 服务费
     */
    //保存
    @POST("userservicecharge/save")
    Observable<String> userservicechargeSave(@Query("categoryId") String categoryId);


    //列表
    @GET("userservicecharge/list")
    Observable<String> userservicechargeList(@Query("page") String page, @Query("limit") String limit);


    //解绑银行
    @POST("wallet/bankcardunbind")
    Observable<String> walletBankcardunbind(@Query("pwdPay") String pwdPay, @Query("agreeNo") String agreeNo);


    //删除
    @POST("userofflinemanage/delete")
    Observable<String> userofflinemanageDelete(@Query("offlineId") String offlineId);


    //列表
    @GET("userofflinemanage/list")
    Observable<String> userofflinemanageList(@Query("page") String page, @Query("limit") String limit);


    //保存
    @POST("userofflinemanage/save")
    Observable<String> userofflinemanageSave(@Query("productId") String productId, @Query("categoryId") String categoryId);


}

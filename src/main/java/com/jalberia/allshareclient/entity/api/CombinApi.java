/*
 * Turns each app request into a Retrofit call and hands it to doHttpDeal, inherited from
 * HttpManagerApi. Every request method takes the same two steps in order. It first tags the
 * request with a path string through setMethod. It then builds the call on a fresh HttpPostService
 * proxy from service() and passes it on, so the tag is in place before the request is handed over.
 * Page numbers given as int are turned into text, and JSON text, including the risk data, is
 * wrapped into a request body by json(). The class keeps no fields of its own.
 */
package com.jalberia.allshareclient.entity.api;

import com.jalberia.allshareclient.HttpPostService;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.HttpManagerApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 多接口共存的api: 每个方法设置回调的method (接口路径) 后交给doHttpDeal处理
 */
public class CombinApi extends HttpManagerApi {

    /**
     * Passes the listener and the activity straight to HttpManagerApi; this class stores neither,
     * and every request method relies on what the base class holds.
     */
    public CombinApi(HttpOnNextListener listener, RxAppCompatActivity activity) {
        super(listener, activity);
    }

    /**
     * Builds an HttpPostService from the base class's Retrofit on every call; Retrofit.create
     * returns a new interface proxy each time, so no service object is cached here.
     */
    private HttpPostService service() {
        return getRetrofit().create(HttpPostService.class);
    }

    /** json请求体 (商品, 筛选条件, 风控参数) */
    private RequestBody json(String json) {
        // Wraps the text unchanged with media type application/json and charset UTF-8, so OkHttp
        // encodes it as UTF-8 bytes; the text is neither parsed nor checked, and malformed JSON is
        // sent as it is.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /*---------------------------------用户/授权---------------------------------*/
    public void appLogin(String username, String password) {
        setMethod("users/login");
        // The third argument is always an empty string, so callers can only choose the username
        // and password.
        doHttpDeal(service().applogin(username, password, ""));
    }

    public void userRegister(String phone, String code, String password, String referrer) {
        setMethod("users/register");
        // referrer is passed along exactly as given; this method does not drop an empty value or
        // check it.
        doHttpDeal(service().userRegister(phone, code, password, referrer));
    }

    /** codeType: 1注册 2修改手机/支付密码 9找回密码 */
    public void getCode(String phone, String codeType) {
        setMethod("users/sendcode");
        doHttpDeal(service().getCode(phone, codeType));
    }

    public void usersLogout() {
        setMethod("users/logout");
        doHttpDeal(service().usersLogout());
    }

    public void usersGetUser() {
        setMethod("users/getUser");
        doHttpDeal(service().usersGetUser());
    }

    public void usersGetUserInfo(String userId) {
        setMethod("users/getUserInfo");
        doHttpDeal(service().usersGetUserInfo(userId));
    }

    public void usersResetpassword(String phone, String code, String password) {
        setMethod("users/resetpassword");
        doHttpDeal(service().usersResetpassword(phone, code, password));
    }

    public void usersSavePaypwd(String mobile, String code, String payPassword) {
        setMethod("users/save/paypwd");
        doHttpDeal(service().usersSavePaypwd(mobile, code, payPassword));
    }

    public void usersUpdateHeadimg(String nickname, String headUrl, String userDesc) {
        setMethod("users/update/headimg");
        // All three profile values go in one request, so a caller changing only one of them still
        // has to supply the other two.
        doHttpDeal(service().usersUpdateHeadimg(nickname, headUrl, userDesc));
    }

    public void usersUpdateMobile(String mobile, String code, String password) {
        setMethod("users/update/mobile");
        doHttpDeal(service().usersUpdateMobile(mobile, code, password));
    }

    public void usercreditList(String page, String limit, String queryCondition) {
        setMethod("usercredit/list");
        doHttpDeal(service().usercreditList(page, limit, queryCondition));
    }

    public void appversionList() {
        setMethod("appversion/list");
        // Always sends the fixed value "1"; callers choose no parameter for this request.
        doHttpDeal(service().appversionList("1"));
    }

    /*---------------------------------上传---------------------------------*/
    public void uploadFile(MultipartBody.Part file) {
        setMethod("upload");
        // uploadFile sends one part under the upload tag, while uploadFiles sends a whole list
        // under uploads; neither checks for an empty or null input first.
        doHttpDeal(service().upload(file));
    }

    public void uploadFiles(List<MultipartBody.Part> files) {
        setMethod("uploads");
        doHttpDeal(service().uploads(files));
    }

    /*---------------------------------首页/头条/内容---------------------------------*/
    public void getCarousel() {
        setMethod("banner/banners");
        // The tag is the banner/banners path, not a name matching this method.
        doHttpDeal(service().banners());
    }

    public void recommendList(String page, String limit) {
        setMethod("recommend/list");
        doHttpDeal(service().recommendList(page, limit));
    }

    public void policyList(int page, String limit) {
        setMethod("headline/policy/list");
        // page arrives as an int and is sent as decimal text, so page 3 becomes "3"; a zero or
        // negative page is passed on unchanged.
        doHttpDeal(service().policyList(page + "", limit));
    }

    /** 只取上线(2)的点评 */
    public void dianpingList(int page, String limit) {
        setMethod("headline/dianping/list");
        // The fixed "2" goes before the page and limit, so the query is always limited to that
        // value; page 2 with limit "10" sends "2", "2", "10".
        doHttpDeal(service().dianpingList("2", page + "", limit));
    }

    public void headlineDianpingSave(String content, String imgs, String status) {
        setMethod("headline/dianping/save");
        doHttpDeal(service().headlineDianpingSave(content, imgs, status));
    }

    public void headlineDianpingReport(String dianpingId, String reportInfo, String reportImgs) {
        setMethod("headline/dianping/report");
        doHttpDeal(service().headlineDianpingReport(dianpingId, reportInfo, reportImgs));
    }

    public void joinusList(int page, String limit) {
        setMethod("headline/joinuslist");
        doHttpDeal(service().joinusList(page + "", limit));
    }

    public void texttemplateInfo(String templateType) {
        setMethod("texttemplate/info");
        doHttpDeal(service().texttemplateInfo(templateType));
    }

    public void cityCityandareas() {
        setMethod("city/cityandareas");
        doHttpDeal(service().cityCityandareas());
    }

    public void houseLike(String cityName, String categoryId) {
        setMethod("house/like");
        doHttpDeal(service().houseLike(cityName, categoryId));
    }

    public void messagereFusersList(int page, String limit) {
        setMethod("messagerefusers/list");
        doHttpDeal(service().messagereFusersList(page + "", limit));
    }

    public void systemmessageInfo(String messageId, String messageRefId) {
        setMethod("systemmessage/info");
        // Both messageId and messageRefId are sent as given; nothing here checks that either one
        // is present.
        doHttpDeal(service().systemmessageInfo(messageId, messageRefId));
    }

    public void mainCustomeList() {
        setMethod("main/custome/list");
        doHttpDeal(service().mainCustomeList());
    }

    /** messageType 0: 文字 */
    public void mainCustomeSave(String messageContent) {
        setMethod("main/custome/save");
        // messageType is always "0", so only that type of message can be sent through this method.
        doHttpDeal(service().mainCustomeSave(messageContent, "0"));
    }

    public void mainPrivatemesList() {
        setMethod("main/privatemes/list");
        doHttpDeal(service().mainPrivatemesList());
    }

    public void mainPrivatemesSave(String messageContent) {
        setMethod("main/privatemes/save");
        // Passes the same fixed "0" message type as mainCustomeSave, so both save paths send the
        // content with one type code.
        doHttpDeal(service().mainPrivatemesSave(messageContent, "0"));
    }

    /*---------------------------------商品---------------------------------*/
    public void categoryList(String categoryId) {
        setMethod("category/list");
        doHttpDeal(service().categoryList(categoryId));
    }

    public void proportionalconfigList(String type) {
        setMethod("proportionalconfig/list");
        doHttpDeal(service().proportionalconfigList(type));
    }

    public void productSave(String productVoStr) {
        setMethod("product/save");
        // productVoStr must already be JSON text; json() only wraps it, so building and escaping
        // the object is left to the caller.
        doHttpDeal(service().productSave(json(productVoStr)));
    }

    public void productUpdate(String productVoStr) {
        setMethod("product/update");
        // Same wrapping as productSave; the whole product goes as one JSON body, not as separate
        // fields.
        doHttpDeal(service().productUpdate(json(productVoStr)));
    }

    public void productInfo(String productId) {
        setMethod("product/info");
        doHttpDeal(service().productInfo(productId));
    }

    public void productRelease(String page, String limit, String auditStatus, String categoryId) {
        setMethod("product/release");
        doHttpDeal(service().productRelease(page, limit, auditStatus, categoryId));
    }

    public void productSoldout(String productId, String onlineStatus) {
        setMethod("product/soldout");
        doHttpDeal(service().productSoldout(productId, onlineStatus));
    }

    public void productSearch(String productTitle, String page, String limit) {
        setMethod("product/search");
        doHttpDeal(service().productSearch(productTitle, page, limit));
    }

    public void classifyList(String categoryId, String page, String limit, String categoryClass, String shareAmounts,
                             String shareIssues, String areasId, String productSource, String productVoStr) {
        setMethod("classify/list");
        // The eight scalar arguments go in the order listed, with productVoStr last as the JSON
        // body; since all are Strings, swapping two compiles fine but sends the wrong values.
        doHttpDeal(service().classifyList(categoryId, page, limit, categoryClass, shareAmounts, shareIssues, areasId,
                productSource, json(productVoStr)));
    }

    public void loveheartList(String categoryId, String page, String limit, String categoryClass, String productVoStr) {
        setMethod("classify/list");
        // Takes a shorter filter set than classifyList: four Strings plus the JSON body.
        doHttpDeal(service().loveheartList(categoryId, page, limit, categoryClass, json(productVoStr)));
    }

    /*---------------------------------收藏/关注/线下看房---------------------------------*/
    public void favoriteSave(String productId, String productNum) {
        setMethod("favorite/save");
        doHttpDeal(service().favoriteSave(productId, productNum));
    }

    public void favoriteList(int page, String limit) {
        setMethod("favorite/list");
        doHttpDeal(service().favoriteList(page + "", limit));
    }

    public void favoriteDelete(String productIds) {
        setMethod("favorite/delete");
        // productIds is a single String; any list format inside it is left to the caller and not
        // checked here.
        doHttpDeal(service().favoriteDelete(productIds));
    }

    public void followSave(String beFollowUserId) {
        setMethod("follow/save");
        doHttpDeal(service().followSave(beFollowUserId));
    }

    public void followPageList(int page, String limit) {
        setMethod("follow/pageList");
        doHttpDeal(service().followPageList(page + "", limit));
    }

    public void followDelete(String ids) {
        setMethod("follow/delete");
        // ids is one String as well; the method adds no separator and no parsing of its own.
        doHttpDeal(service().followDelete(ids));
    }

    public void userofflinemanageSave(String productId, String categoryId) {
        setMethod("userofflinemanage/save");
        doHttpDeal(service().userofflinemanageSave(productId, categoryId));
    }

    public void userofflinemanageList(int page, String limit) {
        setMethod("userofflinemanage/list");
        doHttpDeal(service().userofflinemanageList(page + "", limit));
    }

    public void userofflinemanageDelete(String offlineId) {
        setMethod("userofflinemanage/delete");
        doHttpDeal(service().userofflinemanageDelete(offlineId));
    }

    /*---------------------------------地址---------------------------------*/
    public void addressList() {
        setMethod("address/list");
        doHttpDeal(service().addressList());
    }

    public void addressSave(HashMap<String, String> body) {
        setMethod("address/save");
        // The map is handed over as is; this method adds no keys and checks none, so every
        // required field must already be in it.
        doHttpDeal(service().addressSave(body));
    }

    public void addressUpdate(HashMap<String, String> body) {
        setMethod("address/update");
        doHttpDeal(service().addressUpdate(body));
    }

    public void addressDelete(String addressId) {
        setMethod("address/delete");
        doHttpDeal(service().addressDelete(addressId));
    }

    public void addressSetDefault(String addressId) {
        setMethod("address/setDefault");
        doHttpDeal(service().addressSetDefault(addressId));
    }

    public void addressinfoGet(String addressId) {
        setMethod("address/info/get");
        doHttpDeal(service().addressinfoGet(addressId));
    }

    /*---------------------------------订单/物流/评价/投诉---------------------------------*/
    public void orderSave(String productId, String addressId, String orderCount) {
        setMethod("order/save");
        // orderCount is text; nothing here checks that it is a positive number.
        doHttpDeal(service().orderSave(productId, addressId, orderCount));
    }

    public void orderInfo(String page, String limit, String userStatus, String orderStatus) {
        setMethod("order/info");
        doHttpDeal(service().orderInfo(page, limit, userStatus, orderStatus));
    }

    public void orderUpdate(String orderId, String orderStatus) {
        setMethod("order/update");
        doHttpDeal(service().orderUpdate(orderId, orderStatus));
    }

    public void orderUpdate(String orderId, String orderStatus, String complainStatus) {
        // Shares the order/update tag with the two-argument overload; this form also sends
        // complainStatus, and otherwise the two behave the same here.
        setMethod("order/update");
        doHttpDeal(service().orderUpdate(orderId, orderStatus, complainStatus));
    }

    public void orderStatus() {
        setMethod("order/status");
        doHttpDeal(service().orderStatus());
    }

    public void orderOverdue(String page, String limit, String userStatus) {
        setMethod("order/overdue");
        doHttpDeal(service().orderOverdue(page, limit, userStatus));
    }

    public void orderLoveheart(String page, String limit, String userStatus) {
        setMethod("order/loveheart");
        doHttpDeal(service().orderLoveheart(page, limit, userStatus));
    }

    public void orderInvoice(String orderId, String invoiceStatus) {
        setMethod("order/invoice");
        doHttpDeal(service().orderInvoice(orderId, invoiceStatus));
    }

    public void orderIncomeExpensesNum(String moneyOrder) {
        setMethod("order/incomeExpensesNum");
        doHttpDeal(service().orderIncomeExpensesNum(moneyOrder));
    }

    public void orderDisposeSubmit(String orderId, String disposeStatus, String userStatus) {
        setMethod("order/dispose/submit");
        doHttpDeal(service().orderDisposeSubmit(orderId, disposeStatus, userStatus));
    }

    public void orderinvoiceSave(Map<String, String> body) {
        setMethod("orderinvoice/save");
        // Like the other map-based methods, the body is sent without added or checked keys.
        doHttpDeal(service().orderinvoiceSave(body));
    }

    public void userservicechargeSave(String categoryId) {
        setMethod("userservicecharge/save");
        doHttpDeal(service().userservicechargeSave(categoryId));
    }

    public void servicechargepayAlipay(String serviceChargeNum) {
        setMethod("servicechargepay/alipay");
        doHttpDeal(service().servicechargepayAlipay(serviceChargeNum));
    }

    public void fundsQueryByOrder(String orderId) {
        setMethod("funds/queryByOrder");
        doHttpDeal(service().fundsQueryByOrder(orderId));
    }

    public void ordercommentSave(Map<String, String> body) {
        setMethod("ordercomment/save");
        doHttpDeal(service().ordercommentSave(body));
    }

    public void ordercommentList(int page, String limit) {
        setMethod("ordercomment/list");
        doHttpDeal(service().ordercommentList(page + "", limit));
    }

    public void ordercomplainSave(Map<String, String> body) {
        setMethod("ordercomplain/save");
        doHttpDeal(service().ordercomplainSave(body));
    }

    public void ordercomplainList(int page, String limit) {
        setMethod("ordercomplain/list");
        doHttpDeal(service().ordercomplainList(page + "", limit));
    }

    public void orderlogisticsSave(Map<String, String> body) {
        setMethod("orderlogistics/save");
        doHttpDeal(service().orderlogisticsSave(body));
    }

    public void orderlogisticsSelect(String orderId) {
        setMethod("orderlogistics/select");
        doHttpDeal(service().orderlogisticsSelect(orderId));
    }

    public void orderreturnUpdate(Map<String, String> body) {
        setMethod("orderreturn/update");
        doHttpDeal(service().orderreturnUpdate(body));
    }

    public void orderreturnUpdate(String orderId, String returnStatus) {
        setMethod("orderreturn/update");
        doHttpDeal(service().orderreturnUpdate(orderId, returnStatus));
    }

    public void orderreturnUpdate(String orderId, String returnStatus, String complainStatus) {
        setMethod("orderreturn/update");
        // Three overloads use the orderreturn/update tag: a whole field map, or orderId and
        // returnStatus with an optional complainStatus. A listener cannot tell from the tag which
        // one ran.
        doHttpDeal(service().orderreturnUpdate(orderId, returnStatus, complainStatus));
    }

    public void orderExpMakeOrder(HashMap<String, String> body) {
        setMethod("orderExp/makeOrder");
        doHttpDeal(service().orderExpMakeOrder(body));
    }

    public void orderExpCancelMakeOrder(String orderId, String expType) {
        setMethod("orderExp/cancelMakeOrder");
        doHttpDeal(service().orderExpCancelMakeOrder(orderId, expType));
    }

    public void orderExpGetOrderExpInfoByOrderIdAndExpType(Map<String, String> body) {
        setMethod("orderExp/getOrderExpInfoByOrderIdAndExpType");
        doHttpDeal(service().orderExpGetOrderExpInfoByOrderIdAndExpType(body));
    }

    public void userservicechargeList(int page, String limit) {
        setMethod("userservicecharge/list");
        doHttpDeal(service().userservicechargeList(page + "", limit));
    }

    public void aggregationTrade(String page, String limit) {
        setMethod("aggregation/trade");
        // page is a String here, while list methods such as favoriteList take an int and convert
        // it themselves.
        doHttpDeal(service().aggregationTrade(page, limit));
    }

    /*---------------------------------钱包/银行卡/支付 (risk: 风控参数json)---------------------------------*/
    public void walletSingleuserquery() {
        setMethod("wallet/singleuserquery");
        doHttpDeal(service().walletSingleuserquery());
    }

    public void walletUserbankcard() {
        setMethod("wallet/userbankcard");
        doHttpDeal(service().walletUserbankcard());
    }

    public void walletSmssend(String flagSend) {
        setMethod("users/sendcode");
        doHttpDeal(service().walletSmssend(flagSend));
    }

    public void walletSmscheck(String verifyCode, String token) {
        // verifyCode and token are passed through unchanged; this class neither creates the token
        // nor keeps it between calls, so the caller must supply it.
        setMethod("wallet/smscheck");
        doHttpDeal(service().walletSmscheck(verifyCode, token));
    }

    public void walletOpenuser(String token, String risk, String userName, String payPwd, String idCard,
                               String idcardFrontUrl, String idcardBackUrl, String expIdcard) {
        setMethod("wallet/openuser");
        // risk is wrapped as a JSON body, while the other seven values go as plain Strings in the
        // order listed, so argument order matters.
        doHttpDeal(service().walletOpenuser(token, json(risk), userName, payPwd, idCard, idcardFrontUrl,
                idcardBackUrl, expIdcard));
    }

    public void walletUpdateWallet(String token, String risk, String userName, String payPwd, String idCard,
                                   String idcardFrontUrl, String idcardBackUrl, String expIdcard) {
        setMethod("wallet/updateWallet");
        // Same arguments and wrapping as walletOpenuser, only under the wallet/updateWallet tag.
        doHttpDeal(service().walletUpdateWallet(token, json(risk), userName, payPwd, idCard, idcardFrontUrl,
                idcardBackUrl, expIdcard));
    }

    public void walletOpenAccountEnterprise(HashMap<String, String> body, String risk) {
        setMethod("wallet/openAccountEnterprise");
        // The map carries the account fields and risk goes as a separate JSON body; neither is
        // inspected here.
        doHttpDeal(service().walletOpenAccountEnterprise(body, json(risk)));
    }

    public void walletUpdateWalletUnit(HashMap<String, String> body, String risk) {
        setMethod("wallet/updateWalletUnit");
        doHttpDeal(service().walletUpdateWalletUnit(body, json(risk)));
    }

    public void walletUpdateenterpriseaccount(HashMap<String, String> body, String risk) {
        setMethod("wallet/updateenterpriseaccount");
        doHttpDeal(service().walletUpdateenterpriseaccount(body, json(risk)));
    }

    public void walletUploadEnterprisePhoto(MultipartBody.Part p1, MultipartBody.Part p2, MultipartBody.Part p3,
                                            MultipartBody.Part p4) {
        setMethod("wallet/uploadEnterprisePhoto");
        // Arrays.asList keeps p1 to p4 in that order in a fixed-size list, so the parts are sent
        // in argument order and exactly four list entries always go out.
        doHttpDeal(service().walletUploadEnterprisePhoto(Arrays.asList(p1, p2, p3, p4)));
    }

    public void walletGetUnitPayToken(String payPwd, String risk) {
        setMethod("wallet/getUnitPayToken");
        // The middle argument is always an empty string, so only payPwd and the risk JSON vary
        // between calls.
        doHttpDeal(service().walletGetUnitPayToken(payPwd, "", json(risk)));
    }

    public void walletPaypwdset(String pwdPayNew, String token, String risk) {
        setMethod("wallet/paypwdset");
        doHttpDeal(service().walletPaypwdset(pwdPayNew, token, json(risk)));
    }

    public void walletPaypwdmodify(String payPwd, String newPayPwd, String risk) {
        setMethod("wallet/paypwdmodify");
        // Both the old and the new password go out in the same request, next to the risk body;
        // nothing here compares them.
        doHttpDeal(service().walletPaypwdmodify(payPwd, newPayPwd, json(risk)));
    }

    public void walletPaypwdverify(String token, String verifyCode) {
        setMethod("wallet/paypwdverify");
        doHttpDeal(service().walletPaypwdverify(token, verifyCode));
    }

    public void walletBankpaypwdset(String agreeNo, String risk) {
        setMethod("wallet/bankpaypwdset");
        doHttpDeal(service().walletBankpaypwdset(agreeNo, json(risk)));
    }

    public void walletBankcardunbind(String pwdPay, String agreeNo) {
        setMethod("wallet/bankcardunbind");
        // pwdPay and agreeNo are sent as given, with no risk body, unlike the bank-card methods
        // around it.
        doHttpDeal(service().walletBankcardunbind(pwdPay, agreeNo));
    }

    public void bankcardBankcardopenauth(HashMap<String, String> body, String risk) {
        setMethod("bankcard/bankcardopenauth");
        doHttpDeal(service().bankcardBankcardopenauth(body, json(risk)));
    }

    public void bankcardBankcardauthverfy(String token, String verifyCode) {
        setMethod("bankcard/bankcardauthverfy");
        doHttpDeal(service().bankcardBankcardauthverfy(token, verifyCode));
    }

    public void bankcardUploadcardphoto(MultipartBody.Part front, MultipartBody.Part back) {
        setMethod("bankcard/uploadcardphoto");
        // front is placed before back in the list, so swapping the arguments swaps the order in
        // which the two photos are sent.
        doHttpDeal(service().bankcardUploadcardphoto(Arrays.asList(front, back)));
    }

    public void bankcardCashoutcombineapply(String agreeNo, String amount, String paytimeType, String pwdPay, String risk) {
        setMethod("bankcard/cashoutcombineapply");
        // amount is text; this method does not parse it, so its format and range are left to the
        // caller.
        doHttpDeal(service().bankcardCashoutcombineapply(agreeNo, amount, paytimeType, pwdPay, json(risk)));
    }

    public void freezemonerList(String page, String limit) {
        setMethod("freezemoner/list");
        doHttpDeal(service().freezemonerList(page, limit));
    }

    public void freezemonerFreezemonersum() {
        setMethod("freezemoner/freezemonersum");
        doHttpDeal(service().freezemonerFreezemonersum());
    }

    public void payGenSign(String params) {
        setMethod("pay/genSign");
        // params is sent as the JSON body; nothing is signed or hashed in this class.
        doHttpDeal(service().payGenSign(json(params)));
    }

    public void payBankcardprepay(String agreeNo, String busiPartner, String payType, String orderId, String payPassword,
                                  String risk, String payCategory) {
        setMethod("pay/bankcardprepay");
        // Seven values go out, with risk wrapped as JSON; payCategory is last here but first in
        // payBankcardpay, so argument order differs between the two.
        doHttpDeal(service().payBankcardprepay(agreeNo, busiPartner, payType, orderId, payPassword, json(risk), payCategory));
    }

    public void payBankcardpay(String payCategory, String token, String verifyCode, String orderId) {
        setMethod("pay/bankcardpay");
        doHttpDeal(service().payBankcardpay(payCategory, token, verifyCode, orderId));
    }

    public void payBalance(String orderId, String payPassword, String payCategory, String risk) {
        setMethod("pay/balance");
        // orderId comes first here, while payBanlancepayVerify takes payCategory first and orderId
        // second, so callers must match each signature.
        doHttpDeal(service().payBalance(orderId, payPassword, payCategory, json(risk)));
    }

    public void payBanlancepayVerify(String payCategory, String orderId, String token, String verifyCode) {
        setMethod("pay/banlancepayVerify");
        // token and verifyCode are passed straight through; this method does not check that they
        // belong to the given orderId.
        doHttpDeal(service().payBanlancepayVerify(payCategory, orderId, token, verifyCode));
    }
}

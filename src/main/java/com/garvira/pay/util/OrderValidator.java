/*
 * Checks payment and query request parameters held in a JSONObject. It returns the key of the
 * first field that fails, or "" when every check passes. findInvalidField dispatches on the
 * request type: both paths run the shared required-field checks, then the pay-specific or
 * query-specific checks on optional fields, stopping at the first failure. Optional fields are
 * checked only when non-empty, and several rules forbid the secured partner from matching another
 * party's id.
 */
package com.garvira.pay.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 业务参数检查类
 *
 */
public class OrderValidator {

  /**
   * Checks run in a fixed order, so a request with several bad fields reports only the first.
   * Called directly, this skips the required-field checks in findCommonError.
   */
  public static String findInvalidPayField(JSONObject jsonObject) {
    String oidPartner = jsonObject.optString("oid_partner");
    String colUserId = jsonObject.optString("col_userid");
    String colOidPartner = jsonObject.optString("col_oidpartner");
    String securedPartner = jsonObject.optString("secured_partner");

    if (!TextUtils.isEmpty(securedPartner)) {
      if (!InputValidator.isIdCard(securedPartner)) {
        return "secured_partner";
      }
    }

    String shareingData = jsonObject.optString("shareing_data");
    if (!TextUtils.isEmpty(shareingData)) {
      String moneyOrder = jsonObject.optString("money_order");
      if (!isValidShareData(shareingData, moneyOrder, colUserId, colOidPartner,
          securedPartner)) {
        return "shareing_data";
      }
    }

    String mobBind = jsonObject.optString("mob_bind");
    if (!TextUtils.isEmpty(mobBind)) {
      if (!InputValidator.isPhoneNumber(mobBind)) {
        return "mob_bind";
      }
    }

    if (!TextUtils.isEmpty(colOidPartner)) {
      if (!InputValidator.isIdCard(colOidPartner)) {
        return "col_oidpartner";
      }
    }

    if (!TextUtils.isEmpty(colUserId)) {
      if (!InputValidator.isNotBlankUpTo32(colUserId)) {
        return "col_userid";
      }
    }

    // The secured partner must differ from both the collecting partner and the merchant partner.
    if (!TextUtils.isEmpty(securedPartner) && !TextUtils.isEmpty(colOidPartner)) {
      if (securedPartner.equals(colOidPartner)) {
        return "secured_partner";
      }
    }

    if (!TextUtils.isEmpty(securedPartner) && !TextUtils.isEmpty(oidPartner)) {
      if (securedPartner.equals(oidPartner)) {
        return "secured_partner";
      }
    }

    return "";
  }

  /**
   * @param type 1 pay 2 query
   * @return the error key if invalid
   */

  public static String findInvalidField(JSONObject jsonObject, int type) {
    String errorKey = "";
    // Any type other than 1 or 2 leaves errorKey empty, so the object passes without being
    // checked.
    if (type == 1) {
      errorKey = findPayError(jsonObject);
    } else if (type == 2) {
      errorKey = findQueryError(jsonObject);
    }

    return errorKey;
  }

  /**
   * Share data is entries separated by '|', each holding party id ^ flag 0 or 1 ^ positive amount
   * ^ non-empty fourth field; fields beyond the fourth are ignored. At most 3 entries are allowed
   * without a secured partner and at most 10 with one.
   */
  private static boolean isValidShareData(String shareData, String moneyOrder,
      String userId, String colOidPartner, String securedPartner) {

    if (!InputValidator.isNotBlankUpTo1024(shareData)) {
      return false;
    }

    String[] shareDataArray = shareData.split("\\|");
    if ((TextUtils.isEmpty(securedPartner) && shareDataArray.length > 3)
        || (!TextUtils.isEmpty(securedPartner) && shareDataArray.length > 10)) {
      return false;
    }

    double totalAmount = 0;
    int length = shareDataArray.length;
    for (int i = 0; i < length; i++) {
      String info = shareDataArray[i];
      if (InputValidator.isEmptyOrNull(info)) {
        return false;
      }

      String[] items = info.split("\\^");
      // && binds tighter than ||, so the id fails only when neither isNotBlankUpTo32 nor isIdCard
      // accepts it.
      if (items.length < 4 ||
          !InputValidator.isNotBlankUpTo32(items[0]) && !(InputValidator.isIdCard(items[0])) ||
          !InputValidator.isBinaryFlag(items[1])
          || !InputValidator.isPositiveAmount(items[2])
          || InputValidator.isEmptyOrNull(items[3])) {
        return false;
      }

      // Entries with flag 0 may not name the collecting user. Entries with flag 1 may not name the
      // collecting partner or the secured partner.
      if ("0".equals(items[1]) && items[0].equals(userId)
          || "1".equals(items[1]) && (items[0].equals(colOidPartner)
          || items[0].equals(securedPartner))) {
        return false;
      }

      // The running total goes through a double and String.valueOf at each step. For example, 0.0
      // plus "30" gives 30.0, and "30.0" plus "50" gives 80.0.
      totalAmount =
          CommonUtils.addDecimals(String.valueOf(totalAmount), items[2]);
    }

    // The order amount must exceed the share total by at least 0.01. With money_order "100",
    // shares totalling 80 leave 20 and pass, while shares totalling 100 leave 0 and fail. On the
    // findInvalidField path, money_order has already passed isPositiveAmount.
    if (CommonUtils.subtractDecimals(moneyOrder, String.valueOf(totalAmount)) < 0.01) {
      return false;
    }

    return true;
  }

  public static String findInvalidQueryField(JSONObject jsonObject) {
    String platform = jsonObject.optString("platform");
    if (!TextUtils.isEmpty(platform)) {
      if (!InputValidator.isIdCard(platform)) {
        return "platform";
      }
    }

    String mobBind = jsonObject.optString("mob_bind");
    if (!TextUtils.isEmpty(mobBind)) {
      if (!InputValidator.isPhoneNumber(mobBind)) {
        return "mob_bind";
      }
    }

    String nameUser = jsonObject.optString("name_user");
    if (!TextUtils.isEmpty(nameUser)) {
      if (!InputValidator.isChineseText(nameUser)) {
        return "name_user";
      }
    }

    String oidPartner = jsonObject.optString("oid_partner");
    if (!TextUtils.isEmpty(oidPartner)) {
      if (!InputValidator.isIdCard(oidPartner)) {
        return "oid_partner";
      }
    }

    String securedPartner = jsonObject.optString("secured_partner");
    if (!TextUtils.isEmpty(securedPartner)) {
      if (!InputValidator.isIdCard(securedPartner)) {
        return "secured_partner";
      }
    }

    String shareingData = jsonObject.optString("shareing_data");
    if (!TextUtils.isEmpty(shareingData)) {
      String moneyOrder = jsonObject.optString("money_order");
      // An empty user id is passed, so flag-0 entries are not compared with any user. oid_partner
      // is passed as the collecting partner.
      if (!isValidShareData(shareingData, moneyOrder, "",
          oidPartner, securedPartner)) {
        return "shareing_data";
      }
    }

    if (!TextUtils.isEmpty(securedPartner) && !TextUtils.isEmpty(oidPartner)) {
      if (securedPartner.equals(oidPartner)) {
        return "secured_partner";
      }
    }

    if (!TextUtils.isEmpty(securedPartner) && !TextUtils.isEmpty(platform)) {
      if (securedPartner.equals(platform)) {
        return "secured_partner";
      }
    }

    return "";
  }

  private static String findPayError(JSONObject jsonObject) {
    String errorKey = findCommonError(jsonObject);
    if (!TextUtils.isEmpty(errorKey)) {
      return errorKey;
    }

    errorKey = findInvalidPayField(jsonObject);
    if (!TextUtils.isEmpty(errorKey)) {
      return errorKey;
    }

    return "";
  }

  private static String findQueryError(JSONObject jsonObject) {
    String errorKey = findCommonError(jsonObject);
    if (!TextUtils.isEmpty(errorKey)) {
      return errorKey;
    }

    errorKey = findInvalidQueryField(jsonObject);
    if (!TextUtils.isEmpty(errorKey)) {
      return errorKey;
    }

    return "";
  }

  /**
   * Checks the required fields in a fixed order, reporting "all" for a null object. optString
   * turns absent keys into "", so each validator also decides whether a missing field passes.
   */
  private static String findCommonError(JSONObject jsonObject) {
    if (jsonObject == null) {
      return "all";
    }

    String userId = jsonObject.optString("user_id");
    if (!InputValidator.isNotBlankUpTo32(userId)) {
      return "user_id";
    }

    String oidPartner = jsonObject.optString("oid_partner");
    if (!InputValidator.isIdCard(oidPartner)) {
      return "oid_partner";
    }

    String signType = jsonObject.optString("sign_type");
    if (!InputValidator.isValidSignType(signType)) {
      return "sign_type";
    }

    String sign = jsonObject.optString("sign");
    if (!InputValidator.isNotBlank(sign)) {
      return "sign";
    }

    String busiPartner = jsonObject.optString("busi_partner");
    if (!InputValidator.isSixDigitCode(busiPartner)) {
      return "busi_partner";
    }

    String noOrder = jsonObject.optString("no_order");
    if (!InputValidator.isSafeText32(noOrder)) {
      return "no_order";
    }

    String dtOrder = jsonObject.optString("dt_order");
    if (!InputValidator.isFourteenDigitCode(dtOrder)) {
      return "dt_order";
    }

    String nameGoods = jsonObject.optString("name_goods");
    if (!InputValidator.isPresent(nameGoods)) {
      return "name_goods";
    }

    String moneyOrder = jsonObject.optString("money_order");
    if (!InputValidator.isPositiveAmount(moneyOrder)) {
      return "money_order";
    }

    String notifyUrl = jsonObject.optString("notify_url");
    if (!InputValidator.isNotBlankUpTo128(notifyUrl)) {
      return "notify_url";
    }

    String riskItem = jsonObject.optString("risk_item");
    if (!InputValidator.isNotBlankAny(riskItem)) {
      return "risk_item";
    }

    return "";
  }
}

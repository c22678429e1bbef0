/*
 * Checks the rules the pay flows rest on: merchant parameter validation, card number spacing, ID
 * number checks, signing requests with the SDK key, and the answer when a request cannot be sent.
 * Most tests call the utilities directly; one also drives the sign screen through the inherited
 * pay and next helpers to show that a short card number is refused.
 */
package com.garvira.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvira.pay.activity.PayListActivity;
import com.garvira.pay.activity.PaySignActivity;
import com.garvira.pay.config.PayConfig;
import com.garvira.pay.net.PayRequest;
import com.garvira.pay.util.FormattedInput;
import com.garvira.pay.util.IdCardValidator;
import com.garvira.pay.util.OrderSigner;
import com.garvira.pay.util.OrderValidator;
import com.garvira.pay.util.RsaUtils;
import com.garvira.pay.util.TextFormatter;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Base64;

/** The rules the pay flows rest on. */
public class PayRulesTest extends PayTestSupport {

    @Test
    public void merchantFieldsAreChecked() throws Exception {
        // Valid params give an empty field name; each bad pair below replaces one field, and that
        // field's name must be reported.
        assertEquals("", OrderValidator.findInvalidField(params("2"), 1));
        // Each pair breaks one field, e.g. a 17-digit oid_partner, a three-decimal money_order or
        // a seven-digit mob_bind.
        String[][] bad = {{"user_id", ""}, {"oid_partner", "20170310000123456"}, {"sign_type", "SHA1"}, {"sign", ""},
                {"busi_partner", "10100"}, {"no_order", "订单1"}, {"dt_order", "202601011200"}, {"money_order", "0.001"},
                {"col_oidpartner", "123"}, {"secured_partner", "201703100001234567"}, {"mob_bind", "1380000"}};
        for (String[] field : bad) {
            assertEquals(field[0], OrderValidator.findInvalidField(params("2").put(field[0], field[1]), 1));
        }
    }

    @Test
    public void cardNumbersAndIdNumbers() throws Exception {
        FormattedInput card = new FormattedInput("6222000000000000", 16);
        TextFormatter.applySpacing(card);
        // The 16 digits are grouped in fours with single spaces.
        assertEquals("6222 0000 0000 0000", card.text);
        // The final check character is verified: a lowercase x is accepted, a changed last digit
        // is refused, and so are 17 characters.
        assertTrue(IdCardValidator.isValidIdCard("110101199003070011"));
        assertTrue(IdCardValidator.isValidIdCard("11010119900307002x"));
        assertFalse(IdCardValidator.isValidIdCard("110101199003070012"));
        assertFalse(IdCardValidator.isValidIdCard("11010119900307001"));
        assertTrue(TextFormatter.isAllSameChar("******"));
        assertFalse(TextFormatter.isAllSameChar(".12345"));

        pay(params("2"));
        PaySignActivity sign = next(next(host, PayListActivity.class), PaySignActivity.class);
        // This 12-digit number still shows a bank, but DONE refuses it with a toast and the phone
        // section stays hidden.
        type(sign, R.id.et_cardno, "622200000000");
        waitUntil(() -> shown(sign, R.id.layout_bank_belong));
        ((TextView) sign.findViewById(R.id.et_cardno)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitToast("请输入有效的银行卡号");
        assertFalse(shown(sign, R.id.layout_phone));
    }

    @Test
    public void requestsAreSignedWithTheSdkKey() throws Exception {
        // Trace: values are form-encoded ("N 1" becomes "N+1"), sdk_sign_type=RSA is added, the
        // empty field is left out, and the content is sorted by key with uppercase first, so
        // Money_order leads, and sign itself is included.
        JSONObject signed = OrderSigner.addRsaSignature(new JSONObject().put("no_order", "N 1").put("risk_item", "{\"a\":1}")
                .put("Money_order", "10.00").put("sign", "s1").put("empty", ""), KEY);
        assertEquals("N+1", signed.getString("no_order"));
        assertEquals("RSA", signed.getString("sdk_sign_type"));
        String content = "Money_order=10.00&no_order=N+1&risk_item={\"a\":1}&sdk_sign_type=RSA&sign=s1";
        String publicKey = Base64.getEncoder().encodeToString(PAIR.getPublic().getEncoded());
        assertTrue(RsaUtils.verifySignature(publicKey, content, signed.getString("sdk_sign")));
    }

    @Test
    public void aRequestWhoseConnectionCannotOpenAnswersBusy() throws Exception {
        int mode = PayConfig.mode;
        // Mode 1 has no base URL, so the connection cannot open and the answer is LE1007; finally
        // restores the mode for other tests.
        PayConfig.mode = 1;                                             // a mode without a base URL
        try {
            assertEquals("LE1007", PayRequest.postRequest(new JSONObject().put("a", "1"), "init", KEY, true).getString("ret_code"));
        } finally {
            PayConfig.mode = mode;
        }
    }
}

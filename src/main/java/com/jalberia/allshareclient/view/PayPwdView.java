/*
 * An EditText for a six-digit numeric password. Input is masked and capped at six characters, and
 * the callback fires whenever the text reaches exactly six.
 */
package com.jalberia.allshareclient.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位支付密码输入框: 输满六位时回调 onInputFinish
 */
public class PayPwdView extends EditText {
    /**
     * Null until setInputCallBack is called; while it is null, complete entries are ignored.
     */
    private InputCallBack inputCallBack;

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The length filter rejects a seventh character, so afterTextChanged never sees more than
        // six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // This fires each time the text becomes six long, so deleting one digit and typing
                // it again calls onInputFinish again.
                if (s.length() == 6 && inputCallBack != null) {
                    inputCallBack.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }
}

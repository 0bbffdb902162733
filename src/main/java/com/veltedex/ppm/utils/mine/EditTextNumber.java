/*
 * Restricts an EditText to amounts. It sets a decimal number input type and adds a watcher that
 * corrects the text after each change.
 */
package com.veltedex.ppm.utils.mine;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入
 */
public class EditTextNumber {

    /** 小数位数 */
    private static final int DECIMAL_DIGITS = 2;

    /**
     * 只能输入数字和小数点，最多两位小数；以 "." 开头补成 "0."，不能以多个 0 开头
     */
    public static void setPricePoint(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int dot = text.indexOf('.');
                // Trims digits past the second decimal. For "12.345" the dot is at 2 and 5-2-1 = 3
                // > 2, so text from index 5 on is removed, leaving "12.34".
                if (dot >= 0 && text.length() - dot - 1 > DECIMAL_DIGITS) {
                    s.delete(dot + DECIMAL_DIGITS + 1, s.length());
                    // Editing the Editable inside afterTextChanged fires the watcher again, so
                    // each pass makes one fix and then returns, and the next pass checks the rest.
                    return;
                }
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                // Drops a leading zero unless a dot follows it: "05" becomes "5", while "0.5" is
                // kept.
                if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                    s.delete(0, 1);
                }
            }
        });
    }
}

/*
 * Builds TextWatchers that keep a TextView in step with text being typed. SumTextWatcher shows the
 * decimal sum of a fixed input field's number and the watched text. MirrorTextWatcher copies the
 * watched text across. Both watcher classes are non-static inner classes, so each one holds a
 * reference to the factory that created it.
 */
package com.rennelio.customer.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

public class TextWatcherFactory {

    public TextWatcher createSumWatcher(EditText et_input, TextView tv_result) {
        return new SumTextWatcher(et_input, tv_result);
    }

    public TextWatcher createMirrorWatcher(TextView et_output) {
        return new MirrorTextWatcher(et_output);
    }

    public class SumTextWatcher implements TextWatcher {

        TextView tv_result;
        EditText et_input;

        public SumTextWatcher(EditText editText, TextView textView) {
            this.tv_result = textView;
            this.et_input = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing is updated while the other input is empty, so the result keeps its previous
            // text.
            if (!"".equals(et_input.getText().toString())) {
                try {
                    // BigDecimal adds exactly, so "1.5" plus "2.25" shows "3.75". toPlainString
                    // avoids exponent forms such as "1E+3".
                    BigDecimal num1 = new BigDecimal(et_input.getText().toString());
                    if ("".equals(s.toString())) {
                        tv_result.setText("");
                    } else {
                        BigDecimal num2 = new BigDecimal(String.valueOf(s));
                        String sum = num1.add(num2).toPlainString();
                        tv_result.setText(sum);
                    }
                } catch (NumberFormatException e) {
                    // Text that either field cannot parse as a number, such as "-" or "1.2.3",
                    // clears the result.
                    tv_result.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    public class MirrorTextWatcher implements TextWatcher {

        TextView et_output;

        public MirrorTextWatcher(TextView et_output) {
            this.et_output = et_output;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty input clears the output explicitly, and any other text is copied across
            // unchanged.
            if ("".equals(s.toString())) {
                et_output.setText("");
            } else {
                et_output.setText(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}

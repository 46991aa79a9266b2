/*
 * Removes whitespace and then common Chinese ideographs from an EditText as the user types, writes
 * the result back and places the cursor at the end.
 */
package com.rennelio.customer.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CharFilterWatcher implements TextWatcher {
    /**
     * Matches one character from U+4E00 to U+9FA5; each match is deleted, so "ab中c" becomes "abc".
     */
    public final static String CHINESE_REGEX = "[\\u4e00-\\u9fa5]";
    public final static String NO_BLANK_REGEX = "\\s*|\t|\r|\n";

    EditText edtInput;

    public CharFilterWatcher(EditText edtInput) {
        this.edtInput = edtInput;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String input = edtInput.getText().toString();
        String output = stringFilter(input, NO_BLANK_REGEX);
        // Whitespace is removed first, then Chinese characters.
        output = stringFilter(output, CHINESE_REGEX);
        // The text is written back only when something was removed; the re-entry that setText
        // triggers then finds nothing to change and stops.
        if (!input.equals(output)) {
            edtInput.setText(output);
        }
        edtInput.setSelection(edtInput.length());
    }

    /**
     * @param str
     * @param regex :正则表达式
     * @return 过滤后的字符串
     * @throws PatternSyntaxException
     */
    public String stringFilter(String str, String regex) throws PatternSyntaxException {
        // The pattern is compiled on every call, and an invalid regex throws
        // PatternSyntaxException.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

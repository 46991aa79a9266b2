/*
 * Strips every whitespace character from an EditText as the user types, writes the cleaned text
 * back and moves the cursor to the end.
 */
package com.rennelio.customer.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 空格的过滤
 *
 */
public class BlankFilterWatcher implements TextWatcher {
    EditText editText;

    public BlankFilterWatcher(EditText edtInput) {
        this.editText = edtInput;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String input = editText.getText().toString();
        // Because \s* can match the empty string, replaceAll deletes each run of whitespace
        // wherever it occurs.
        String output = stringFilter(input,  "\\s*|\t|\r|\n");
        // Writing back only on a change keeps this finite: setText fires this watcher again, and
        // the second pass finds nothing to remove.
        if (!input.equals(output)) {
            editText.setText(output);
        }
        // The cursor goes to the end after every change, even one typed in the middle of the text.
        editText.setSelection(editText.length());
    }

    /**
     * @param str
     * @param regex :正则表达式
     * @return 过滤后的字符串
     * @throws PatternSyntaxException
     */
    public String stringFilter(String str, String regex) throws PatternSyntaxException {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

/*
 * Row that inflates a title label and an input field into itself and fills both from XML
 * attributes. The optional init calls add input limits through InputLimitUtils, and getEditText
 * returns the current text.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.utils.InputLimitUtils;
import com.rennelio.customer_df.R;

/**
 * 标题加文本输入框的一行（名称输入），属性同 EditCountRelativeLayout
 */
public class EditRelativeLayout extends RelativeLayout {
    /**
     * Protected so that subclasses can change the input type and limits of the same field.
     */
    protected EditText editText;

    public EditRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.editcountlativelayout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.rennelio.customer.R.styleable.EditCountRelativeLayout);
        ((TextView) findViewById(R.id.title_card_type)).setText(typedArray.getString(0));
        editText = (EditText) findViewById(R.id.create_card_amount);
        String hint = typedArray.getString(1);
        // A missing hint attribute becomes an empty hint instead of null.
        editText.setHint(hint == null ? "" : hint);
        // Recycled once both attributes are read, and it must not be read after this.
        typedArray.recycle();
    }

    /**
     * 名称长度限制（汉字占两位）
     */
    public void initEdit() {
        InputLimitUtils.limitByteLength(editText);
    }

    /**
     * 去除不可用字符
     */
    public void initStyle() {
        InputLimitUtils.removeInvalidChars(editText);
    }

    public String getEditText() {
        return editText.getText().toString();
    }
}

/*
 * Compound RelativeLayout that inflates a titled input row with an EditText, a unit label and two
 * divider views, and configures it from styled XML attributes. initViews reads the title, hint,
 * initial text and an editable flag from the EditCountRelativeLayout styleable, then applies them
 * to the inflated views. The public methods reach the EditText and the unit label afterwards. Only
 * the constructors with an AttributeSet inflate the row.
 */
package com.rennelio.customer.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer_df.R;

public class EditCountRelativeLayout extends RelativeLayout {
    private EditText editText;
    private View topDivider, bottomDivider;
    private TextView unitText;

    public EditCountRelativeLayout(Context context) {
        // Skips initViews, so the child views stay null when the layout is created this way.
        super(context);
    }

    public EditCountRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public EditCountRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.editcountlativelayout, this, true);
        // Attributes are read by position 0 to 3, which must match the order of the styleable's
        // entries.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.rennelio.customer.R.styleable.EditCountRelativeLayout);
        String title = typedArray.getString(0);
        String hint = typedArray.getString(1);
        String editText1 = typedArray.getString(2);
        // Without the attribute, the field stays editable.
        boolean canEdit = typedArray.getBoolean(3, true);
        // Recycled once the four values are copied out, before any view is touched.
        typedArray.recycle();
        TextView titleText = (TextView) findViewById(R.id.title_card_type);
        titleText.setText(title);
        editText = (EditText) findViewById(R.id.create_card_amount);
        // A missing hint or text attribute becomes an empty string rather than null.
        editText.setHint(hint == null ? "" : hint);
        editText.setText(editText1 == null ? "" : editText1);
        editText.setEnabled(canEdit);
        topDivider = findViewById(R.id.view1);
        bottomDivider = findViewById(R.id.view2);
        unitText = (TextView) findViewById(R.id.text_unit);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    public String getEditText() {
        return editText.getText().toString() == null ? "" : editText.getText().toString();
    }

    public void setEditTextBackgroundDrawable(Drawable drawable) {
        editText.setBackgroundDrawable(drawable);
    }

    public void setTextUnit(String str) {
        unitText.setText(str);
    }
}

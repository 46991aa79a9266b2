/*
 * A compound row with a heading, an editable text field and a clear icon. The heading and hint
 * come from the LineCardMessageView styleable, which LineCardMessageView also reads. Tapping the
 * icon empties the field. Callers use setEtBody and getEtBody, and disableInput locks the row.
 */
package com.rennelio.customer.mysetting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer_df.R;

public class LineCardMessageEtView extends LinearLayout
    implements View.OnClickListener {

  private EditText mEtBoday;
  private ImageView clearOrNext;

  /**
   * Skips init, so the child-view fields are set only when the view is built with attributes, as
   * from an XML layout.
   */
  public LineCardMessageEtView(Context context) {
    super(context);
  }

  public LineCardMessageEtView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public LineCardMessageEtView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.line_card_message_et_view, this, true);
    // Positions 0, 2 and 3 of the styleable array are read as heading, hint and a boolean that
    // defaults to true. Position 1 is not read here.
    TypedArray ta = context.obtainStyledAttributes(attrs,
        com.rennelio.customer.R.styleable.LineCardMessageView);
    String head = ta.getString(0);
    String body_hint = ta.getString(2);
    boolean isNumber = ta.getBoolean(3, true);
    ta.recycle();

    TextView mTvHead = (TextView) findViewById(R.id.view_head);
    mEtBoday = (EditText) findViewById(R.id.et_body);
    // When the boolean attribute is false, the field switches to numeric input. When it is true or
    // absent, the layout's own input type stays.
    if (!isNumber) {
      mEtBoday.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    clearOrNext = (ImageView) findViewById(R.id.clearOrNext);

    mTvHead.setText(head);
    mEtBoday.setHint(body_hint);
    clearOrNext.setOnClickListener(this);
  }

  public void setEtBody(String body) {
    mEtBoday.setText(body);
  }

  public String getEtBody() {
    return mEtBoday.getText().toString();
  }

  /**
   * INVISIBLE hides the clear icon but keeps its space, so the row does not shift when input is
   * disabled.
   */
  public void disableInput() {
    mEtBoday.setEnabled(false);
    clearOrNext.setVisibility(INVISIBLE);
  }

  @Override
  public void onClick(View v) {
    mEtBoday.setText("");
  }
}

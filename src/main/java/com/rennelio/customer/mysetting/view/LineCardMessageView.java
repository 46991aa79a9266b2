/*
 * A compound row with a heading and a read-only text body. A tap anywhere on its clickable
 * container is forwarded to an optional OnNextClickListener, which receives this row. The heading
 * and hint come from the LineCardMessageView styleable. Callers set and read the body text, and
 * resetView turns the row display-only.
 */
package com.rennelio.customer.mysetting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer_df.R;

public class LineCardMessageView extends LinearLayout implements View.OnClickListener {

	private TextView mEtBoday;
	private ImageView clearOrNext;
	/**
	 * Null until setNextToOnclickListener is called, and null again after resetView. While it is
	 * null, taps are ignored.
	 */
	private OnNextClickListener nextListener;

	public interface OnNextClickListener {
		void onNext(LineCardMessageView view);
	}

	/**
	 * Does not call init, so only the constructors that take attributes find the child views.
	 */
	public LineCardMessageView(Context context) {
		super(context);
	}

	public LineCardMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LineCardMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.line_card_message_view, this, true);
		// Reads positions 0 and 2 of the styleable array as heading and hint.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				com.rennelio.customer.R.styleable.LineCardMessageView);
		String head = ta.getString(0);
		String body_hint = ta.getString(2);
		ta.recycle();

		TextView mTvHead = (TextView) findViewById(R.id.view_head);
		RelativeLayout mLineOnclick = (RelativeLayout) findViewById(R.id.line_onClick);
		mEtBoday = (TextView) findViewById(R.id.et_body);
		clearOrNext = (ImageView) findViewById(R.id.clearOrNext);

		mTvHead.setText(head);
		mEtBoday.setHint(body_hint);
		// The listener sits on the row container, not on the icon, so a tap anywhere inside that
		// container reaches onClick.
		mLineOnclick.setOnClickListener(this);
	}

	public void setEtBody(String body) {
		mEtBoday.setText(body);
	}

	public String getEtBody() {
		return mEtBoday.getText().toString();
	}

	/**
	 * Hides the icon and drops the listener, so later taps do nothing until a new listener is set.
	 */
	public void resetView() {
		clearOrNext.setVisibility(INVISIBLE);
		nextListener = null;
	}

	@Override
	public void onClick(View v) {
		if (null != nextListener) {
			nextListener.onNext(this);
		}
	}

	public void setNextToOnclickListener(OnNextClickListener listener) {
		nextListener = listener;
	}
}

package com.rennelio.customer.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class SpanUtils {

    /**
     * 创建颜色的 SpannableString
     *
     * @param content 文字内容
     * @param color   颜色
     * @param start   起始位置
     * @param end     结束位置
     * @return 返回设置好的 SpannableString
     */
    public static SpannableString createColorSpan(String content, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 除了最后一个字符外，其它字符都放大
     *
     * @param textView textView
     * @param content  文字内容
     */
    public static void setEnlargedText(TextView textView, String content) {
        SpannableString spannableString = new SpannableString(content);
        RelativeSizeSpan relativeSizeSpanBig = new RelativeSizeSpan(1.5f);//参数表示为正常字体大小的1.5f倍
        spannableString.setSpan(relativeSizeSpanBig, 0, content.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 除了最后一个字符增加 span
     *
     * @param textView textView
     * @param content  文字内容
     */
    public static void setSpanExceptLast(TextView textView, String content, Object span) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(span, 0, content.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 整个字体 增加 span
     * @param textView textView
     * @param content 文字内容
     */
    public static void setSpanAll(TextView textView, String content,Object span){
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }
}

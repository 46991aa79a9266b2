/*
 * Wheel picker that draws a list of strings with the selected one at the vertical center and the
 * rest stacked above and below, each shrinking and fading by a parabola of its distance from
 * center. Dragging adds to scrollOffset. Once the offset passes half an item spacing (minTextSize
 * * 2.8), loop mode rotates the list in place while non-loop mode moves selectedIndex, and one
 * spacing is removed from the offset. On release, a Timer task posts to a Handler every 10ms; the
 * Handler steps the offset 10px toward zero, then tells the listener which item is centered.
 */
package com.rennelio.customer.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View{
    /**
     * 选项选中监听
     */
    public interface OnSelectListener{
        void onItemSelected(String item);
    }

    private OnSelectListener listener;
    private Timer timer;
    private Context context;
    private Paint textPaint,otherTextPaint;
    private SmoothScrollTask scrollTask; //平滑过渡的任务
    /**
     * Holds the same list object passed to setData; rotation in loop mode reorders it in place.
     */
    private List<String> items;

    private int selectedIndex;
    /**
     * In loop mode the selection stays near the middle index while the items rotate; otherwise the
     * index moves over a fixed list.
     */
    private boolean isLoop = true;

    /**
     * Both text sizes are recomputed from the view height in onMeasure.
     */
    private float maxTextSize = 80; // 最大文字的大小
    private float minTextSize = 40; // 最小文字的大小

    private float maxAlpha = 255; // 透明度
    private float minAlpha = 120;

    private int viewWidth,viewHeight; // View width

    private float lastTouchY; // 上次手指触摸的Y值
    /**
     * How many pixels the centered item is displaced, positive downward; the rotation in
     * ACTION_MOVE keeps it within about half a spacing while dragging.
     */
    private float scrollOffset = 0; // 滚动 偏移量
    private boolean isMeasured = false;

    private boolean scrollEnabled = true;

    /**
     * 平滑滚动执行的任务
     */
    class SmoothScrollTask extends TimerTask {
        Handler uiHandler;
        public SmoothScrollTask(Handler handler){
            uiHandler = handler;
        }
        @Override
        public void run(){
            // Runs on the Timer thread and only posts an empty message, so offset changes and
            // redraws happen on the handler's thread.
            uiHandler.sendMessage(uiHandler.obtainMessage());
        }
    }


    public DatePickerView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initPaints();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 通知被选中的监听
     */
    private void notifySelected() {
        if (listener != null) {
            // Called once the snap has settled, so the reported item is the one drawn at center.
            listener.onItemSelected(items.get(selectedIndex));
        }
    }

    public void setData(List<String> items) {
        this.items = items;
        // Selection starts a quarter of the way down the list: 12 items give index 3. An empty
        // list leaves index 0, which drawItems reads, so the data must be non-empty before the
        // view draws.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;

        if (isLoop) {
            // Loop mode rotates until the chosen item sits at index size/2. With 9 items and
            // selected 7, distance is 4-7=-3, so the first item moves to the end three times and
            // the index drops to 4, still pointing at the same string.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFirst();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setSelected(String item) {
        for (int i=0; i<items.size(); i++) {
            // Selects the first equal string; if nothing matches, the selection is unchanged.
            if (items.get(i).equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    private void moveFirstToEnd() {
        // Does nothing outside loop mode, so the non-loop branches in ACTION_MOVE change only
        // selectedIndex.
        if (isLoop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void moveLastToFirst() {
        if (isLoop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Text sizes follow the height: 700px gives a maximum of 100 and a minimum of about 45.5,
        // so the spacing minTextSize * 2.8 is about 127.
        maxTextSize = viewHeight / 7.0f;// 适配代码
        minTextSize = maxTextSize / 2.2f;
        isMeasured = true;
        invalidate();
    }

    private void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.hei_textColor));

        otherTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherTextPaint.setStyle(Paint.Style.FILL);
        otherTextPaint.setTextAlign(Paint.Align.CENTER);
        otherTextPaint.setColor(ContextCompat.getColor(context, R.color.hei_textColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing waits for the first measure because sizes and positions depend on viewHeight.
        if (isMeasured) {
            drawItems(canvas);
        }
    }

    /**
     * 绘制 选项
     */
    private void drawItems(Canvas canvas) {
        float scale;
        float size;
        int alpha;
        scale = calcScale(viewHeight / 4.0f,scrollOffset);
        size = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(size);
        alpha = (int)((maxAlpha - minAlpha) * scale + minAlpha);
        textPaint.setAlpha(alpha);
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // FontMetrics top is negative and bottom is positive, so subtracting their average shifts
        // the baseline until the middle of the text lands on y.
        float baseLine = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseLine, textPaint);

        // 循环绘制 选项
        int i = 1;
        // Every item above and below is drawn, not just the visible ones; distant items get scale
        // 0 (minimum size and alpha) and may fall outside the canvas.
        while ((selectedIndex - i) >= 0) {
            drawItem(canvas, i, -1/*向上测*/);
            i++;
        }
        i = 1;
        while ((selectedIndex + i) < items.size()) {
            drawItem(canvas, i, +1/*向下测*/);
            i++;
        }
    }

    /**
     * @param type -1表示向上测，+1表示向下侧
     */
    private void drawItem(Canvas canvas, int i, int type) {
        // Items above use type -1, so a downward offset brings them closer. With spacing 127 and
        // offset 20, the first item above is 107 from center and the first item below is 147.
        float distance = minTextSize * 2.8f * i + type * scrollOffset;
        float scale = calcScale(viewHeight / 4.0f,distance);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        otherTextPaint.setTextSize(size);
        int alpha = (int)((maxAlpha - minAlpha) * scale + minAlpha);
        otherTextPaint.setAlpha(alpha);
        float y = (float) (type * distance + viewHeight / 2.0);
        Paint.FontMetricsInt fmi = otherTextPaint.getFontMetricsInt();
        float baseLine = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * i), (float) (viewWidth / 2.0), baseLine, otherTextPaint);
    }

    private float calcScale(float total,float offset) {
        // Squaring ignores the sign. With total 175, offsets 0, 87.5 and 175 or more give 1, 0.75
        // and 0, which map text size between min and max and alpha between 120 and 255.
        float scale = (float)(1 - Math.pow(offset / total, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true for every event keeps this view receiving the rest of each gesture.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;

            case MotionEvent.ACTION_UP:
                // 开始平滑移动 选项中心
                onTouchUp();
                break;

            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;// 即本次移动的Y值
                // Crossing half a spacing downward moves the selection up by one item. Subtracting
                // a full spacing keeps the text position continuous: an offset of 70 with spacing
                // 127 becomes -57.
                if (scrollOffset > minTextSize * 2.8f / 2) {// 往下滑超过离开距离
                    // At the first item in non-loop mode the offset keeps growing without a clamp,
                    // and the snap after release brings it back to zero.
                    if (!isLoop && selectedIndex == 0) { // 非循环 表示第一个
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) selectedIndex--; // 表示往下 文字内容减小
                    moveLastToFirst();
                    scrollOffset -= minTextSize * 2.8f;
                }
                else if (scrollOffset < -2.8f * minTextSize / 2) {// 往上滑超过离开距离
                    if (!isLoop && selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }

                    if (!isLoop) selectedIndex++;
                    moveFirstToEnd();
                    scrollOffset += minTextSize*2.8f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * 手指按下屏幕的的处理
     */
    private void onTouchDown(MotionEvent event) {
        // A new touch stops any snap in progress, so the finger takes over from the current
        // offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchUp() {
        // If the wheel is released exactly on center, there is no snap and no onItemSelected call.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new SmoothScrollTask(handler);
        // The first tick runs immediately, then one every 10ms until the handler cancels the task.
        timer.schedule(scrollTask, 0, 10);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Each tick steps 10px toward zero: an offset of 35 goes to 25, 15, 5, then 0 with
            // notification. The null check lets only the first message after settling notify, even
            // if more ticks are already queued.
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            }
            else scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            invalidate();
        }

    };
    public void setCanScroll(boolean scroll){
        scrollEnabled = scroll;
    }
    // 禁止滚动时不分发触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without dispatching means onTouchEvent never runs, so the wheel ignores
        // touch while scrolling is disabled.
        if(scrollEnabled){
            return super.dispatchTouchEvent(ev);
        }else return false;
    }
    public void setIsLoop(boolean isLoop){
        this.isLoop = isLoop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new timer is made only after a detach has cleared the old one, and a snap still
        // pending at detach is restarted.
        if (timer == null) {
            timer = new Timer();
            if (scrollTask != null) {
                scrollTask = new SmoothScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Cancelling the timer drops its scheduled task, and removing handler messages keeps
            // queued ticks from running after detach.
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Frame layout holding a ViewPager that shows one ImageView per URL and can advance pages on a
 * timer. setImageResources copies the URLs into a shared list that both the adapter and the timer
 * task read. It also stores the listener that loads each image and receives clicks.
 * startImageCycle arms the timer on the main-thread handler, and pushImageCycle or detaching from
 * the window cancels it.
 */
package com.rennelio.customer.custom.ImageCycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：图片由 ImageClickListener.displayImage 加载，点击回调位置，startImageCycle 后自动翻页
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;

    public interface ImageClickListener {
        void onImageClick(int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    private final ViewPager pager;
    /**
     * Bound to the main looper so page changes always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> imageUrls = new ArrayList<>();
    private ImageClickListener listener;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 images, page 2 moves to page 0, and with 0 or 1 images the page
            // stays put.
            if (imageUrls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % imageUrls.size());
            }
            // Reposts itself after each run, so the cycle continues until the callbacks are
            // removed.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(List<String> urls, ImageClickListener imageClickListener) {
        imageUrls.clear();
        // The URLs are copied, so later changes to the caller's list do not reach the pager.
        imageUrls.addAll(urls);
        listener = imageClickListener;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each page, so a click reports the index of the
                        // page that was created.
                        listener.onImageClick(position, v);
                    }
                });
                container.addView(imageView);
                listener.displayImage(imageUrls.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startImageCycle() {
        // Removing the task first keeps repeated calls from stacking several timers.
        handler.removeCallbacks(cycleTask);
        handler.postDelayed(cycleTask, CYCLE_DELAY);
    }

    public void pushImageCycle() {
        handler.removeCallbacks(cycleTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}

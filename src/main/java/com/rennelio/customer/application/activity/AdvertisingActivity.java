/*
 * Shows a full-screen, untitled carousel of the campaign images passed in the launching intent
 * under "ADV". Tapping an image reports the click, opens its link in BannerInfoActivity and closes
 * this screen. setIndex fills four parallel lists in one pass over the campaign's activity list,
 * so one carousel position indexes the same entry in each list. initCarsuelView gives the cycle
 * view the image URLs and a listener that reads the other three lists. Every finish, from any
 * path, posts a ThirdEvent on the default EventBus.
 */
package com.rennelio.customer.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.agent.StatisticsAgent;
import com.bumptech.glide.Glide;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.bean.ThirdEvent;
import com.rennelio.customer.custom.ImageCycle.ImageCycleView;
import com.rennelio.customer.home.activity.BannerInfoActivity;
import com.rennelio.customer.message.bean.IndexListVO;
import com.rennelio.customer.message.presenter.CampaignPresenter;
import com.rennelio.customer.message.view.IndexView;
import com.rennelio.customer_df.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AdvertisingActivity extends FragmentActivity implements IndexView {
    ImageCycleView imageCycleView;

    ImageView finishImg;

    /**
     * Parallel lists filled together in setIndex: image URLs, link URLs, names and activity
     * numbers. Index i in each belongs to the same campaign entry.
     */
    ArrayList<String> urlList = new ArrayList<>();
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> nums = new ArrayList<>();

    /**
     * Created with this activity as its IndexView; here it is used only to report carousel clicks.
     */
    CampaignPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advertising);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The extra may be absent, giving null; setIndex then shows an empty carousel rather than
        // failing.
        IndexListVO main = (IndexListVO) getIntent().getSerializableExtra("ADV");

        imageCycleView = (ImageCycleView) findViewById(R.id.cycleView);
        finishImg = (ImageView) findViewById(R.id.close_advertising);
        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before setIndex wires the click listener, so a tap can report through it.
        presenter = new CampaignPresenter(this);

        setIndex(main);
    }

    public void initCarsuelView(ArrayList<String> mImageUrl) {
        ImageCycleView.ImageClickListener imageClickListener = new ImageCycleView.ImageClickListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                // When the owner number equals this fixed value, taps do nothing: no report, no
                // navigation, and the screen stays open.
                if (!"10001184411017371682508".equals(DlbApplication.getApplication().getOwnerNum())) {
                    // The position maps straight into nums, names and urls because all three were
                    // appended in the same loop.
                    presenter.reportAdvertisingClick(nums.get(position), "true");
                    StatisticsAgent.onEvent(AdvertisingActivity.this, "Advertising");
                    Intent intent = new Intent(AdvertisingActivity.this, BannerInfoActivity.class);
                    intent.putExtra("NAME", names.get(position));
                    intent.putExtra("URL", urls.get(position));
                    startActivity(intent);
                    // Runs the overridden finish, so ThirdEvent is posted and going back from the
                    // banner page does not return here.
                    finish();
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                Glide.with(AdvertisingActivity.this).load(imageURL).into(imageView);
            }
        };
        imageCycleView.setImageResources(mImageUrl, imageClickListener);
        imageCycleView.startImageCycle();
    }

    @Override
    public void setIndex(IndexListVO indexListVO) {
        if (indexListVO != null) {
            // Once indexListVO is non-null, its activityList is iterated without a check, so it
            // must be non-null too.
            for (IndexListVO.ActivityList activityList : indexListVO.activityList) {
                urlList.add(activityList.indexImageUrl);
                urls.add(activityList.linkUrl);
                names.add(activityList.name);
                nums.add(activityList.advertiseActivityNum);
            }
        }
        // Also reached for a null campaign, which starts the carousel on an empty list.
        initCarsuelView(urlList);
    }

    /**
     * The IndexView feedback callbacks are empty, so this screen shows no toasts or progress.
     */
    @Override
    public void showToastInfo(String message) {

    }

    @Override
    public void showProgress(String message) {

    }

    @Override
    public void showCancelableProgress(String tipInfo) {

    }

    @Override
    public boolean isProgressShowing() {
        return false;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on every close path. ContainerActivity posts the same event
        // when it skips the ad, so subscribers get it either way.
        EventBus.getDefault().post(new ThirdEvent());
    }
}

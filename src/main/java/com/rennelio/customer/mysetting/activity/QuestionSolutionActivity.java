/*
 * Shows one FAQ entry chosen by the "QuestionInfo" extra and lets the user rate it once or open a
 * support chat. onCreate builds the FAQ presenter and the chat presenter with the stored user and
 * shop, wires the views, and then asks the presenter to load the entry, which comes back through
 * showFaq. A granted result for request code 101 continues the chat through the chat presenter.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.AnalyticsHelper;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.bean.FAQVO;
import com.rennelio.customer.mysetting.presenter.FaqPresenter;
import com.rennelio.customer.mysetting.presenter.KfChatPresenter;
import com.rennelio.customer.mysetting.view.FaqView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

/**
 * 查看问题解决方案
 */
public class QuestionSolutionActivity extends DlbBaseActivity implements View.OnClickListener, FaqView{

    TextView questionText,answerText, yesUserText, noUseText, quizText;
    ShopInfo shopInfo;
    UserInfo userInfo;
    KfChatPresenter callHelper;
    FaqPresenter presenter;
    ImageView usefulIcon, uselessIcon, quizIcon;
    String questionInfo;
    AnalyticsHelper analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_solution);

        questionInfo = getIntent().getStringExtra("QuestionInfo");
        presenter = new FaqPresenter(this);
        analytics = new AnalyticsHelper();
        userInfo = LoginStorage.getCurrentUser(getApplicationContext());
        // The shop is read back from the stored file "login_current_shop.dat" and cast; it is
        // passed to the chat presenter together with the user.
        shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(), "login_current_shop.dat");
        callHelper = new KfChatPresenter(this, userInfo, shopInfo);

        setupTitle();
        initViews();
        initTextViews();
        // Loading comes last because showFaq writes into the text views looked up in
        // initTextViews.
        presenter.loadFaq(questionInfo);
    }

    private void initViews() {
        usefulIcon = (ImageView) findViewById(R.id.question_useful);
        usefulIcon.setOnClickListener(this);
        yesUserText = (TextView) findViewById(R.id.yes_user);
        yesUserText.setOnClickListener(this);
        uselessIcon = (ImageView) findViewById(R.id.question_useless);
        uselessIcon.setOnClickListener(this);
        noUseText =(TextView) findViewById(R.id.no_use);
        noUseText.setOnClickListener(this);
        quizIcon = (ImageView) findViewById(R.id.icon_quiz);
        quizIcon.setOnClickListener(this);
        quizText = (TextView) findViewById(R.id.text_quiz);
        quizText.setOnClickListener(this);
    }

    private void setupTitle() {
        setTitleAndReturnRight("查看解决方案");
    }

    private void initTextViews() {
        answerText = (TextView) findViewById(R.id.question_answer);
        questionText = (TextView) findViewById(R.id.question_txt);
    }

    @Override
    public void showFaq(FAQVO vo) {
        // The text is split on CRLF into question and answer; any parts after the second are not
        // shown.
        String[] strings = vo.descriptions.split("\r\n");
        if (strings.length < 2) {
               // Without a line break the text is split on the "A：" marker and the marker is put
               // back on the answer, e.g. "How? A：Like this" gives question "How? " and answer
               // "A：Like this"; with no marker the answer is empty.
               strings = vo.descriptions.split("A：");
                questionText.setText(strings[0]);
                answerText.setText(strings.length > 1 ? "A："+strings[1] : "");
        } else {
            questionText.setText(strings[0]);
            answerText.setText(strings[1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.question_useful:
            case R.id.yes_user:
                // Either rating disables all four rating views, so only one rating can be given
                // while this screen is open; only the chosen icon changes its image.
                usefulIcon.setImageResource(R.drawable.useful_click);
                usefulIcon.setEnabled(false);
                yesUserText.setEnabled(false);
                uselessIcon.setEnabled(false);
                noUseText.setEnabled(false);
                showToastInfo("感谢您的评价!");
                break;
            case R.id.question_useless:
            case R.id.no_use:
                uselessIcon.setImageResource(R.drawable.useless_click);
                usefulIcon.setEnabled(false);
                yesUserText.setEnabled(false);
                uselessIcon.setEnabled(false);
                noUseText.setEnabled(false);
                showToastInfo("感谢您的评价!");
                break;
            case R.id.icon_quiz:
            case R.id.text_quiz:
                callHelper.startKfChat();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // The chat continues only if the first requested permission was granted; an empty
                // result array, as after a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callHelper.onChatClick();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

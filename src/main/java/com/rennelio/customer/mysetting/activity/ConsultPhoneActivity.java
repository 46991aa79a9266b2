/*
 * Customer service screen with a dial button, an online chat button and a list of frequently asked
 * questions. onCreate starts the FAQ request, loads the current user and shop for the chat
 * presenter, and builds the list. The FAQ result arrives in showFaqTree, which hands it to the
 * adapter. Online chat goes through KfChatPresenter, and a granted permission for request 101
 * resumes it through onChatClick.
 */
package com.rennelio.customer.mysetting.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.DialDialog;
import com.rennelio.customer.base.dialog.DialogHelper;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.domain.UserInfo;
import com.rennelio.customer.mysetting.adapter.FaqListAdapter;
import com.rennelio.customer.mysetting.bean.FAQTreeVO;
import com.rennelio.customer.mysetting.presenter.FaqPresenter;
import com.rennelio.customer.mysetting.presenter.KfChatPresenter;
import com.rennelio.customer.mysetting.view.FaqTreeView;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心页面
 */
public class ConsultPhoneActivity extends DlbBaseActivity implements View.OnClickListener,FaqTreeView{

    DialogHelper helper;
    /**
     * 当前用户信息
     */
    UserInfo userInfo;
    /**
     * 当前切换的门店信息
     */
    ShopInfo shopInfo;
    /**
     * 拨打电话
     */
    Button dialButton;
    /**
     * 在线客服
     */
    Button onlineServiceButton;
    /**
     * 常见问题
     */
    ListView faqListView;
    /**
     * 常见问题适配器
     */
    FaqListAdapter faqAdapter;
    /**
     * 常见问题数组
     */
    List<FAQTreeVO.FaqTree> faqTrees;
    /**
     * FAQPresenter
     */
    FaqPresenter phonePresenter;
    /**
     * 在线客服
     */
    KfChatPresenter servicePresenter;

    String hotline = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_phone);
        // 初始化数据
        phonePresenter = new FaqPresenter(this);
        // 请求数据
        phonePresenter.loadFaqTree();
        initData();
        // 初始化标题
        initTitle();
        // 初始化常见问题列表
        initListView();
        // 初始化按钮
        initButtons();


    }

    private void initTitle() {
        setTitleAndReturnRight("客服中心");
    }

    private void initListView() {
        faqListView = (ListView) findViewById(R.id.faq_list);
        initFaqList();
        // The adapter starts from an empty list; showFaqTree later replaces its data.
        faqAdapter = new FaqListAdapter(faqTrees, this);
    }

    private void initFaqList() {
        faqTrees = new ArrayList<>();
    }

    private void initButtons() {
        View head = getLayoutInflater().inflate(R.layout.service_headview, null);
        // The header holding the buttons is added before setAdapter, an order that older ListView
        // versions require for header views.
        faqListView.addHeaderView(head);
        dialButton = (Button) findViewById(R.id.imv_dial);
        onlineServiceButton = (Button) findViewById(R.id.online_service);
        dialButton.setOnClickListener(this);
        onlineServiceButton.setOnClickListener(this);
        faqListView.setAdapter(faqAdapter);
    }

    private void initData() {
        hotline = getIntent().getStringExtra("hotline");
        helper = new DialogHelper();
        userInfo = LoginStorage.getCurrentUser(getApplicationContext());
        // Reads the same saved current-shop file as CodeChooseShopActivity. The result may be null
        // when nothing is saved, and it is handed to the chat presenter as it is.
        shopInfo = (ShopInfo) LoginStorage.loadObject(DlbApplication.getApplication(),
                "login_current_shop.dat");
        servicePresenter = new KfChatPresenter(this, userInfo, shopInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                onBackPressed();
                break;
            case R.id.imv_dial:
                showDialDialog();
                break;
            case R.id.online_service:
                // Starts online chat through the presenter, which already holds the user and shop
                // from initData.
                servicePresenter.startKfChat();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示出拨打电话的对话框.
     */
    private void showDialDialog() {

        DialDialog dialog = new DialDialog(this);
        dialog.show();
    }

    /**
     * Only request code 101 is handled. Chat continues only when the first requested permission
     * was granted; a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    servicePresenter.onChatClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showFaqTree(List<FAQTreeVO.FaqTree> faqTrees) {
        // Replaces the adapter's data with the delivered FAQ tree.
        faqAdapter.updateData(faqTrees);
    }


}

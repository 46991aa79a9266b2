/*
 * Lists messages in a paged, pull-to-refresh view, filtered by the app number and message type
 * passed in the starting intent. onCreate reads those extras and asks SystemMessagePresenter for
 * page 1, and the presenter answers through showMessages. A shared page counter drives paging:
 * onRefresh resets it to 1, onLoadMore requests its current value and each non-null response
 * increments it. Tapping a message opens BannerInfoActivity with the message title and URL.
 */
package com.rennelio.customer.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.home.activity.BannerInfoActivity;
import com.rennelio.customer.message.adapter.SystemMessageAdapter;
import com.rennelio.customer.message.bean.MessageInfo;
import com.rennelio.customer.message.presenter.SystemMessagePresenter;
import com.rennelio.customer.message.view.SystemMessageView;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class SystemMessageActivity extends DlbBaseActivity implements SystemMessageView, XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private String title;
    private String appNum;
    private String messageType;
    private SystemMessageAdapter adapter;
    private SystemMessagePresenter presenter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        // The extras are kept in fields because every later page request reuses appNum and
        // messageType.
        title = getIntent().getStringExtra("Title");
        appNum = getIntent().getStringExtra("AppNum");
        messageType = getIntent().getStringExtra("MessageType");
        // Without a Title extra a fixed default title is shown.
        if (title == null) {
            setTitleAndReturnRight("系统消息");
        } else {
            setTitleAndReturnRight(title);
        }
        initRecyclerView();
        presenter = new SystemMessagePresenter(this);
        presenter.loadMessages("" + page, appNum, messageType);
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.xr_system_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadMessages("" + page, appNum, messageType);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMessages("" + page, appNum, messageType);
    }

    @Override
    public void showMessages(List<MessageInfo.MessageInfoList> data, boolean isMore) {
        // Spinners are stopped before the null check, so a null response still ends the refresh or
        // load-more animation.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        // A null list leaves page and adapter unchanged, so the next load-more asks for the same
        // page number again.
        if (data != null) {
            // e.g. after page 1 arrives page becomes 2, which the next onLoadMore sends as "2".
            page++;
            // true appends to the adapter made by an earlier call; false replaces it with a new
            // adapter holding only this page.
            if (isMore) {
                adapter.appendMessages(data);
            } else {
                adapter = new SystemMessageAdapter(this, data);
                recyclerView.setAdapter(adapter);
                adapter.setListener(new SystemMessageAdapter.OnMessageClickListener() {

                    @Override
                    public void onMessageClick(MessageInfo.MessageInfoList message) {
                        Intent intent = new Intent(SystemMessageActivity.this, BannerInfoActivity.class);
                        intent.putExtra("NAME", message.title);
                        intent.putExtra("URL", message.url);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}

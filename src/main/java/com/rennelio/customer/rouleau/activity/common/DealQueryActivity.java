/*
 * Paged list of stored-value card transactions. For a clerk it queries the saved single-shop
 * number, and otherwise the owner number. The first page arrives in showDeals, which builds the
 * adapter. Later pages, requested when scrolling stops at the last row, arrive in appendDeals.
 * Tapping a row opens DealMinuteActivity with that row's record.
 */
package com.rennelio.customer.rouleau.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.rouleau.adapter.DealQueryAdapter;
import com.rennelio.customer.rouleau.presenter.DealQueryPresenter;
import com.rennelio.customer.rouleau.domain.DealQueryInfo;
import com.rennelio.customer.rouleau.view.DealQueryView;
import com.rennelio.customer.utils.PrefsUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class DealQueryActivity extends DlbBaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener,DealQueryView {

	private DealQueryPresenter presenter;

	private ListView listView;
	private DealQueryAdapter adapter;
	/**
	 * Starts at 1 and rises by one each time scrolling stops on the last row; for example, the
	 * first such stop after page 1 requests "2". This class sets no upper bound on it.
	 */
	private int pageNo;
	private TextView text_none;
	private boolean isClerk;
	private String sigShopNum;
	private String childStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealquery);
		sigShopNum = PrefsUtils.getStringPref(this, "Crad_SigShopNumber", "");
		isClerk = PrefsUtils.getBooleanPref(this, "Crad_Is_Clerk", false);
		pageNo = 1;
		presenter = new DealQueryPresenter(this);
		setTitleAndReturnRight("储值卡交易查询");
		listView = (ListView) findViewById(R.id.lv_card_sellq);
		text_none = (TextView) findViewById(R.id.text_none);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// The choice of shop number is made once here, and every page request reuses childStore.
		if(isClerk){
			childStore=sigShopNum;
		}else {
			childStore=DlbApplication.getApplication().getOwnerNum();
		}
		presenter.loadDeals(childStore, "1");
	}

	@Override

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(DealQueryActivity.this, DealMinuteActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes the adapter's own list, so the record passed is the one that was
		// tapped; it is cast to Serializable for the bundle.
		bundle.putSerializable("DealMinuteActivityBena", (Serializable) adapter.getDeals().get(position));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			//判断是否滚动到底部
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				pageNo++;
				presenter.loadDeals(childStore,(pageNo+""));
			}
		}
	}

	@Override
	public void appendDeals(List<DealQueryInfo.PartList> partList) {
		adapter.addDeals(partList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void showDeals(List<DealQueryInfo.PartList> partList) {
		// The empty-state text is hidden once the first page arrives, and a new adapter replaces
		// any previous one.
		text_none.setVisibility(View.GONE);
		adapter = new DealQueryAdapter(this, partList);
		listView.setAdapter(adapter);
	}
}

/*
 * Lets the user reorder series by dragging rows up or down. The list comes from the intent under
 * "XcSetSortActivity". SortCallback swaps entries in that same list as rows move, so categories
 * follows the on-screen order. Confirm turns the list into (categoryID, position) pairs for
 * ShopPresenter.sortCart. onCompleted returns the list under "LISTS" with result code 124, while
 * cancel finishes without a result.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;

import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.ivcvc.adapter.XcCategoryAdapter;
import com.rennelio.customer.ivcvc.bean.CateListItemVO;
import com.rennelio.customer.ivcvc.presenter.ShopPresenter;
import com.rennelio.customer.ivcvc.view.CompleteView;
import com.rennelio.customer.ivcvc.entity.RequestCartSortVO;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XcSetSortActivity extends DlbBaseActivity implements View.OnClickListener,CompleteView {

    RecyclerView list;
    Button noButton;
    Button okButton;

    List<CateListItemVO> categories;
    ItemTouchHelper touchHelper;
    XcCategoryAdapter adapter;
    ShopPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xc_set_sort);

        setTitleAndReturnRight("系列管理");

        // loadData must run before initList because the adapter is built from categories.
        loadData();
        initButtons();
        initList();
    }

    private void initList(){
        list = (RecyclerView) findViewById(R.id.rc_xl_set);
        adapter = new XcCategoryAdapter(this, categories, false);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new SortCallback());
        touchHelper.attachToRecyclerView(list);
    }

    private void loadData(){
        categories = (List<CateListItemVO>)getIntent().getSerializableExtra("XcSetSortActivity");
        presenter = new ShopPresenter(this);
    }

    private void initButtons(){
        // initList looks up the same RecyclerView again and reassigns list.
        list = (RecyclerView) findViewById(R.id.rc_xl_set);
        noButton = (Button)findViewById(R.id.no_btn);
        okButton = (Button)findViewById(R.id.ok_btn);
        noButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.no_btn:
                finish();
                break;
            case R.id.ok_btn:
                presenter.sortCart(toSortData(categories));
                break;
        }
    }

    /**
     * Positions are 1-based in list order: IDs "7", "3", "9" become (7,1), (3,2), (9,3);
     * Integer.parseInt throws NumberFormatException for an ID that is not a decimal integer.
     */
    private List<RequestCartSortVO.Data> toSortData(List<CateListItemVO> categories){
        List<RequestCartSortVO.Data> datas = new ArrayList<>();
        int index = 0;
        for(CateListItemVO item:categories){
            index++;
            datas.add(new RequestCartSortVO.Data(Integer.parseInt(item.getCategoryID()),index));
        }
        return datas;
    }

    @Override
    public void onCompleted() {
        Intent intent = new Intent();
        intent.putExtra("LISTS", (Serializable) categories);
        setResult(124, intent);
        finish();
    }

    class SortCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Allows vertical dragging only; the swipe flags are 0, so onSwiped is never called.
            int dragFlags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            return dragFlags;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            final int fromPosition = source.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();

            // Moving one step at a time with adjacent swaps shifts the rows in between: dragging
            // from 0 to 2 in [A,B,C] gives [B,A,C] and then [B,C,A].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(categories, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(categories, i, i - 1);
                }
            }
            // Reports only the moved row to the adapter, and returning true accepts the move so
            // the drag can go on.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }
}

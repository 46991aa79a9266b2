/*
 * Shows a modal list of the shops stored for the logged-in user and reports the one the user
 * picks. onCreateDialog loads the list from storage, builds the rows through initViews and
 * ShopSelectAdapter, then wires the cancel and confirm texts. The dialog and the adapter hold the
 * same list, so the adapter's selected index maps straight onto shops when confirm passes the
 * chosen ShopInfo to the listener.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennelio.customer.custom.MySizeRecyclerView;
import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import java.util.List;

public class ShopListDialog extends DialogFragment {

    private MySizeRecyclerView shopRecycler;

    private TextView cancelText;
    private TextView affirmText;

    /**
     * Filled in onCreateDialog before initViews runs, because initViews sizes the recycler and
     * builds the adapter from it.
     */
    private List<ShopInfo> shops;

    /**
     * Optional; when it is unset, confirm closes the dialog without checking whether a row was
     * chosen.
     */
    private OnShopSelectListener listener;

    private ShopSelectAdapter adapter;

    public static ShopListDialog newInstance() {
        return new ShopListDialog();

    }

    public void setOnShopSelectListener(OnShopSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dl_shoplist, null);
        // Must run before initViews, which reads shops.size(); the stored object is cast unchecked
        // to a list of ShopInfo.
        shops = (List<ShopInfo>) LoginStorage.loadObject(getContext(), "login_userShop.dat");
        initViews(view);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        affirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no row tapped this is -1, so the user gets a toast and the dialog stays
                    // open; tapping the third row gives 2 and passes shops.get(2).
                    int selectedPosition = adapter.getSelectedPosition();
                    if (selectedPosition == -1) {
                        ToastUtils.showToast("请选择店铺");
                        return;
                    }
                    listener.onShopSelected(shops.get(selectedPosition));
                }
                dismiss();
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Outside taps do not close the dialog, so it is closed through the cancel or confirm
        // text.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initViews(View view) {
        shopRecycler = (MySizeRecyclerView) view.findViewById(R.id.rv_message);
        cancelText = (TextView) view.findViewById(R.id.tv_dia_cancle);
        affirmText = (TextView) view.findViewById(R.id.tv_dia_affirm);

        shopRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The custom recycler is given the same row count that the adapter reports from
        // getItemCount.
        shopRecycler.setSize(shops.size());
        adapter = new ShopSelectAdapter(getContext(), shops);
        shopRecycler.setAdapter(adapter);
    }

    public interface OnShopSelectListener {
        void onShopSelected(ShopInfo info);
    }
}

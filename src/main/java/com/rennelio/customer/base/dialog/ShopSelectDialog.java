/*
 * Shows a confirmation dialog where the user picks allocate or recharge and can swap the target
 * shop, then reports both choices to a ShopSelectListener on confirm. create copies the shop's
 * name and number and the owner flag into the arguments. bindData rebuilds a ShopInfo from those
 * arguments and preselects allocate. Tapping the shop row opens ShopListActivity with the stored
 * shop list, and onActivityResult replaces shopInfo and the shown name with the returned shop.
 * Confirm passes the public allocate and shopInfo fields as they stand at tap time.
 */
package com.rennelio.customer.base.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.domain.ShopInfo;
import com.rennelio.customer.mysetting.activity.ShopListActivity;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.List;

public class ShopSelectDialog extends DialogFragment {

    private TextView titleView;//标题
    private RelativeLayout allocateLayout;//分配
    private TextView allocateText;
    private ImageView allocateIcon;
    private RelativeLayout rechargeLayout;//充值
    private TextView rechargeText;
    private ImageView rechargeIcon;
    private RelativeLayout shopLayout;//门店
    private TextView shopNameView;
    private TextView cancelView;//取消
    private TextView affirmView;//确认
    public  boolean allocate = true;
    /**
     * Null only until bindData runs in onCreateDialog and builds it from the arguments.
     * onActivityResult can later replace it with the shop picked in the list.
     */
    public  ShopInfo shopInfo = null;
    ShopSelectListener listener;
    public interface ShopSelectListener {
        void onConfirm (boolean allocate, ShopInfo shopInfo);
    }

    /**
     * shopInfo must be non-null because its name and number are read here. Only those two fields
     * and isShopOwner go into the arguments, so no other ShopInfo field reaches the dialog.
     */
    public static ShopSelectDialog create(FragmentManager manager, String title, ShopInfo shopInfo, boolean isShopOwner) {
        ShopSelectDialog dlbDialog = new ShopSelectDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("shopName", shopInfo.getShopName());
        args.putString("shopNum", shopInfo.getShopNum());
        args.putBoolean("isShopOwner",isShopOwner);
        dlbDialog.setArguments(args);
        dlbDialog.show(manager, "DlbDialog");
        return dlbDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dlb_dialog2, null);

        initViews(view);

        bindData();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls dismiss() without notifying the listener.
                dismiss();
            }
        });
        affirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(allocate, shopInfo);
                }
                dismiss();
            }
        });
        allocateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allocateText.setSelected(true);
                allocateIcon.setSelected(true);
                rechargeText.setSelected(false);
                rechargeIcon.setSelected(false);
                allocate = true;

            }
        });
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allocateText.setSelected(false);
                allocateIcon.setSelected(false);
                rechargeText.setSelected(true);
                rechargeIcon.setSelected(true);
                allocate = false;
            }
        });
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the shop list saved under "login_userShop.dat" and passes it as a
                // Serializable extra, together with position 0 and isDialog true. Starting the
                // activity from the fragment sends the result back to this fragment's
                // onActivityResult.
                List<ShopInfo> shoplist = (List<ShopInfo>) LoginStorage.loadObject(getContext(), "login_userShop.dat");
                Intent intent = new Intent(getContext(), ShopListActivity.class);
                intent.putExtra("SHOPLIST_INFO", (Serializable) shoplist);
                intent.putExtra("SHOPLIST_POSITION", 0);
                intent.putExtra("isDialog",true);
                startActivityForResult(intent,110);
            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        return alertDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only when it carries data and resultCode is 113. requestCode is not
        // checked, so any such result updates the shop.
        if (data != null && resultCode == 113){
            shopInfo = (ShopInfo) data.getSerializableExtra("SHOP_DATA");
            shopNameView.setText(shopInfo.getShopName());

        }
    }

    private void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_dia_title);
        allocateLayout = (RelativeLayout) view.findViewById(R.id.rl_fenpie);
        allocateText = (TextView) view.findViewById(R.id.tv_fenpei);
        allocateIcon = (ImageView) view.findViewById(R.id.iv_fenpei);
        rechargeLayout = (RelativeLayout) view.findViewById(R.id.rl_chongzhi);
        rechargeText = (TextView) view.findViewById(R.id.tv_chongzhi);
        cancelView = (TextView) view.findViewById(R.id.tv_dia_cancle);
        affirmView = (TextView) view.findViewById(R.id.tv_dia_affirm);
        rechargeIcon = (ImageView) view.findViewById(R.id.iv_chongzhi);
        shopLayout = (RelativeLayout) view.findViewById(R.id.shop_name);
        shopNameView = (TextView) view.findViewById(R.id.shop_item_name);
    }

    private void bindData() {
        boolean isShopOwner = getArguments().getBoolean("isShopOwner");
        // A new ShopInfo built from the arguments, so this dialog does not modify the object the
        // caller passed to create.
        shopInfo = new ShopInfo();
        shopInfo.setShopName(getArguments().getString("shopName"));
        shopInfo.setShopNum(getArguments().getString("shopNum"));
        shopInfo.setShopOwner(isShopOwner);
        titleView.setText(getArguments().getString("title"));
        allocateText.setSelected(true);
        allocateIcon.setSelected(true);
        shopNameView.setText(getArguments().getString("shopName"));
        // For a shop owner the shop row is disabled, so its click handler does not fire and the
        // preset shop stays. For anyone else the row stays tappable.
        if (isShopOwner) shopLayout.setEnabled(false);
    }

    public void setListener(ShopSelectListener listener) {
        this.listener = listener;
    }
}

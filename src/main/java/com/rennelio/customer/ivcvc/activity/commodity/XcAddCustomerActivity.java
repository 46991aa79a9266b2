/*
 * Form for adding, editing or deleting a dish. onCreate reads goodsID, action and the category
 * list. initData then either loads flavors straight away (add) or loads the dish detail first
 * (edit). For an edit, showGoodDetail fills the fields, restores the switches and tag IDs, and
 * only then loads flavors, so that showFlavors can pre-check the saved tags. Two child screens
 * report back through onActivityResult: the category list with result code 1000 and
 * IvcvcPicActivity with 1003. submit validates the fields, and buildDishData assembles the request
 * for AddDishPresenter.saveDish. Delete reuses the same builder with mode 3. hideDetail closes the
 * screen after a save, and an EventBusBean.five event reloads the flavor grid.
 */
package com.rennelio.customer.ivcvc.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.home.bean.HomeClick;
import com.rennelio.customer.ivcvc.adapter.FlavorAdapter;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer.ivcvc.bean.GoodDetailBean;
import com.rennelio.customer.ivcvc.bean.XcCustomVO;
import com.rennelio.customer.ivcvc.presenter.AddDishPresenter;
import com.rennelio.customer.ivcvc.presenter.FlavorPresenter;
import com.rennelio.customer.ivcvc.entity.RequestAddDishesVO;
import com.rennelio.customer.ivcvc.view.FlavorView;
import com.rennelio.customer.ivcvc.view.GoodDetailView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.Base64FileUtils;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加菜品
 */
public class XcAddCustomerActivity extends DlbBaseActivity implements View.OnClickListener, GoodDetailView, FlavorView {

    private RelativeLayout rlSelectCustomer;
    private RelativeLayout rlPicCustomer;
    private TextView customName;
    private TextView picHint;
    private TextView tvConfirm;
    private TextView tvManage;
    private EditText edCustomerName;
    private EditText edMoney;
    private EditText edYhMoney;
    private EditText edDbStock;
    private EditText edDbMoney;
    private ImageView ivCustOn;
    private ImageView ivCustOff;
    private RecyclerView rcMake;
    private Spinner spinnerFlag;
    private TextView titleRight;
    /**
     * Selected category; buildDishData reads its category ID, so it must be set from the
     * "XcCustomVO" extra or the category screen before saving or deleting.
     */
    private XcCustomVO customVO;
    /**
     * Last flavor list from the presenter; getTagIds reads each item's check flag from it.
     */
    private List<FoodFlavor> flavors;
    private List<XcCustomVO> customVOList;
    /**
     * Tag IDs of the dish being edited, split from the detail; null when adding, in which case no
     * flavor is pre-checked.
     */
    private String[] tagIds;
    /**
     * Sent as isShow "1" when true and "2" when false.
     */
    private boolean isShow = true;
    /**
     * Sent as recommend 1 when true and 0 when false.
     */
    private boolean recommend = false;
    private FlavorAdapter dishAdapter;
    private AddDishPresenter dishPresenter;
    private FlavorPresenter practicePresenter;
    /**
     * Null or empty means a new dish; otherwise it is parsed as an int for both the detail load
     * and the save, and a non-numeric value throws NumberFormatException.
     */
    private String goodsId;
    private int action; // 操作类型，1：添加
    /**
     * Local file of a newly chosen picture; only this is Base64-encoded on save, and it is cleared
     * when a detail loads.
     */
    private String picPath;
    /**
     * Server-side path of the dish's existing picture, taken from the detail.
     */
    private String oldPicPath;
    /**
     * Address of the existing picture, built as picUrl + "/" + picPath from the detail, and passed
     * to the picture screen for display.
     */
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        EventBus.getDefault().register(this);
        titleRight = setTitleAndReturnRight("");
        titleRight.setBackgroundResource(R.drawable.del_hei);
        dishPresenter = new AddDishPresenter(this);
        practicePresenter = new FlavorPresenter(this);
        goodsId = getIntent().getStringExtra("goodsID");
        // Defaults to 1 (add) when the extra is missing.
        action = getIntent().getIntExtra("action", 1);
        customVOList = (List<XcCustomVO>) getIntent().getSerializableExtra("XcAddCustomerActivity");
        // Must run before setOnClickListener, because initViews is what assigns rlSelectCustomer
        // and rlPicCustomer.
        initData();
        setOnClickListener(this, rlSelectCustomer, rlPicCustomer);
        bindDeleteListener();
    }

    private void bindDeleteListener() {
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoButtonDialog.create(getSupportFragmentManager(), "", "", "", "").setListener(new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void mAffirmClick() {
                        // 3：删除
                        dishPresenter.saveDish(buildDishData(3), 3);
                    }

                    @Override
                    public void mCancleClick() {

                    }
                });
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("XcCustomVO");
        if (serializableExtra != null) {
            customVO = (XcCustomVO) serializableExtra;
        }
        initViews();
        if (goodsId == null || TextUtils.isEmpty(goodsId)) {
            // With no goodsId and an action other than 1, nothing is loaded and the flavor grid
            // stays empty.
            if (action == 1) {
                practicePresenter.loadFlavors();
            }
        } else {    // 编辑
            // The flavor load for an edit happens at the end of showGoodDetail, after tagIds is
            // set.
            dishPresenter.loadGoodDetail(Integer.parseInt(goodsId));
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rlPicCustomer = (RelativeLayout) findViewById(R.id.Rl_pic_Customer);
        rlSelectCustomer = (RelativeLayout) findViewById(R.id.Rl_xuan_Customer);
        customName = (TextView) findViewById(R.id.custom_name);
        picHint = (TextView) findViewById(R.id.pic_hint);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvManage = (TextView) findViewById(R.id.tv_gl);
        edCustomerName = (EditText) findViewById(R.id.ed_CustomerName);
        edMoney = (EditText) findViewById(R.id.ed_money);
        edYhMoney = (EditText) findViewById(R.id.ed_yh_money);
        edDbStock = (EditText) findViewById(R.id.ed_db_stock);
        edDbMoney = (EditText) findViewById(R.id.ed_db_money);
        ivCustOn = (ImageView) findViewById(R.id.iv_custON);
        ivCustOff = (ImageView) findViewById(R.id.iv_cust_tui);
        rcMake = (RecyclerView) findViewById(R.id.rc_make);
        spinnerFlag = (Spinner) findViewById(R.id.spinner_flag);
        if (customVO != null) {
            customName.setText(customVO.getCategoryName());
        }
        // Starts empty; showFlavors fills it.
        dishAdapter = new FlavorAdapter(this, new ArrayList<FoodFlavor>());
        rcMake.setLayoutManager(new GridLayoutManager(this, 4));
        rcMake.setAdapter(dishAdapter);

        setOnClickListener(this, ivCustOff, ivCustOn, tvConfirm, tvManage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes are checked, not request codes: 1000 comes from the category list and
        // 1003 from IvcvcPicActivity.
        if (data != null && resultCode == 1000) {
            customVO = (XcCustomVO) data.getSerializableExtra("SHOP_DATA");
            customName.setText(customVO.getCategoryName());
        }
        if (data != null && resultCode == 1003) {
            picUrl = data.getStringExtra("");
            picPath = data.getStringExtra("filePath");
            // Both values are empty when the picture screen's delete was used, so the hint
            // switches to its no-picture text.
            if (TextUtils.isEmpty(picUrl) && TextUtils.isEmpty(picPath)) {
                picHint.setText("");
            } else {
                picHint.setText("");
            }
        }
    }


    /**
     * 提交
     */
    public void submit() {
        // Name, original price, current price and packing fee are required; stock may be blank,
        // but if given it must be all digits.
        if (TextUtils.isEmpty(edCustomerName.getText().toString())) {
            ToastUtils.showToast("");
            return;
        }

        if (TextUtils.isEmpty(edMoney.getText().toString())) {
            ToastUtils.showToast("");
            return;
        }
        if (TextUtils.isEmpty(edYhMoney.getText().toString())) {
            ToastUtils.showToast("");
            return;
        }
        if (TextUtils.isEmpty(edDbMoney.getText().toString())) {
            ToastUtils.showToast("");
            return;
        }

        if (!TextUtils.isEmpty(edDbStock.getText().toString())) {
            if (!isNumeric(edDbStock.getText().toString())) {
                ToastUtils.showToast("库存输入不合法！");
                return;
            }
        }

        // action is passed both into the data (mode) and to the presenter, so the same call serves
        // add and edit.
        dishPresenter.saveDish(buildDishData(action), action);
    }

    /**
     * Scans from the last character back to the first and returns true only if every character is
     * a digit: "120" is true, while "-1" and "1.5" are false. An empty string returns true, but
     * submit only calls this for non-empty text.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获得标签
     *
     * @return
     */
    private String getTagIds() {
        // Joins the IDs of checked flavors with commas and drops the trailing comma: checked IDs 3
        // and 7 give "3,7", and none checked gives "".
        StringBuffer ids = new StringBuffer("");
        if (flavors != null && flavors.size() > 0) {
            for (FoodFlavor f : flavors) {
                if (f.isCheck()) {
                    ids.append(f.getTagsID()).append(",");
                }
            }
        }
        if (ids.toString().length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        return ids.toString();
    }

    /**
     * 组装保存菜品所需数据
     *
     * @param mode
     * @return
     */
    private RequestAddDishesVO.Data buildDishData(int mode) {
        RequestAddDishesVO.Data data = new RequestAddDishesVO.Data();
        data.setGoodsName(edCustomerName.getText().toString());
        data.setCategoryID(customVO.getCategoryID());
        // goodsID is sent only when editing or deleting an existing dish.
        if (!(goodsId == null || TextUtils.isEmpty(goodsId))) {
            data.setGoodsID(Integer.parseInt(goodsId));
        }
        // 菜品口味的id（多个以逗号分割）
        data.setTagsID(getTagIds());
        // 前台原价
        data.setMarkPrice(edMoney.getText().toString());
        // 前台现价
        data.setPrice(edYhMoney.getText().toString());
        // 打包价
        data.setLboxFee(edDbMoney.getText().toString());
        // 图片转化Base64
        if (!TextUtils.isEmpty(picPath) && mode != 3) {
            data.setPicPath(toBase64Uri(picPath));
            data.setOldPicPath(oldPicPath);
        }
        // Delete sends the existing picture path without any image data.
        if (mode == 3) {
            data.setOldPicPath(oldPicPath);
        }

        // A blank stock is sent as "-1".
        if (TextUtils.isEmpty(edDbStock.getText().toString())) {
            data.setStock("-1");
        } else {
            data.setStock(edDbStock.getText().toString());
        }

        // Packing is allowed ("1") unless the fee is blank or exactly "0"; "0.00" still counts as
        // allowed.
        if (TextUtils.isEmpty(edDbMoney.getText().toString()) || "0".equals(edDbMoney.getText().toString())) {
            data.setAllowPack("2");
        } else {
            data.setAllowPack("1");
        }
        if (isShow) { // 显示
            data.setIsShow("1");
        } else { // 不显示
            data.setIsShow("2");
        }
        if (recommend) {
            data.setRecommend(1);
        } else {
            data.setRecommend(0);
        }
        // The flag is the spinner's position index, the same number showGoodDetail restores with
        // setSelection.
        data.setFlag(spinnerFlag.getSelectedItemPosition());
        return data;
    }

    /**
     * Builds a data URI whose MIME type comes from the file extension. The match is
     * case-sensitive, and any other ending falls back to image/jpeg, e.g. "a.PNG" becomes
     * data:image/jpeg.
     */
    private String toBase64Uri(String filePath) {
        if (filePath.endsWith(".jpeg")) {
            return "data:image/jpeg;base64," + Base64FileUtils.encodeFileToBase64(filePath);

        } else if (filePath.endsWith(".jpg")) {
            return "data:image/jpeg;base64," + Base64FileUtils.encodeFileToBase64(filePath);
        } else if (filePath.endsWith(".png")) {
            return "data:image/png;base64," + Base64FileUtils.encodeFileToBase64(filePath);
        } else if (filePath.endsWith(".bmp")) {
            return "data:image/bmp;base64," + Base64FileUtils.encodeFileToBase64(filePath);

        } else if (filePath.endsWith(".ico")) {
            return "data:image/ico;base64," + Base64FileUtils.encodeFileToBase64(filePath);

        } else if (filePath.endsWith(".gif")) {
            return "data:image/gif;base64," + Base64FileUtils.encodeFileToBase64(filePath);

        } else {
            return "data:image/jpeg;base64," + Base64FileUtils.encodeFileToBase64(filePath);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rl_xuan_Customer:
                Intent intent = new Intent(this, XcCustomerListActivity.class);
                // The category list is passed through so the list screen can show it; the choice
                // returns with result code 1000.
                intent.putExtra("XcCustomerListActivity", (Serializable) customVOList);
                startActivityForResult(intent, 10001);
                break;
            case R.id.Rl_pic_Customer:
                Intent picIntent = new Intent(this, IvcvcPicActivity.class);
                // Both the server picture address and the local path are passed so the picture
                // screen shows whichever applies.
                picIntent.putExtra("", picUrl);
                picIntent.putExtra("file_path", picPath);
                startActivityForResult(picIntent, 10002);
                break;
            case R.id.iv_cust_tui:
                toggleRecommend();
                break;
            case R.id.iv_custON:
                toggleShow();
                break;
            case R.id.tv_gl:
                Intent manageIntent = new Intent(this, XcPracticeManagementActivity.class);
                startActivity(manageIntent);
                break;
            case R.id.tv_confirm:
                // submit runs only when HomeClick.mClick returns true for this key; otherwise a
                // toast says a request is in progress.
                if (HomeClick.mClick("SPAddClick")) {
                    submit();
                } else {
                    ToastUtils.showShortToast(DlbApplication.getApplication(), "正在请求网络...");
                }
                break;
        }
    }

    /**
     * Sets the icon for the state being switched to, then flips the flag: off goes to on with
     * xc_kai, and on goes to off with xc_guan.
     */
    private void toggleRecommend() {
        if (!recommend) {
            ivCustOff.setImageResource(R.drawable.xc_kai);
        } else {
            ivCustOff.setImageResource(R.drawable.xc_guan);
        }
        recommend = !recommend;
    }

    /**
     * Same pattern as toggleRecommend, applied to the show switch and ivCustOn.
     */
    private void toggleShow() {
        if (!isShow) {
            ivCustOn.setImageResource(R.drawable.xc_kai);
        } else {
            ivCustOn.setImageResource(R.drawable.xc_guan);
        }
        isShow = !isShow;
    }

    /**
     * 获取商品详情完成
     *
     * @param data
     */
    @Override
    public void showGoodDetail(GoodDetailBean data) {
        tagIds = data.getTagsID().split(",");
        edCustomerName.setText(data.getGoodsName());
        edMoney.setText(data.getMarkPrice());
        edYhMoney.setText(data.getPrice());
        edDbMoney.setText(data.getLboxFee());
        // Stock is filled only when AppSessionUtils accepts the number; if the field is left
        // blank, a later save sends "-1".
        if (!AppSessionUtils.isInvalidNumber(data.getStock())) {
            edDbStock.setText(data.getStock());
        }
        picUrl = data.getPicUrl() + "/" + data.getPicPath();
        oldPicPath = data.getPicPath();
        // Cleared so a save sends no new image unless the user picks one.
        picPath = "";
        if (!TextUtils.isEmpty(data.getPicPath())) {
            picHint.setText("");
        } else {
            picHint.setText("");
        }
        // isShow is set to the opposite of the server value because toggleShow flips it back and
        // draws the icon: "1" gives false, then true with xc_kai. Any other value leaves the
        // current flag, which is then flipped.
        if ("1".equals(data.getIsShow())) {
            isShow = false;
        }
        if ("2".equals(data.getIsShow())) {
            isShow = true;
        }

        toggleShow();

        // Same flip-then-toggle trick: "1" gives false, then true after toggleRecommend.
        if ("1".equals(data.getRecommend())) {
            recommend = false;
        }
        if ("0".equals(data.getRecommend())) {
            recommend = true;
        }
        toggleRecommend();
        String flag = data.getFlag();
        // Integer.parseInt throws if the flag is null or non-numeric.
        int currentFlag = Integer.parseInt(flag);
        spinnerFlag.setSelection(currentFlag);
        // Loaded only after tagIds is set, so showFlavors can pre-check the dish's tags.
        practicePresenter.loadFlavors();
    }

    @Override
    public void hideDetail() {
        // Posts EventBusBean.three for other subscribers, then closes this screen.
        showToastInfo("");
        EventBus.getDefault().post(new EventBusBean.three());
        finish();
    }

    /**
     * 获取口味成功
     *
     * @param data
     */
    @Override
    public void showFlavors(List<FoodFlavor> data) {
        hideProgress();
        flavors = data;
        // Checks every flavor whose ID equals any entry of tagIds; flavors that do not match keep
        // whatever check state they arrived with.
        if (tagIds != null && flavors != null && tagIds.length > 0 && flavors.size() > 0) {
            for (int i = 0; i < flavors.size(); i++) {
                for (String tagId : tagIds) {
                    if (flavors.get(i).getTagsID().equals(tagId)) {
                        flavors.get(i).setCheck(true);
                    }

                }
            }
        }
        dishAdapter.setFlavors(flavors);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新制作增科列表
     *
     * @param three
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPracticeListRefresh(EventBusBean.five three) {
        // Reloads the flavor grid when another screen posts EventBusBean.five.
        if (null != dishAdapter) {
            if (null != practicePresenter) {
                practicePresenter.loadFlavors();
            }
        }
    }
}

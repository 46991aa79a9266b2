/*
 * Shows a store's orders in a pull-to-refresh list and drives search, filtering, sorting and
 * refunds on them. Each of the three request methods builds a signed parameter map and records in
 * requestType which kind of query it sent, so refresh, load-more, clearOrders and the
 * refund-success event can repeat it. Each then hands the map and the current page to
 * OrderPresenter.loadOrders. showCompletedOrders, the CompletedOrderView callback, turns a loaded
 * page into header, goods and footer rows for OrderListAdapter, keeps the raw orders for refund
 * lookups, and updates the tab and sort indicators from the request parameters. Tapping a row's
 * refund control stores the selected order in static fields and opens the refund panel, whose
 * button looks that order up again before starting the refund screen.
 */
package com.rennelio.customer.ivcvc.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.custom.DatePickerDialog2;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.ivcvc.adapter.OrderListAdapter;
import com.rennelio.customer.ivcvc.bean.CompletedOrderMainListVO;
import com.rennelio.customer.ivcvc.bean.EventBusBean;
import com.rennelio.customer.ivcvc.bean.ListVO;
import com.rennelio.customer.ivcvc.presenter.OrderPresenter;
import com.rennelio.customer.ivcvc.view.CompletedOrderView;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.InstallationId;
import com.rennelio.customer.utils.ToastUtils;
import com.rennelio.customer_df.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, date-picker, view and list-loading listener, so every callback
 * below reads and writes the same instance fields.
 */
public class IvcvcOrderMainActivity extends DlbBaseActivity implements View.OnClickListener, DatePickerDialog2.DateSelectListener, CompletedOrderView, XRecyclerView.LoadingListener {

    private OrderPresenter presenter;
    private XRecyclerView listView;
    private OrderListAdapter orderAdapter;
    /**
     * Raw orders behind the list rows, read by findOrderByCode and joinMakeOrderIds. Branches 2
     * and 4 of showCompletedOrders replace it on a first page and extend it on later pages. Branch
     * 1 sets it to null, after which the refund panel's button reports that there is nothing to
     * refund.
     */
    private List<CompletedOrderMainListVO.List> orders;
    /**
     * One-based page number sent with every request. Each action that starts a new query resets it
     * to 1 and onLoadMore increments it. From page 2 on, the request methods pass true as the last
     * loadOrders argument.
     */
    private int page = 1;
    /**
     * Order category sent as orderType. initData starts it at 4, the unpaid, wait and completed
     * tabs set 1, 4 and 2, and buildListItems copies the current value into every row.
     */
    private int orderType;
    /**
     * Last amounts parsed from the two amount fields; each is sent only while its field is
     * non-empty.
     */
    private int minPrice;
    private int maxPrice;

    private int requestType;// 0:接口一，全部订单类型动态变化   1：根据订单号查询订单   2：接口一，筛选查询
    /**
     * Sort column ("time" or "price") and direction ("asc" or "desc"). The two sort headers toggle
     * them, and the list and filtered requests send them.
     */
    private String orderBy;
    private String sortOrder;
    /**
     * Order number for the by-code query, copied from the edit text when search or finish runs
     * with a non-empty field.
     */
    private String orderCode;
    /**
     * Date bounds for the filtered request. onDateSelected sets them, but the finish button
     * overwrites them with the displayed date texts before sending.
     */
    private String startTime;
    private String endTime;
    private EditText orderNumEdit;
    private ImageView searchIcon;
    private Button todayButton;
    private Button threeDayButton;
    private Button weekButton;
    private Button monthButton;
    private LinearLayout startTimeLayout;
    private TextView startTimeText;
    private LinearLayout endTimeLayout;
    private TextView endTimeText;
    private EditText minAmountEdit;
    private EditText maxAmountEdit;
    private Button resetButton;
    private Button finishButton;
    /**
     * Selection state written by the row refund callbacks and read by the order_refund button.
     * Being static, it is shared by every instance of this activity. refundStatus is compared with
     * 1 and 2, the codes getRefundStatus produces for free and already refunded orders.
     */
    private static String selectedOrderCode;
    private static String selectedMakeOrderId;
    static int refundStatus = 0;
    private Button refundViewButton;
    private Button orderRefundButton;
    private Button batchRefundButton;
    private View refundLayout;
    private View searchLayout;
    private ImageTextView titleBack;
    private ImageView titleHunt;
    private ImageView titleRefund;
    private View orderTimeLayout;
    private TextView orderTimeTitle;
    private ImageView orderTimeSelect;
    private View orderPriceLayout;
    private TextView orderPriceTitle;
    private ImageView orderPriceSelect;
    private View unpaidLayout;
    private ImageView unpaidSelect;
    private View waitLayout;
    private ImageView waitSelect;
    private View completedLayout;
    private ImageView completedSelect;
    private TextView waitText;

    /**
     * The order of these calls matters. initViews must create listView before initData sets its
     * adapter, and initData must create the presenter before requestOrderList uses it. The first
     * load asks for the defaults from initData: category 4, sorted by time ascending. The EventBus
     * registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ivcvc_order_main);
        EventBus.getDefault().register(this);
        initViews();
        initSearchViews();
        initRefundViews();
        initData();
        page = 1;
        requestOrderList();
    }

    /**
     * Wires the refund panel's three buttons; R.id.button is the batch refund button, handled in
     * onClick.
     */
    private void initRefundViews() {
        refundViewButton = ((Button) findViewById(R.id.refund_view));
        orderRefundButton = ((Button) findViewById(R.id.order_refund));
        batchRefundButton = ((Button) findViewById(R.id.button));
        setOnClickListener(this, refundViewButton, orderRefundButton, batchRefundButton);
    }

    /**
     * Both date texts start at today's date, which is what the finish button sends if no range is
     * picked.
     */
    private void initSearchViews() {
        orderNumEdit = ((EditText) findViewById(R.id.edt_order_num));
        searchIcon = ((ImageView) findViewById(R.id.btn_search));
        todayButton = ((Button) findViewById(R.id.today_order));
        threeDayButton = ((Button) findViewById(R.id.three_day_order));
        weekButton = ((Button) findViewById(R.id.week_order));
        monthButton = ((Button) findViewById(R.id.month_order));
        startTimeLayout = ((LinearLayout) findViewById(R.id.start_time_layout));
        startTimeText = ((TextView) findViewById(R.id.start_time));
        endTimeLayout = ((LinearLayout) findViewById(R.id.end_time_layout));
        endTimeText = ((TextView) findViewById(R.id.end_time));
        minAmountEdit = ((EditText) findViewById(R.id.min_amount));
        maxAmountEdit = ((EditText) findViewById(R.id.max_amount));
        resetButton = ((Button) findViewById(R.id.reset));
        finishButton = ((Button) findViewById(R.id.finish));
        setOnClickListener(this, searchIcon, todayButton, threeDayButton, weekButton, monthButton, resetButton, finishButton, startTimeLayout, endTimeLayout);
        startTimeText.setText(DateUtils2.formatDate(DateUtils2.today()));
        endTimeText.setText(DateUtils2.formatDate(DateUtils2.today()));
    }

    /**
     * Binds the title bar, sort headers and category tabs to onClick. It also sets up the list so
     * that pull-to-refresh and load-more both report to this activity's onRefresh and onLoadMore.
     */
    private void initViews() {
        refundLayout = findViewById(R.id.layout_ivcvc_order_refund);
        searchLayout = findViewById(R.id.layout_ivcvc_order_search);
        titleBack = ((ImageTextView) findViewById(R.id.title_back));
        titleHunt = ((ImageView) findViewById(R.id.title_hunt));
        titleRefund = ((ImageView) findViewById(R.id.title_refund));
        orderTimeLayout = findViewById(R.id.order_time_layout);
        orderTimeTitle = ((TextView) findViewById(R.id.order_time_title));
        orderTimeSelect = ((ImageView) findViewById(R.id.order_time_select));
        orderPriceLayout = findViewById(R.id.order_price_layout);
        orderPriceTitle = ((TextView) findViewById(R.id.order_price_title));
        orderPriceSelect = ((ImageView) findViewById(R.id.order_price_select));
        unpaidLayout = findViewById(R.id.unpaid_layout);
        unpaidSelect = ((ImageView) findViewById(R.id.unpaid_select));
        waitLayout = findViewById(R.id.wait_layout);
        waitSelect = ((ImageView) findViewById(R.id.wait_select));
        completedLayout = findViewById(R.id.completed_layout);
        completedSelect = ((ImageView) findViewById(R.id.completed_select));
        waitText = ((TextView) findViewById(R.id.wait_text));

        setOnClickListener(this, titleBack, titleHunt, titleRefund, orderTimeLayout, orderPriceLayout, orderTimeLayout, unpaidLayout, waitLayout, completedLayout);

        listView = (XRecyclerView) findViewById(R.id.list_view);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Creates the presenter and an adapter with no rows, and resets the query to category 4,
     * sorted by time ascending. The reset button calls this again, which replaces both the
     * presenter and the adapter.
     */
    private void initData() {
        presenter = new OrderPresenter(this);
        orderAdapter = new OrderListAdapter(this, new ArrayList<ListVO>());
        listView.setAdapter(orderAdapter);
        orderType = 4;
        orderBy = "time";
        sortOrder = "asc";
    }

    /**
     * Reloads page 1 using whichever request method ran last, as recorded in requestType; a
     * requestType outside 0 to 2 sends nothing.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (requestType == 0) {
            requestOrderList();
        } else if (requestType == 1) {
            requestOrderByCode();
        } else if (requestType == 2) {
            requestFilteredList();
        }
    }

    /**
     * Advances the page and repeats the last kind of request, so a load-more after a by-code
     * search asks for the next page of that search. The page stays advanced even when no request
     * goes out, for example when requestFilteredList rejects an amount.
     */
    @Override
    public void onLoadMore() {
        page++;
        if (requestType == 0) {
            requestOrderList();
        } else if (requestType == 1) {
            requestOrderByCode();
        } else if (requestType == 2) {
            requestFilteredList();
        }
    }

    /**
     * Flattens orders into adapter rows. Each order yields a header row (type 1) with prices and
     * time, one row per goods item (type 0), and a footer row (type 2) with the refund code,
     * make-order id and remark. For example, orders with 3 and 1 goods items give 5 + 3 = 8 rows,
     * in that order. Every row takes the activity's current orderType, not a value from the
     * response. A null or empty list yields an empty result.
     */
    private List<ListVO> buildListItems(CompletedOrderMainListVO vo) {
        List<ListVO> result = new ArrayList<>();
        if (vo.getList() != null && vo.getList().size() != 0) {
            for (CompletedOrderMainListVO.List l : vo.getList()) {
                ListVO header = new ListVO();
                header.orderType = orderType;
                header.type = 1;
                header.OrdersCode = l.getOrderCode();
                header.TakeNumber = l.getTakeNumber();
                header.TotalPrice = l.getTotalPrice();
                header.RealPrice = l.getRealPrice();
                header.LessMoney = l.getLessMoney();
                header.AddTime = l.getAddTime();
                header.LboxFee = l.getLboxFee();
                header.refundAmount = l.getRefundMoney();
                result.add(header);

                for (CompletedOrderMainListVO.List.GoodsFormat g : l.getGoods_format()) {
                    ListVO body = new ListVO();
                    body.orderType = orderType;
                    body.type = 0;
                    body.GoodsName = g.getGoodsName();
                    body.Price = g.getPrice();
                    body.Num = g.getNum();
                    body.Tags = g.getTags();
                    result.add(body);
                }

                ListVO footer = new ListVO();
                footer.orderType = orderType;
                footer.TakeNumber = l.getTakeNumber();
                footer.OrdersCode = l.getOrderCode();
                // The footer gets the 0/1/2 code from getRefundStatus rather than the raw isRefund
                // flag.
                footer.isRefund = getRefundStatus(l.getRealPrice(), l.getIsRefund());
                footer.id = l.getMakeOrdersID();
                footer.type = 2;
                footer.Remark = l.getRemark();
                result.add(footer);
            }
        }

        return result;
    }

    /**
     * Returns 2 when isRefund is 1; otherwise 1 when the real price parses to zero, and 0 for any
     * other price. Examples: isRefund 1 with price "8" gives 2, isRefund 0 with "0.00" gives 1,
     * and isRefund 0 with "12.5" gives 0. A null price counts as "0" and so gives 1. A non-numeric
     * price makes parseDouble throw NumberFormatException, which is not caught here.
     */
    private int getRefundStatus(String realPrice, int isRefund) {
        int refundStatus;
        if (isRefund == 1) {
            refundStatus = 2;
        } else {
            if (Double.parseDouble(realPrice == null ? "0" : realPrice) == 0) {
                refundStatus = 1;
            } else {
                refundStatus = 0;
            }
        }
        return refundStatus;
    }

    /**
     * Dispatches every click wired in the init methods by view id. Most branches change query
     * fields, reset page to 1 and send a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_hunt:
                // The hunt icon toggles the search panel. Opening it closes the refund panel and
                // clears the order number; closing it hides both panels.
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                    refundLayout.setVisibility(View.GONE);
                    orderNumEdit.setText("");
                } else {
                    refundLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.title_refund:
                startActivity(new Intent(this, IvcvcOrderRefundListActivity.class));
                break;
            case R.id.btn_search:
                // An empty order number shows a toast and leaves the panels open, because the
                // break skips the hide steps below.
                if (orderNumEdit.length() == 0) {
                    ToastUtils.showLongToast(this, "订单号为空！");
                    break;
                } else {
                    orderCode = orderNumEdit.getText().toString();
                    page = 1;
                    requestOrderByCode();
                }

                refundLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.start_time_layout:
            case R.id.end_time_layout:
                // Both date fields open the same range dialog, and onDateSelected fills the start
                // and end together.
                new DatePickerDialog2(this, "日期选择", this).show();
                break;
            case R.id.unpaid_layout:
                // Each category tab sets its own default direction but keeps the current sort
                // column. It always sends the plain list request, which sets requestType to 0.
                orderType = 1;
                page = 1;
                //未付款筛选默认 时间倒序
                sortOrder = "desc";
                requestOrderList();
                break;
            case R.id.wait_layout:
                orderType = 4;
                page = 1;
                sortOrder = "asc";
                requestOrderList();
                break;
            case R.id.completed_layout:
                //已完成筛选默认 时间倒序
                orderType = 2;
                page = 1;
                sortOrder = "desc";
                requestOrderList();
                break;
            case R.id.refund_view:
                refundLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.order_refund:
                // The lookup can run before the checks because findOrderByCode accepts a null or
                // empty list. The checks then go in order: no loaded orders, no order matching the
                // stored code, a free (1) or already refunded (2) status. Only after all of them
                // does the refund screen open, receiving the order object, its code and the
                // make-order id.
                CompletedOrderMainListVO.List list = findOrderByCode(orders, selectedOrderCode);
                if (orders == null || orders.size() == 0) {
                    showToastInfo("未完成订单不能退款");
                } else if (list == null) {
                    showToastInfo("数据错误");
                } else {
                    if (refundStatus == 1) {
                        ToastUtils.showLongToast(this, "免单的订单不可以申请退款!");
                    } else if (refundStatus == 2) {
                        ToastUtils.showLongToast(this, "已退款订单不可以申请退款!");
                    } else {
                        Intent intent = new Intent(this, IvcvcOrderRefundActivity.class);
                        intent.putExtra("CompletedOrderMainListVO", list);
                        intent.putExtra("code", selectedOrderCode);
                        intent.putExtra("id", selectedMakeOrderId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.button:
                // Sends the make-order ids of every order currently held, joined with commas.
                // joinMakeOrderIds gives null when orders is null, empty or has no ids.
                presenter.submitRefund(joinMakeOrderIds(orders));
                break;
            case R.id.order_time_layout:
                // Tapping the active sort column flips its direction; tapping the other column
                // switches to it, ascending. For example, time asc becomes time desc, while a tap
                // on time when sorting by price desc gives time asc. Either way the page resets
                // and the plain list request goes out, which carries no date or amount bounds.
                if ("time".equals(orderBy)) {
                    if ("asc".equals(sortOrder)) {
                        sortOrder = "desc";
                        page = 1;
                    } else {
                        sortOrder = "asc";
                        page = 1;
                    }
                } else {
                    orderBy = "time";
                    sortOrder = "asc";
                    page = 1;
                }
                requestOrderList();
                break;
            case R.id.order_price_layout:
                if ("price".equals(orderBy)) {
                    if ("asc".equals(sortOrder)) {
                        sortOrder = "desc";
                        page = 1;
                    } else {
                        sortOrder = "asc";
                        page = 1;
                    }
                } else {
                    orderBy = "price";
                    sortOrder = "asc";
                    page = 1;
                }
                requestOrderList();
                break;
            case R.id.today_order:
                // The range buttons only change highlights and date texts; nothing is sent until
                // the finish button is pressed.
                updateDateRangeButtons(1);
                break;
            case R.id.three_day_order:
                updateDateRangeButtons(2);
                break;
            case R.id.week_order:
                updateDateRangeButtons(3);
                break;
            case R.id.month_order:
                updateDateRangeButtons(4);
                break;
            case R.id.reset:
                // Reset highlights today, sets both dates to today and clears the amounts and
                // order number. It then calls initData, which replaces the presenter and adapter
                // and returns to category 4 by time ascending, before loading page 1.
                todayButton.setBackgroundResource(R.drawable.order_data_select_red);
                todayButton.setTextColor(getResources().getColor(
                        R.color.red_textColor));
                threeDayButton
                        .setBackgroundResource(R.drawable.order_data_select_gray);
                threeDayButton.setTextColor(getResources().getColor(
                        R.color.hui_textColor));
                weekButton.setBackgroundResource(R.drawable.order_data_select_gray);
                weekButton.setTextColor(getResources().getColor(
                        R.color.hui_textColor));
                monthButton
                        .setBackgroundResource(R.drawable.order_data_select_gray);
                monthButton.setTextColor(getResources().getColor(
                        R.color.hui_textColor));
                startTimeText.setText(DateUtils2.formatDate(DateUtils2
                        .today()));
                endTimeText
                        .setText(DateUtils2.formatDate(DateUtils2
                                .today()));
                minAmountEdit.setText("");
                maxAmountEdit.setText("");
                orderNumEdit.setText("");
                initData();
                page = 1;
                requestOrderList();

                refundLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                break;
            case R.id.finish:
                // With no order number, the filter form is sent. The dates come from the displayed
                // texts, and the fallbacks cover fields still holding their Java defaults. A typed
                // order number takes precedence and runs the by-code query instead, ignoring dates
                // and amounts.
                if (orderNumEdit.length() == 0) {
                    startTime = startTimeText.getText().toString();
                    endTime = endTimeText.getText().toString();

                    if (orderType == 0) {
                        orderType = 1;
                    }
                    if (orderBy == null) {
                        orderBy = "time";
                    }
                    if (sortOrder == null) {
                        sortOrder = "asc";
                    }
                    page = 1;
                    requestFilteredList();
                } else {
                    orderCode = orderNumEdit.getText().toString();
                    page = 1;
                    requestOrderByCode();
                }
                refundLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Indices 1 to 4 select today, three days, a week or a month. The chosen button gets the red
     * background and text, and the others gray. The start text comes from DateUtils2.today,
     * threeDaysAgo, weekAgo or monthAgo, and the end text is always today. Any other index changes
     * nothing.
     */
    private void updateDateRangeButtons(int selectedIndex) {
        if (selectedIndex == 1) {
            todayButton.setBackgroundResource(R.drawable.order_data_select_red);
            todayButton.setTextColor(getResources().getColor(
                    R.color.red_textColor));
            threeDayButton
                    .setBackgroundResource(R.drawable.order_data_select_gray);
            threeDayButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            weekButton.setBackgroundResource(R.drawable.order_data_select_gray);
            weekButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            monthButton
                    .setBackgroundResource(R.drawable.order_data_select_gray);
            monthButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            startTimeText.setText(DateUtils2.formatDate(DateUtils2
                    .today()));
            endTimeText
                    .setText(DateUtils2.formatDate(DateUtils2
                            .today()));
        } else if (selectedIndex == 2) {
            todayButton.setBackgroundResource(R.drawable.order_data_select_gray);
            todayButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            threeDayButton.setBackgroundResource(R.drawable.order_data_select_red);
            threeDayButton.setTextColor(getResources().getColor(
                    R.color.red_textColor));
            weekButton.setBackgroundResource(R.drawable.order_data_select_gray);
            weekButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            monthButton
                    .setBackgroundResource(R.drawable.order_data_select_gray);
            monthButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            startTimeText.setText(DateUtils2.formatDate(DateUtils2
                    .threeDaysAgo()));
            endTimeText
                    .setText(DateUtils2.formatDate(DateUtils2
                            .today()));
        } else if (selectedIndex == 3) {
            todayButton.setBackgroundResource(R.drawable.order_data_select_gray);
            todayButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            threeDayButton
                    .setBackgroundResource(R.drawable.order_data_select_gray);
            threeDayButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            weekButton.setBackgroundResource(R.drawable.order_data_select_red);
            weekButton.setTextColor(getResources().getColor(
                    R.color.red_textColor));
            monthButton
                    .setBackgroundResource(R.drawable.order_data_select_gray);
            monthButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            startTimeText.setText(DateUtils2.formatDate(DateUtils2
                    .weekAgo()));
            endTimeText
                    .setText(DateUtils2.formatDate(DateUtils2
                            .today()));
        } else if (selectedIndex == 4) {
            todayButton.setBackgroundResource(R.drawable.order_data_select_gray);
            todayButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            threeDayButton
                    .setBackgroundResource(R.drawable.order_data_select_gray);
            threeDayButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            weekButton.setBackgroundResource(R.drawable.order_data_select_gray);
            weekButton.setTextColor(getResources().getColor(
                    R.color.hei_textColor));
            monthButton.setBackgroundResource(R.drawable.order_data_select_red);
            monthButton.setTextColor(getResources().getColor(
                    R.color.red_textColor));
            startTimeText.setText(DateUtils2.formatDate(DateUtils2
                    .monthAgo()));
            endTimeText
                    .setText(DateUtils2.formatDate(DateUtils2
                            .today()));
        }
    }

    /**
     * Returns the first order whose code equals orderCode, or null for a null or empty list or
     * when nothing matches. Concatenating with "" turns a null code into the text "null", so the
     * comparison never throws, and a null code matches only an order whose code is that text.
     */
    private CompletedOrderMainListVO.List findOrderByCode(List<CompletedOrderMainListVO.List> orders, String orderCode) {
        if (orders == null || orders.size() == 0) {
            return null;
        }

        for (CompletedOrderMainListVO.List l : orders) {
            if (("" + orderCode).equals(l.getOrderCode())) {
                return l;
            }
        }

        return null;
    }

    /**
     * Joins the non-null make-order ids, appending a comma after each and then removing the last
     * one. For ids "7", null, "9", the buffer becomes "7,9," and the result is "7,9". A null or
     * empty list, or one whose ids are all null, gives null.
     */
    private String joinMakeOrderIds(List<CompletedOrderMainListVO.List> orders) {
        if (orders == null || orders.size() == 0) {
            return null;
        }

        StringBuffer buffer = new StringBuffer("");
        for (CompletedOrderMainListVO.List l : orders) {
            if (l.getMakeOrdersID() != null) {
                buffer.append(l.getMakeOrdersID());
                buffer.append(",");
            }
        }

        if (buffer.length() == 0) {
            return null;
        }
        return buffer.deleteCharAt(buffer.length() - 1).toString();
    }

    /**
     * Sends the filter-form query: the common session, paging and sort entries plus the date
     * bounds and any amount bounds. requestType is set to 2 before the amounts are parsed, so even
     * a rejected amount leaves refresh and load-more pointing at this method.
     */
    private void requestFilteredList() {
        // The timestamp is read once, so the map entry and the signature input are the same
        // string.
        String timestamp = System.currentTimeMillis() + "";
        requestType = 2;
        String macAddress = InstallationId.getInstallationId(DlbApplication.getApplication());
        Map<String, Object> m = new HashMap<>();
        m.put("customerNum", AppSessionUtils.getCurrentCustomerNum());
        m.put("storesID", AppSessionUtils.getStoresId(this));
        m.put("orderType", orderType);
        m.put("orderBy", orderBy);
        m.put("sort", sortOrder);
        m.put("startTime", startTime);
        m.put("endTime", endTime);
        m.put("page", page);
        m.put("uid", AppSessionUtils.getLoginIdentity());
        m.put("version", DlbConstants.IVCVC_VERSION_VALUE);
        m.put("timestamp", timestamp);
        m.put("machineCode", macAddress);
        // All three request methods build the signature the same way, from the machine code, the
        // version constant, this timestamp and the salt argument.
        m.put("sign", AppSessionUtils.buildSignature(macAddress, DlbConstants.IVCVC_VERSION_VALUE, timestamp, "YOUR_SIGN_SALT"));
        try {
            // Each bound is sent only when its field is not empty. A value that is not a whole
            // number shows a message and the request is not sent.
            if (minAmountEdit.length() != 0) {
                minPrice = Integer.parseInt(minAmountEdit.getText().toString());
                m.put("minPrice", minPrice);
            }
            if (maxAmountEdit.length() != 0) {
                maxPrice = Integer.parseInt(maxAmountEdit.getText().toString());
                m.put("maxPrice", maxPrice);
            }
        } catch (Exception e) {
            // No request goes out on a bad amount, so no response will arrive. Both list
            // indicators are stopped here so a pull or load-more spinner does not keep running.
            showToastInfo("金额格式错误！");
            listView.refreshComplete();
            listView.loadMoreComplete();
            return;
        }

        // The second argument is the current orderType; the last is true from page 2 on.
        presenter.loadOrders(m, this.orderType, page > 1);
    }

    /**
     * Sends the category query with sort column and direction but no dates or amounts, and marks
     * requestType 0 for refresh and load-more.
     */
    private void requestOrderList() {
        String timestamp = System.currentTimeMillis() + "";
        requestType = 0;
        String macAddress = InstallationId.getInstallationId(DlbApplication.getApplication());
        Map<String, Object> m = new HashMap<>();
        m.put("customerNum", AppSessionUtils.getCurrentCustomerNum());
        m.put("storesID", AppSessionUtils.getStoresId(this));
        m.put("orderType", orderType);
        m.put("orderBy", orderBy);
        m.put("sort", sortOrder);
        m.put("page", page);
        m.put("uid", AppSessionUtils.getLoginIdentity());
        m.put("version", DlbConstants.IVCVC_VERSION_VALUE);
        m.put("timestamp", timestamp);
        m.put("machineCode", macAddress);
        m.put("sign", AppSessionUtils.buildSignature(macAddress, DlbConstants.IVCVC_VERSION_VALUE, timestamp, "YOUR_SIGN_SALT"));
        presenter.loadOrders(m, this.orderType, page > 1);
    }

    /**
     * Queries by the stored orderCode with the current orderType and page, without sort entries,
     * and marks requestType 1. Unlike the other two request methods, it passes 0 rather than
     * orderType as the second loadOrders argument.
     */
    private void requestOrderByCode() {
        String timestamp = System.currentTimeMillis() + "";
        requestType = 1;
        String macAddress = InstallationId.getInstallationId(DlbApplication.getApplication());
        Map<String, Object> m = new HashMap<>();
        m.put("customerNum", AppSessionUtils.getCurrentCustomerNum());
        m.put("storesID", AppSessionUtils.getStoresId(this));
        m.put("orderCode", orderCode);
        m.put("orderType", orderType);
        m.put("page", page);
        m.put("uid", AppSessionUtils.getLoginIdentity());
        m.put("version", DlbConstants.IVCVC_VERSION_VALUE);
        m.put("timestamp", timestamp);
        m.put("machineCode", macAddress);
        m.put("sign", AppSessionUtils.buildSignature(macAddress, DlbConstants.IVCVC_VERSION_VALUE, timestamp, "YOUR_SIGN_SALT"));
        presenter.loadOrders(m, 0, page > 1);
    }

    /**
     * Keeps only the date part of each picked value. The fields drop " 00:00:00", and the texts
     * drop "00:00:00" and then every space. The finish button later reads the texts, not these
     * fields.
     */
    @Override
    public void onDateSelected(String startTime, String endTime) {
        this.startTime = startTime.replace(" 00:00:00", "");
        this.endTime = endTime.replace(" 00:00:00", "");
        startTimeText.setText(startTime.replace(
                "00:00:00", "").replace(" ", ""));
        endTimeText.setText(endTime.replace(
                "00:00:00", "").replace(" ", ""));
    }

    /**
     * Renders a loaded page. The requestType parameter shadows the field of the same name and
     * selects the branch. Value 0 is resolved by the first order: to 1 when its TakeNumber is
     * empty, otherwise to 2. Only that path rejects a null or empty result with a toast. Branches
     * 1, 2 and 4 rebuild the adapter and its listener on a first page and append rows on a later
     * one, while branch 3 only stops the list indicators.
     */
    @Override
    public void showCompletedOrders(int requestType, Map<String, Object> params, CompletedOrderMainListVO orderList, boolean isPullLoad) {
        if (requestType == 0) {
            if (orderList == null || orderList.getList() == null || orderList.getList().size() == 0) {
                showToastInfo("数据为空！");
                return;
            }

            if (orderList.getList().get(0) == null) {
                showToastInfo("数据为空！");
                return;
            }

            // For example, a first order with TakeNumber "" goes to branch 1 below, and one with
            // "A12" goes to branch 2.
            if (TextUtils.isEmpty(orderList.getList().get(0).getTakeNumber())) {
                requestType = 1;
            } else {
                requestType = 2;
            }
        }

        // Branch 1 drops the held orders, so the refund panel's button reports there is nothing to
        // refund. Its listener cancels the order instead when the adapter flags an unpaid refund.
        if (requestType == 1) {
            updateFilterTabs(params);
            listView.refreshComplete();
            listView.loadMoreComplete();
            orders = null;
            if (isPullLoad) {
                orderAdapter.addOrders(buildListItems(orderList));
            } else {
                orderAdapter = new OrderListAdapter(this, buildListItems(orderList));
                listView.setAdapter(orderAdapter);
                orderAdapter.setListener(new OrderListAdapter.OrderActionListener() {
                    @Override
                    public void onOrderRefund(String orderCode, String makeOrderId, int refundStatus, boolean isUnpaidRefund) {
                        if (isUnpaidRefund) {
                            presenter.cancelOrder(orderCode);
                        } else {
                            // refundStatus is stored on every tap, but the selected code and id
                            // change only when the refund panel was hidden. A tap while the panel
                            // is open leaves the earlier selection in place.
                            IvcvcOrderMainActivity.refundStatus = refundStatus;
                            if (refundLayout.getVisibility() == View.GONE) {
                                selectedOrderCode = orderCode;
                                refundLayout.setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.GONE);

                                // A null id keeps the previously selected make-order id.
                                if (makeOrderId != null) {
                                    selectedMakeOrderId = makeOrderId;
                                }
                            }
                        }
                    }

                    @Override
                    public void onOrderAction(String orderCode, String makeOrderId) {
                    }
                });
            }
        }

        // Branch 2 keeps the raw orders for refund lookups. Its listener has no unpaid-cancel
        // path, and its onOrderAction does nothing.
        if (requestType == 2) {
            updateFilterTabs(params);

            // orders starts afresh with each first page and is extended with later pages, because
            // the refund lookup and batch refund read from it.
            if (orders == null || !isPullLoad) {
                orders = new ArrayList<>();
            }
            orders.addAll(orderList.getList());
            listView.refreshComplete();
            listView.loadMoreComplete();
            if (isPullLoad) {
                orderAdapter.addOrders(buildListItems(orderList));
            } else {
                orderAdapter = new OrderListAdapter(this, buildListItems(orderList));
                listView.setAdapter(orderAdapter);
                orderAdapter.setListener(new OrderListAdapter.OrderActionListener() {
                    @Override
                    public void onOrderRefund(String orderCode, String makeOrderId, int refundStatus, boolean isUnpaidRefund) {
                        IvcvcOrderMainActivity.refundStatus = refundStatus;
                        if (refundLayout.getVisibility() == View.GONE) {
                            selectedOrderCode = orderCode;
                            refundLayout.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.GONE);

                            if (makeOrderId != null) {
                                selectedMakeOrderId = makeOrderId;
                            }
                        }
                    }

                    @Override
                    public void onOrderAction(String orderCode, String makeOrderId) {
                    }
                });
            }
        }

        // Branch 3 updates the tabs and stops the indicators but leaves the current rows and held
        // orders as they were.
        if (requestType == 3) {
            updateFilterTabs(params);

            listView.refreshComplete();
            listView.loadMoreComplete();
        }

        // Branch 4 works like branch 2, but also hides the batch refund button when a first page
        // is empty. Its onOrderAction submits a refund for a single make-order id.
        if (requestType == 4) {
            updateFilterTabs(params);

            if (orders == null || !isPullLoad) {
                orders = new ArrayList<>();
            }
            orders.addAll(orderList.getList());
            listView.refreshComplete();
            listView.loadMoreComplete();
            if (isPullLoad) {
                orderAdapter.addOrders(buildListItems(orderList));
            } else {
                if (orderList.getList().size() == 0) {
                    batchRefundButton.setVisibility(View.GONE);
                }
                orderAdapter = new OrderListAdapter(this, buildListItems(orderList));
                listView.setAdapter(orderAdapter);
                orderAdapter.setListener(new OrderListAdapter.OrderActionListener() {
                    @Override
                    public void onOrderRefund(String orderCode, String makeOrderId, int refundStatus, boolean isUnpaidRefund) {
                        IvcvcOrderMainActivity.refundStatus = refundStatus;
                        if (refundLayout.getVisibility() == View.GONE) {
                            selectedOrderCode = orderCode;
                            refundLayout.setVisibility(View.VISIBLE);
                            searchLayout.setVisibility(View.GONE);

                            if (makeOrderId != null) {
                                selectedMakeOrderId = makeOrderId;
                            }
                        }
                    }

                    @Override
                    public void onOrderAction(String orderCode, String makeOrderId) {
                        presenter.submitRefund(makeOrderId);
                    }
                });
                // The wait tab label shows the count reported by the response and is refreshed
                // only with a first page.
                waitText.setText("待取餐"+"("+orderList.getCountData()+")");
            }
        }
    }

    /**
     * Same reload as onRefresh: page 1 with the last kind of request.
     */
    @Override
    public void clearOrders() {
        page = 1;
        if (requestType == 0) {
            requestOrderList();
        } else if (requestType == 1) {
            requestOrderByCode();
        } else if (requestType == 2) {
            requestFilteredList();
        }
    }

    /**
     * Unregisters before the activity is destroyed, so EventBus keeps no reference to it.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes views. It closes both panels and reloads page 1
     * of the last query through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundSuccessRefresh(EventBusBean.six six) {
        refundLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        onRefresh();
    }

    /**
     * Syncs the tabs and sort headers with a request's parameters; nothing happens without an
     * orderType entry. Types 1 and 2 hide the batch refund button and type 4 shows it, and each
     * marks its own tab selected and clears the other two. The active sort header gets the
     * highlight color, the other the plain text color, and its arrow points up for asc and down
     * for desc. An orderBy other than price or time leaves the headers as they were, and type 3 or
     * any other type changes nothing.
     */
    private void updateFilterTabs(Map<String, Object> params) {
        if (params.containsKey("orderType")) {
            // The cast unboxes the Integer that the request methods store under orderType.
            int orderType = (int) params.get("orderType");
            String orderBy = (String) params.get("orderBy");
            String orderByOrder = (String) params.get("sort");

            if (orderType == 1) {
                // 未付款订单
                batchRefundButton.setVisibility(View.GONE);
                unpaidSelect.setSelected(true);
                completedSelect.setSelected(false);
                waitSelect.setSelected(false);

                if ("price".equals(orderBy)) {
                    orderPriceTitle.setTextColor(getResources().getColor(
                            R.color.defaultImageColor));
                    orderTimeTitle.setTextColor(getResources().getColor(
                            R.color.hei_textColor));
                    if ("asc".equals(orderByOrder)) {
                        orderPriceSelect.setBackgroundResource(R.drawable.select_up);
                    } else if ("desc".equals(orderByOrder)) {
                        orderPriceSelect.setBackgroundResource(R.drawable.select_down);
                    }
                } else if ("time".equals(orderBy)) {
                    orderTimeTitle.setTextColor(getResources().getColor(
                            R.color.defaultImageColor));
                    orderPriceTitle.setTextColor(getResources().getColor(
                            R.color.hei_textColor));
                    if ("asc".equals(orderByOrder)) {
                        orderTimeSelect.setBackgroundResource(R.drawable.select_up);
                    } else if ("desc".equals(orderByOrder)) {
                        orderTimeSelect.setBackgroundResource(R.drawable.select_down);
                    }
                }
            } else if (orderType == 2) {
                // 已完成订单
                batchRefundButton.setVisibility(View.GONE);
                unpaidSelect.setSelected(false);
                completedSelect.setSelected(true);
                waitSelect.setSelected(false);

                if ("price".equals(orderBy)) {
                    orderPriceTitle.setTextColor(getResources().getColor(
                            R.color.defaultImageColor));
                    orderTimeTitle.setTextColor(getResources().getColor(
                            R.color.hei_textColor));
                    if ("asc".equals(orderByOrder)) {
                        orderPriceSelect.setBackgroundResource(R.drawable.select_up);
                    } else if ("desc".equals(orderByOrder)) {
                        orderPriceSelect.setBackgroundResource(R.drawable.select_down);
                    }
                } else if ("time".equals(orderBy)) {
                    orderTimeTitle.setTextColor(getResources().getColor(
                            R.color.defaultImageColor));
                    orderPriceTitle.setTextColor(getResources().getColor(
                            R.color.hei_textColor));
                    if ("asc".equals(orderByOrder)) {
                        orderTimeSelect.setBackgroundResource(R.drawable.select_up);
                    } else if ("desc".equals(orderByOrder)) {
                        orderTimeSelect.setBackgroundResource(R.drawable.select_down);
                    }
                }
            } else if (orderType == 3) {
                // order type 3 leaves the tabs unchanged
            } else if (orderType == 4) {
                // 待取餐订单
                batchRefundButton.setVisibility(View.VISIBLE);
                unpaidSelect.setSelected(false);
                completedSelect.setSelected(false);
                waitSelect.setSelected(true);

                if ("price".equals(orderBy)) {
                    orderPriceTitle.setTextColor(getResources().getColor(
                            R.color.defaultImageColor));
                    orderTimeTitle.setTextColor(getResources().getColor(
                            R.color.hei_textColor));
                    if ("asc".equals(orderByOrder)) {
                        orderPriceSelect.setBackgroundResource(R.drawable.select_up);
                    } else if ("desc".equals(orderByOrder)) {
                        orderPriceSelect.setBackgroundResource(R.drawable.select_down);
                    }
                } else if ("time".equals(orderBy)) {
                    orderTimeTitle.setTextColor(getResources().getColor(
                            R.color.defaultImageColor));
                    orderPriceTitle.setTextColor(getResources().getColor(
                            R.color.hei_textColor));
                    if ("asc".equals(orderByOrder)) {
                        orderTimeSelect.setBackgroundResource(R.drawable.select_up);
                    } else if ("desc".equals(orderByOrder)) {
                        orderTimeSelect.setBackgroundResource(R.drawable.select_down);
                    }
                }
            }
        }
    }
}

/*
 * Shows an order's details as one flat list in which each ListVO row is a header, a goods line or
 * a footer, chosen by its type field. Headers show order numbers and money totals with a
 * collapsible detail panel, goods lines show price, quantity, name and a horizontal strip of tags,
 * and footers show the pickup code, remark and two action buttons. The footer buttons hand work to
 * the OrderActionListener set through setListener, except the call button on orderType 2, which
 * speaks the pickup number itself when the network is up. addOrders appends to the list given to
 * the constructor, so that list is shared with the caller.
 */
package com.rennelio.customer.ivcvc.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennelio.customer.home.bean.HomeClick;
import com.rennelio.customer.ivcvc.bean.ListVO;
import com.rennelio.customer.ivcvc.custom.AmountCalculator;
import com.rennelio.customer.rouleau.view.FormatUtils;
import com.rennelio.customer.utils.AppUtils;
import com.rennelio.customer.utils.SpeechManager;
import com.rennelio.customer_df.R;

import java.util.List;

/**
 * Adapter - 订单详情
 */

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants are the view types returned by getItemViewType; any other row gets view type
     * 0 and a goods line layout.
     */
    private final int typeHead = 1;
    private final int typeFoot = 2;
    private Context context;
    private List<ListVO> orders;
    /**
     * Optional; the footer buttons check it for null before use, so with no listener set they do
     * nothing.
     */
    OrderActionListener listener;

    public OrderListAdapter(Context context, List<ListVO> data) {
        this.context = context;
        this.orders = data;
    }

    /**
     * Appends to the constructor's list itself, so the caller's list grows as well; a null list
     * there would throw.
     */
    public void addOrders(List<ListVO> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == typeHead) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_head, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == typeFoot) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_foot, parent, false);
            holder = new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_text, parent, false);
            holder = new TextViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder class matches exactly one view type, so for a given row only one of these
        // branches runs.
        if (holder instanceof HeadViewHolder) {
            bindHeadHolder((HeadViewHolder) holder, position);
        }
        if (holder instanceof TextViewHolder) {
            bindTextHolder((TextViewHolder) holder, position);
        }
        if (holder instanceof FootViewHolder) {
            bindFootHolder((FootViewHolder) holder, position);
        }
    }

    private void bindTextHolder(TextViewHolder holder, int position) {
        ListVO vo = orders.get(position);
        // For example, a price of 8 and Num of 2 shows as "8元 X 2".
        holder.amountText.setText(vo.Price + "元 X " + vo.Num);
        holder.typeText.setText(vo.GoodsName);
        // An empty or null tag list hides the strip; otherwise a new TagAdapter and horizontal
        // LinearLayoutManager are set on every bind, so a recycled row never keeps the previous
        // row's tags.
        if (vo.Tags == null || vo.Tags.size() == 0) {
            holder.makeList.setVisibility(View.GONE);
        } else {
            holder.makeList.setVisibility(View.VISIBLE);
            TagAdapter tagAdapter = new TagAdapter(context, vo.Tags);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.makeList.setLayoutManager(manager);
            holder.makeList.setAdapter(tagAdapter);
        }

    }

    private void bindFootHolder(FootViewHolder holder, int position) {
        final ListVO vo = orders.get(position);
        // orderType 4 shows the serve button, 1 hides the whole footer, and every other type shows
        // the call button; the pickup code is shown in both visible cases.
        if (vo.orderType == 4) {
            holder.footLayout.setVisibility(View.VISIBLE);
            holder.upButton.setText("出餐");
            holder.codeText.setText("取餐码：" + vo.TakeNumber);
            holder.addButton.setText("更多");
        } else if (vo.orderType == 1) {
            holder.footLayout.setVisibility(View.GONE);
        } else {
            holder.footLayout.setVisibility(View.VISIBLE);
            holder.upButton.setText("呼叫");
            holder.codeText.setText("取餐码：" + vo.TakeNumber);
            holder.addButton.setText("更多");
        }

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2 and 4 make the same refund call with isTop false; for other types,
                // including 1 whose footer is hidden, the button does nothing.
                if (vo.orderType == 2) {
                    if (listener != null) {
                        listener.onOrderRefund(vo.OrdersCode, vo.id, vo.isRefund, false);
                    }

                } else if (vo.orderType == 4) {
                    if (listener != null) {
                        listener.onOrderRefund(vo.OrdersCode, vo.id, vo.isRefund, false);
                    }

                }
            }
        });
        holder.upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 4 hands the order to the listener; type 2 speaks the pickup number on the
                // device, but only while the network is connected and
                // HomeClick.mClickTime("up_food", 2000) returns true.
                if (vo.orderType == 4) {
                    if (listener != null) {
                        listener.onOrderAction(vo.OrdersCode, vo.id);
                    }

                } else if (vo.orderType == 2) {
                    if (AppUtils.isNetworkConnected(context)) {
                        if (HomeClick.mClickTime("up_food", 2000)) {
                            SpeechManager.getInstance().speakPickupNumber(vo.TakeNumber);
                        }
                    } else {
                        // Without a network the number is not spoken; a long toast asks the user
                        // to check the network.
                        Toast.makeText(context, "当前网络不可用，请检查网络！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // An empty or null remark hides the remark view, since TextUtils.isEmpty treats both as
        // empty.
        if (TextUtils.isEmpty(vo.Remark)) {
            holder.remarkText.setVisibility(View.GONE);
        } else {

            // A remark without the remark label is shown with the label put in front of it.
            if (vo.Remark.indexOf("备注") == -1) {
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.remarkText.setText("备注：" + vo.Remark);
            } else {
                // A labelled remark has its newlines and spaces removed and is cut before the
                // discount-reason text; e.g. "备注：少辣\n优惠原因：满减" becomes "备注：少辣优惠原因：满减", and parts[0]
                // is "备注：少辣", which is shown.
                String text = vo.Remark.replace("\n", "").replace(" ", "");
                String[] parts = text.split("优惠原因");
                // If the remark begins with the discount-reason text, split leaves an empty first
                // part, so the view is hidden.
                if (TextUtils.isEmpty(parts[0])) {
                    holder.remarkText.setVisibility(View.GONE);
                } else {
                    String s = parts[0];
                    // A part holding only the label in either colon form, e.g. "备注：", has nothing
                    // after it and is hidden.
                    if (TextUtils.isEmpty(s.replace("备注：", "").replace("备注:", ""))) {
                        holder.remarkText.setVisibility(View.GONE);
                    } else {
                        holder.remarkText.setVisibility(View.VISIBLE);
                        holder.remarkText.setText("" + parts[0]);
                    }

                }
            }

        }

    }

    private void bindHeadHolder(final HeadViewHolder holder, int position) {
        ListVO vo = orders.get(position);

        // The detail panel starts in whatever visibility the layout gives it; each tap turns the
        // arrow about its centre and shows or hides the panel.
        holder.infoToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pivot is reset on each tap because the view's size is known only after
                // layout.
                holder.infoToggle.setPivotX(holder.infoToggle.getWidth() / 2);
                holder.infoToggle.setPivotY(holder.infoToggle.getHeight() / 2);
                if (holder.infoLayout.getVisibility() == View.GONE) {
                    holder.infoToggle.setRotation(180);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.infoToggle.setRotation(360);
                    holder.infoLayout.setVisibility(View.GONE);
                }
            }
        });
        holder.orderNumberText.setText("订单号 " + vo.OrdersCode);
        holder.orderAmountText.setText(vo.RealPrice + "元");
        holder.timeText.setText(vo.AddTime + "");
        holder.mealsFeeText.setText(vo.LboxFee + "元");
        holder.totalText.setText(vo.TotalPrice + "元");
        holder.discountText.setText(vo.LessMoney + "元");
        holder.refundText.setText(vo.refundAmount + "元");
        holder.realAmountText.setText(vo.RealPrice + "元");
        // TotalPrice and LboxFee are strings parsed here, so a non-numeric or null value throws
        // while the header binds; AmountCalculator.calculate combines the two and
        // FormatUtils.formatMoney formats the result.
        double price = Double.parseDouble(vo.TotalPrice);
        double boxmoeny = Double.parseDouble(vo.LboxFee);
        double moneyAll = AmountCalculator.calculate(price, boxmoeny);
        holder.totalMoneyText.setText(FormatUtils.formatMoney(moneyAll) + "元");
    }

    @Override
    public int getItemViewType(int position) {
        // For example, type 1 gives typeHead, type 2 gives typeFoot, and any other type, such as 0
        // or 3, gives 0, a goods line.
        return orders.get(position).type == 1 ? typeHead :
                orders.get(position).type == 2 ? typeFoot : 0;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Refund gets the order number, id and refund flag, while action gets only the number and id.
     */
    public interface OrderActionListener {

        void onOrderAction(String orderNo, String orderId);
        void onOrderRefund(String orderNo, String orderId, int isRefund, boolean isTop);

    }

    /**
     * Views of a header row; the fields are filled by bindViews, which runs once when the holder
     * is built.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNumberText;
        private TextView orderAmountText;
        private ImageView infoToggle;
        private LinearLayout infoLayout;
        private TextView timeText;
        private TextView mealsFeeText;
        private TextView totalText;
        private TextView discountText;
        private TextView refundText;
        private TextView totalMoneyText;
        private TextView realAmountText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            orderNumberText = (TextView) itemView.findViewById(R.id.order_number);
            orderAmountText = (TextView) itemView.findViewById(R.id.order_mount);
            infoToggle = (ImageView) itemView.findViewById(R.id.order_info_show);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.order_info);
            timeText = (TextView) itemView.findViewById(R.id.time);
            mealsFeeText = (TextView) itemView.findViewById(R.id.meals_fee);
            totalText = (TextView) itemView.findViewById(R.id.order_total_amount);
            discountText = (TextView) itemView.findViewById(R.id.order_discount);
            refundText = (TextView) itemView.findViewById(R.id.order_refund);
            realAmountText = (TextView) itemView.findViewById(R.id.order_real_amount);
            totalMoneyText = (TextView) itemView.findViewById(R.id.money_all);
        }
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView typeText;
        private TextView amountText;
        private RecyclerView makeList;

        public TextViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.eat_type);
            amountText = (TextView) itemView.findViewById(R.id.eat_amount);
            makeList = (RecyclerView) itemView.findViewById(R.id.rc_make);
        }
    }

    /**
     * Views of a footer row; footLayout wraps the pickup code and buttons and is hidden for
     * orderType 1.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        private Button addButton;
        private TextView codeText;
        private Button upButton;
        private TextView remarkText;
        private RelativeLayout footLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            addButton = (Button) itemView.findViewById(R.id.add);
            codeText = (TextView) itemView.findViewById(R.id.code);
            upButton = (Button) itemView.findViewById(R.id.up);
            remarkText = (TextView) itemView.findViewById(R.id.remark);
            footLayout = (RelativeLayout) itemView.findViewById(R.id.foot_layout);
        }
    }
}

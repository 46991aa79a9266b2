/*
 * Turns query results and single orders into text receipts for a POS lattice printer obtained
 * through WuiClient. The constructor registers this object as the SDK's init callback, and
 * onInitOk fills latticePrinter, so printing works only after that callback has run. myPrint,
 * printH5Card and printOreder flatten their input into a String array. The slot order of that
 * array is a contract with exactly one layout method. printDialog runs that layout on a pool
 * thread, picked by an int type. Each layout builds its lines with column helpers that pad with
 * spaces, then feeds paper and submits. Errors reach the user as toasts posted to the main thread.
 */
package com.rennelio.customer.print;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.zenvavan.driver.WuiClient;
import cn.zenvavan.pos.sdk.Printer;
import cn.zenvavan.pos.sdk.WuiPrinter;
import cn.zenvavan.pos.sdk.WuiSdk;

import com.rennelio.customer.home.bean.OrderInfo;
import com.rennelio.customer.home.toast.HomeEmptyView;
import com.rennelio.customer.print.bean.GroupDataH5Bean;
import com.rennelio.customer.print.bean.GroupQueryInfoH5;
import com.rennelio.customer.print.bean.H5CardPrintInfo;
import com.rennelio.customer.print.bean.PrintQueryDateInfo;
import com.rennelio.customer.utils.DateUtils2;
import com.rennelio.customer.utils.LogUtils;
import com.rennelio.customer.utils.ThreadPoolManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PrintReceipt implements WuiSdk.InitCallback {

    /**
     * Assigned only in onInitOk and null until then. If a layout method runs before that, it
     * throws, and printDialog's generic catch turns the error into the 打印机系统异常 toast.
     */
    WuiPrinter latticePrinter;
    /**
     * Used only for toasts, which showToast always shows from the main thread.
     */
    Context mContext;

    public PrintReceipt(Context mContent) {
        this.mContext = mContent;
        // The SDK reports back through onInitOk or onError on this object. onError does nothing,
        // so a failed init leaves latticePrinter null.
        WuiClient.getInstance().init(mContext, this);
    }

    /**
     * 打印
     */
    public void myPrint(PrintQueryDateInfo printQueryDateInfo, HomeEmptyView homeEmptyView) {
        // A null query does nothing, not even a toast. When both are set, card data wins over
        // grouped data. When neither is set, the user is told to run a query first.
        if (printQueryDateInfo != null) {
            if (printQueryDateInfo.getH5CardPrintInfo() != null) {
                printH5Card(printQueryDateInfo.getH5CardPrintInfo());
            } else if (printQueryDateInfo.getGroupQueryInfo() != null) {

                // Grouped data becomes the array printQueryH5 reads. Slot 0 is the date range,
                // slots 1 to 9 are the summary, and each payment channel then adds 13 slots. The
                // slot order built here must match the indices printQueryH5 uses.
                GroupQueryInfoH5 res = printQueryDateInfo.getGroupQueryInfo();

                // three holds only the channels that have data. one always has five entries in a
                // fixed order (订单, 退款, 商户优惠, 交易手续费, 实收), and the fixed indices below rely on that
                // order.
                List<GroupDataH5Bean> three = getThreeList(res);
                List<GroupDataH5Bean> one = getOneList(res);
                // Formats with the device's default locale, so amounts can get grouping separators
                // and keep at most three fraction digits. For example, 1234.5 can come out as
                // 1,234.5.
                NumberFormat formatter = NumberFormat.getNumberInstance(); //NumberFormat本身是个抽象类，不能new，只能通过它的工厂方法来得到一个对象。getNumberInstance方法返回一通用型的格式化对象
                List<String> stringL = new ArrayList<>();

                // Slot 0 is the title line printed under 明细.
                stringL.add(DateUtils2.formatDate(res.startTime) + " —— " + DateUtils2.formatDate(res.endTime));
//        "订单"
                stringL.add(one.get(0).count == -1 ? "--" : one.get(0).count + "");
                // A count of -1 prints as --. Slots 1 to 6 hold the count and amount for orders,
                // refunds and merchant discounts; printQueryH5 reads them as data[1] to data[6].
                stringL.add(formatter.format(one.get(0).money));

                stringL.add(one.get(1).count == -1 ? "--" : one.get(1).count + "");
                stringL.add(formatter.format(one.get(1).money));

                stringL.add(one.get(2).count == -1 ? "--" : one.get(2).count + "");
                stringL.add(formatter.format(one.get(2).money));

                // Slot 7 is only a placeholder, because printQueryH5 prints its own -- for the fee
                // count. Slot 8 is the discount entry's fee, which getOneList sets to the overall
                // salesFee. Slot 9 is realPay, taken from entry 4.
                stringL.add("--");
                stringL.add(formatter.format(one.get(2).fee));
                stringL.add(formatter.format(one.get(4).money));
                // Each channel adds exactly 13 slots, and printQueryH5 relies on this to count
                // channels. Example: two channels give 10 + 26 = 36 slots, and (36 - 9) / 13 = 2.
                // Amounts and fees go through naocan to get two decimals. The discount and
                // settlement values are added as they come.
                for (int i = 0; i < three.size(); i++) {
                    GroupDataH5Bean itemBean = three.get(i);
                    stringL.add(itemBean.name);
                    stringL.add("" + itemBean.count);
                    stringL.add(naocan("" + itemBean.money));
                    stringL.add(naocan("" + itemBean.fee));
                    stringL.add(itemBean.name + "退款");
                    stringL.add("" + itemBean.refundCount);
                    stringL.add(naocan("" + itemBean.refundMoney));
                    stringL.add(naocan("" + itemBean.refundFee));
                    stringL.add("商户优惠");
                    stringL.add(itemBean.shopDiscountCount);
                    stringL.add(itemBean.shopDiscountAmount);
                    stringL.add("--");
                    stringL.add(itemBean.settleAmount);
                }
//                传给打印机时 转成String
                String[] strings = new String[stringL.size()];
                // Null slots become 0, so the padding helpers, which call getBytes on every value,
                // always receive a string.
                for (int i = 0; i < stringL.size(); i++) {
                    if (null == stringL.get(i)) {
                        strings[i] = "0";
                    } else {
                        strings[i] = stringL.get(i);
                    }
                }
                // printDialog only hands the job to the pool. Errors raised while printing happen
                // on the pool thread and are reported there, so this catch covers only the
                // handover.
                try {
                    printDialog(strings, 3);
                } catch (Exception e) {
                    LogUtils.logInfo(e.toString());
                    homeEmptyView.showToastInfo("打印出错请重试");
                }

            } else {
                homeEmptyView.showToastInfo("请先查询后打印");
            }
        }
    }

    /**
     * Builds the 19 slots printCardQuery reads by index. The order is: the date range, three
     * sale-card values, the card and WeChat consumption pairs, a total pair, and then three rows
     * of income, fee and settlement. cardOrderCount and cardSaleBalance each fill two slots: the
     * total consumption count uses cardOrderCount again, and the sale-card income row uses
     * cardSaleBalance again.
     */
    private void printH5Card(H5CardPrintInfo printQueryDateInfo) {
        String start_time = DateUtils2.formatDate(printQueryDateInfo.startTime);
        String end_time = DateUtils2.formatDate(printQueryDateInfo.endTime);
        String[] strings = new String[]{
                start_time + " —— " + end_time,
                printQueryDateInfo.data.cardSaleCount,
                printQueryDateInfo.data.saleCardQuota,
                printQueryDateInfo.data.cardSaleBalance,
                printQueryDateInfo.data.cardOrderCount,
                printQueryDateInfo.data.cardOrderAmount,
                printQueryDateInfo.data.wxOrderCount,
                printQueryDateInfo.data.wxPayAmount,
                printQueryDateInfo.data.cardOrderCount,
                printQueryDateInfo.data.orderAmount,
                printQueryDateInfo.data.cardSaleBalance,
                printQueryDateInfo.data.saleCardFee,
                printQueryDateInfo.data.cardSettleAmount,
                printQueryDateInfo.data.wxPayAmount,
                printQueryDateInfo.data.wxPayFee,
                printQueryDateInfo.data.wxSettleAmount,
                printQueryDateInfo.data.totalIncome,
                printQueryDateInfo.data.totalFee,
                printQueryDateInfo.data.totalSettleAmount
        };
        try {
            // Unlike myPrint, a failure here shows no toast and is only logged. Errors during
            // printing still reach the user through printDialog.
            printDialog(strings, 2);
        }catch (Exception e){
            LogUtils.logInfo(e.toString());
        }

    }

    /**
     * 按支付渠道分组的明细数据
     */
    public List<GroupDataH5Bean> getThreeList(GroupQueryInfoH5 res) {
        // Checks the five channels in a fixed order: WFT, DLBWX, WFTALIPAY, JD, QQ. An item is
        // appended only when that channel's detail is present, so the result holds zero to five
        // items in that order. WFT and DLBWX are both labelled 微信, so the receipt shows two WeChat
        // blocks when both have data.
        List<GroupDataH5Bean> three = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.name = "微信";
                    if (res.data.detailMap.WFT == null) {
                        item.money = 0;
                        item.refundMoney = 0;
                    } else {
                        item.count = res.data.detailMap.WFT.totalCount;
                        item.refundCount = res.data.detailMap.WFT.refundCount;
                        item.money = res.data.detailMap.WFT.totalAmount.value;
                        // Only refundAmount is checked for null, and a missing refund becomes 0.
                        // The other amount objects are read directly, so they must be present
                        // whenever the channel itself is.
                        item.refundMoney = res.data.detailMap.WFT.refundAmount == null ? 0 : res.data.detailMap.WFT.refundAmount.value.doubleValue();
                        item.fee = res.data.detailMap.WFT.totalSalesFee.value;
                        item.refundFee = res.data.detailMap.WFT.refundSalesFee.value;
                        item.shopDiscountCount = res.data.detailMap.WFT.shopDiscountCount;
                        item.shopDiscountAmount = res.data.detailMap.WFT.shopDiscountAmount;
                        item.settleAmount = res.data.detailMap.WFT.settleAmount;
                        three.add(item);
                    }
                }
                break;
                case 1: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.name = "微信";
                    if (res.data.detailMap.DLBWX == null) {
                        item.money = 0;
                        item.refundMoney = 0;
                    } else {
                        item.count = res.data.detailMap.DLBWX.totalCount;
                        item.refundCount = res.data.detailMap.DLBWX.refundCount;
                        item.money = res.data.detailMap.DLBWX.totalAmount.value;
                        item.refundMoney = res.data.detailMap.DLBWX.refundAmount == null ? 0 : res.data.detailMap.DLBWX.refundAmount.value.doubleValue();

                        item.fee = res.data.detailMap.DLBWX.totalSalesFee.value;
                        item.refundFee = res.data.detailMap.DLBWX.refundSalesFee.value;
                        item.shopDiscountCount = res.data.detailMap.DLBWX.shopDiscountCount;
                        item.shopDiscountAmount = res.data.detailMap.DLBWX.shopDiscountAmount;
                        item.settleAmount = res.data.detailMap.DLBWX.settleAmount;
                        three.add(item);
                    }
                }
                break;
                case 2: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.name = "支付宝";
                    if (res.data.detailMap.WFTALIPAY == null) {
                        item.money = 0;
                        item.refundMoney = 0;
                    } else {
                        item.count = res.data.detailMap.WFTALIPAY.totalCount;
                        item.refundCount = res.data.detailMap.WFTALIPAY.refundCount;
                        item.money = res.data.detailMap.WFTALIPAY.totalAmount.value;
                        item.refundMoney = res.data.detailMap.WFTALIPAY.refundAmount == null ? 0 : res.data.detailMap.WFTALIPAY.refundAmount.value.doubleValue();
                        item.fee = res.data.detailMap.WFTALIPAY.totalSalesFee.value;
                        item.refundFee = res.data.detailMap.WFTALIPAY.refundSalesFee.value;
                        item.shopDiscountCount = res.data.detailMap.WFTALIPAY.shopDiscountCount;
                        item.shopDiscountAmount = res.data.detailMap.WFTALIPAY.shopDiscountAmount;
                        item.settleAmount = res.data.detailMap.WFTALIPAY.settleAmount;
                        three.add(item);
                    }
                }
                break;
                case 3: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.name = "京东";
                    if (res.data.detailMap.JD == null) {
                        item.refundMoney = 0;
                        item.money = 0;
                    } else {
                        item.count = res.data.detailMap.JD.totalCount;
                        item.refundCount = res.data.detailMap.JD.refundCount;
                        item.money = res.data.detailMap.JD.totalAmount.value;
                        item.refundMoney = res.data.detailMap.JD.refundAmount == null ? 0 : res.data.detailMap.JD.refundAmount.value.doubleValue();
                        item.fee = res.data.detailMap.JD.totalSalesFee.value;
                        item.refundFee = res.data.detailMap.JD.refundSalesFee.value;
                        item.shopDiscountCount = res.data.detailMap.JD.shopDiscountCount;
                        item.shopDiscountAmount = res.data.detailMap.JD.shopDiscountAmount;
                        item.settleAmount = res.data.detailMap.JD.settleAmount;
                        three.add(item);
                    }
                }
                break;
                case 4: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.name = "QQ";
                    if (res.data.detailMap.QQ == null) {
                        item.money = 0;
                        item.refundMoney = 0;
                    } else {
                        item.count = res.data.detailMap.QQ.totalCount;
                        item.refundCount = res.data.detailMap.QQ.refundCount;
                        item.money = res.data.detailMap.QQ.totalAmount.value;
                        item.refundMoney = res.data.detailMap.QQ.refundAmount == null ? 0 : res.data.detailMap.QQ.refundAmount.value.doubleValue();
                        item.fee = res.data.detailMap.QQ.totalSalesFee.value;
                        item.refundFee = res.data.detailMap.QQ.refundSalesFee.value;
                        item.shopDiscountCount = res.data.detailMap.QQ.shopDiscountCount;
                        item.shopDiscountAmount = res.data.detailMap.QQ.shopDiscountAmount;
                        item.settleAmount = res.data.detailMap.QQ.settleAmount;
                        three.add(item);
                    }
                }
                break;
                default:
                    break;
            }
        }
        return three;
    }


    /**
     * 汇总数据
     */
    public List<GroupDataH5Bean> getOneList(GroupQueryInfoH5 res) {
        // Always returns five items in the order 订单, 退款, 商户优惠, 交易手续费, 实收, which myPrint reads by
        // index. orderAmount, refundOrderAmount, shopDiscountAmount, salesFee and realPay must all
        // be present in res.data.
        List<GroupDataH5Bean> one = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.count = res.data.orderCount;
                    item.money = res.data.orderAmount.value;
                    item.name = "订单";
                    item.fee = res.data.salesFee.value;
                    one.add(item);
                }
                break;

                case 1: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.count = res.data.refundOrderCount;
                    item.money = res.data.refundOrderAmount.value;
                    item.name = "退款";
                    item.fee = res.data.salesFee.value;
                    one.add(item);
                }
                break;

                case 2: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.count = res.data.shopDiscountCount;
                    item.money = res.data.shopDiscountAmount.value;
                    item.name = "商户优惠";
                    one.add(item);
                    // Setting fee after add still takes effect, because the list holds a reference
                    // to this same item.
                    item.fee = res.data.salesFee.value;
                }
                break;
                case 3: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.count = -1;
                    // The fee entry uses salesFee as its amount. Every entry in this list also
                    // carries salesFee as its fee.
                    item.money = (res.data.salesFee.value);
                    item.name = "交易手续费";
                    item.fee = res.data.salesFee.value;
                    one.add(item);
                }
                break;
                case 4: {
                    GroupDataH5Bean item = new GroupDataH5Bean();
                    item.count = -1;
                    item.name = "实收";
                    // Entry 4's money is what myPrint puts in slot 9, the summary's settlement
                    // value.
                    item.money = res.data.realPay.value;
                    item.fee = res.data.salesFee.value;
                    one.add(item);
                }
                break;
                default:
                    break;
            }
        }
        return one;
    }

    /**
     * Brings a number string to two decimals by padding or cutting, without rounding. For example,
     * 12 becomes 12.00, 3.5 becomes 3.50, 3.456 becomes 3.45, and a double zero written as 0.0
     * becomes 0.00. Only the exact string 0 is returned unchanged.
     */
    public String naocan(String t) {
        if (!t.equals("0")) {
            if (t.indexOf(".") == -1) {//整数
                t = t + ".00";
            } else {//小数
                // split takes a regular expression, so the dot has to be escaped. arr[0] is the
                // integer part and arr[1] the fraction.
                String[] arr = t.split("\\.");//转换成数组
                if (arr.length != 0) {
                    if (arr[1].length() == 1) {//小数点后一位
                        t = t + "0";
                    } else if (arr[1].length() > 2) {//小数点后大于两位
                        t = arr[0] + "." + arr[1].substring(0, 2);
                    }
                }
            }
        }

        return t;

    }

    /**
     * Prints only paid or refunded orders; any other status prints nothing. A paid receipt gets 11
     * slots for printPayReceipt and a refund receipt gets 8 for printRefunReceipt. In both cases
     * the slot order is set by the indices those methods read.
     */
    public void printOreder(OrderInfo model) {
        if ("支付成功".equals(model.getPayStatusValue())) {
            printDialog(new String[]
                            {model.getShopName(), model.getNum(), model.getCreateTimeValue(), model.getPayWay(), model.getPayStatusValue(), model.getRemark(), model.getOperator(),
                                    String.format("￥%s", model.getAmount()), String.format("￥%s", model.getShopVoucher()), String.format("￥%s", model.getDlbVoucher()), String.format("￥%s", model.getPayAmount())
                            },

                    0);
        }
        if ("已退款".equals(model.getPayStatusValue())) {
            // The status slot is replaced with 退款成功, and the minus sign goes inside the currency
            // mark. For example, an amount of 12.00 prints as ￥-12.00.
            printDialog(new String[]
                            {model.getShopName(), model.getNum(), model.getCreateTimeValue(), model.getPayWay(), "退款成功", model.getRemark(), model.getOperator(),
                                    String.format("￥%s", "-" + model.getAmount())
                            },

                    1);
        }
    }

    /**
     * Runs the chosen layout on a ThreadPoolManager thread, so the caller returns at once. Type 0
     * is the payment receipt, 1 the refund receipt, 2 the member-card summary and 3 the grouped
     * detail; any other value prints nothing. strings must hold every slot the chosen layout
     * reads, otherwise the index error ends up as the system-error toast.
     */
    public void printDialog(final String[] strings, final int type) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (type == 0) {
                        printPayReceipt(strings);
                    }
                    if (type == 1) {
                        printRefunReceipt(strings);
                    }
                    if (type == 2) {
                        printCardQuery(strings);
                    }
                    if (type == 3) {
                        printQueryH5(strings);
                    }
                } catch (JSONException e) {
                    // Only a JSONException gets this message. Everything else, such as a null
                    // printer or a short array, falls through to the next catch.
                    showToast("打印参数构建异常");
                } catch (Exception e) {
                    showToast("打印机系统异常");
                }
            }
        });
    }

    /**
     * Posts to the main looper because it is called from pool threads and from the printer
     * listener, and a Toast needs a thread with a Looper.
     */
    private void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*会员卡*/
    private void printCardQuery(String[] data) throws Exception {
        // Reads exactly slots 0 to 18 as filled by printH5Card, in three sections: card sales,
        // consumption by payment method, and settlement. The helpers only write lines; the final
        // feed of four lines and submit end the job.
        LogUtils.logPair("*text", data[0]);
        //文字部分
        printText("售卡" + "\n" + data[0]);
        printLine();
        text11("张数", "面额", "实收");
        text12(data[1], data[2], data[3]);
        printText("消费");
        printLine();
        text01("笔数", "金额");
        text02("会员卡支付", data[4], data[5]);
        text02("微信支付", data[6], data[7]);
        text02("总计", data[8], data[9]);
        printText("可结算汇总");
        printLine();
        text21("实收", "手续费", "可结算");
        text22("售卡", data[10], data[11], data[12]);
        text22("微信支付", data[13], data[14], data[15]);
        text22("总计", data[16], data[17], data[18]);
        latticePrinter.feed(4);
        latticePrinter.submit();
    }

    /*明细*/
    private void printQueryH5(String[] data) throws Exception {
        // Expects myPrint's layout: summary in slots 1 to 9, then 13 slots per channel from slot
        // 10. numG is (length - 9) / 13, which gives n for 10 + 13n slots. Channel i starts at
        // slot 13i + 10, so data[i * 13 + 9 + 1] is its name.
        LogUtils.logPair("*text", data[0]);
        //文字部分
        int numG = (data.length - 9) / 13;
        printText("明细" + "\n" + data[0]);
        printLine();
        for (int i = 0; i < numG; i++) {
            text1("笔数", "金额", "手续费");
            // Sale row: the channel name, count, amount, and the fee shown with a leading minus.
            text2(data[i * 13 + 9 + 1] + "", data[i * 13 + 9 + 2] + "", data[i * 13 + 9 + 3] + "", "-" + data[i * 13 + 9 + 4] + "");
            // Refund row: the 退款 label, refund count, refund amount with a leading minus, and
            // refund fee as given.
            text2(data[i * 13 + 9 + 5] + "", data[i * 13 + 9 + 6] + "", "-" + data[i * 13 + 9 + 7] + "", data[i * 13 + 9 + 8] + "");
            // Discount row: the 商户优惠 label, count, amount, and the -- placeholder in the last
            // column.
            text2(data[i * 13 + 9 + 9] + "", data[i * 13 + 9 + 10] + "", data[i * 13 + 9 + 11] + "", data[i * 13 + 9 + 12] + "");
            // The channel's settlement amount, from slot 13i + 22.
            text3(data[i * 13 + 9 + 13] + "");
            // Each channel block is submitted separately, before the summary section is written.
            latticePrinter.submit();
        }

        printText("汇总");
        printLine();
        text01("笔数", "金额");
        // Signs are added here, so the stored amounts stay unsigned. data[7] is never read; a
        // literal -- is printed in its place.
        text02("订单", data[1], "+" + data[2]);
        text02("退款", data[3], "-" + data[4]);
        text02("商户优惠", data[5], "-" + data[6]);
        text02("交易手续费", "--", "-" + data[8]);
        // realPay from slot 9 is printed under the 可结算金额 label.
        text3(data[9] + "");
        latticePrinter.feed(4);
        latticePrinter.submit();
    }

    /**
     * Reads slots 0 to 3 and 5 to 10 as built by printOreder. Slot 4 is not read, because the
     * status line is fixed text. The title is large bold, the rest is medium, and dashed lines
     * separate the blocks.
     */
    private void printPayReceipt(String[] data) throws Exception {
        //文字部分
        latticePrinter.printText("支付成功" + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.LARGE, WuiPrinter.FontStyle.BOLD);

        printLine();
        latticePrinter.printText("店铺名称：" + data[0] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        // Here the order number sits on its own line below the label, while the refund receipt
        // keeps it on the label's line.
        latticePrinter.printText("订单编号：" + "\n" + data[1] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("订单金额：" + data[7] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("商品优惠：" + data[8] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("东付商户补贴：" + data[9] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("实收金额：" + data[10] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);

        printLine();
        latticePrinter.printText("订单状态：支付成功" + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("交易时间：" + data[2] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("付款银行：" + data[3] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);

        printLine();
        latticePrinter.printText("操作员：" + data[6] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("备注：" + data[5] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.feed(4);
        latticePrinter.submit();
    }

    /**
     * Reads slots 0 to 7 from the refund branch of printOreder. Slot 4 holds 退款成功 and slot 7 holds
     * the signed amount.
     */
    private void printRefunReceipt(String[] data) throws Exception {
        //文字部分
        latticePrinter.printText("退款成功" + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.LARGE, WuiPrinter.FontStyle.BOLD);

        printLine();
        latticePrinter.printText("店铺名称：" + data[0] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("订单编号：" + data[1] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("退款金额：" + data[7] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);

        printLine();
        latticePrinter.printText("订单状态：" + data[4] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("交易时间：" + data[2] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);

        latticePrinter.printText("付款银行：" + data[3] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);

        printLine();
        latticePrinter.printText("操作员：" + data[6] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("备注：" + data[5] + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.feed(4);
        latticePrinter.submit();
    }

    /**
     * Runs when the SDK reports it is ready; from here on the layout methods can print. The
     * listener turns printer event codes into toasts through getPrintErrorInfo, and codes with no
     * message stay silent.
     */
    @Override
    public void onInitOk() {
        latticePrinter = WuiClient.getInstance().getPrinter();
        latticePrinter.setListener(new Printer.Listener() {
            @Override
            public void onEvent(int i, String s) {
                String msg = getPrintErrorInfo(i, s);
                if (!msg.isEmpty()) {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Init failure is not handled, so latticePrinter stays null. Any later print attempt then
     * fails inside printDialog and shows its system-error toast.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void onDestroy() {

    }

    //	标题
    private void printHead(String head) {
        latticePrinter.printText(head + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.LARGE, WuiPrinter.FontStyle.BOLD);

    }

    //	分割线
    private void printLine() {
        // A fixed row of 46 dashes in small font, used between sections in every layout.
        latticePrinter.printText("----------------------------------------------\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);

    }

    //	标题下行内容
    private void printText(String text) {
        latticePrinter.printText(text + "\n", WuiPrinter.FontFamily.SONG,
                WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
    }

    //  支付方式标题行
    private void text01(String pNum, String totalMoney) {
        // Pads by byte count from getBytes, which on Android uses UTF-8, so each Chinese character
        // counts as 3. Example: 笔数 is 6 bytes, so 12 spaces follow it, and the amount header
        // starts 18 bytes later.
        latticePrinter.printText(blank(12) + pNum +
                        blank(18 - pNum.getBytes().length) +
                        totalMoney + blank(18 - totalMoney.getBytes().length)
                        + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
    }

    //  支付方式
    private void text02(String payFormal, String pNum, String totalMoney) {
        // The label is printed in small font with no line break, so the values in medium font
        // share its line. The label is padded by its character count times two: 会员卡支付, with 5
        // characters, gets 12 - 10 = 2 spaces. The count is then padded to 10 bytes.
        latticePrinter.printText(payFormal + blank(12 - payFormal.length() * 2),
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText(pNum + blank(10 - pNum.getBytes().length) +
                        totalMoney + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
    }

    /*明细查询*/
    //  支付方式标题行
    private void text1(String pNum, String totalMoney, String poundage) {
        // Header line for channel blocks: 10 spaces, 笔数, then 10 - 6 = 4 spaces, 金额, then 30 - 6 -
        // 9 = 15 spaces before 手续费.
        latticePrinter.printText(blank(10) + pNum +
                        blank(10 - pNum.getBytes().length) +
                        totalMoney +
                        blank(10 + 10 + 10 - totalMoney.getBytes().length - poundage.getBytes().length) +
                        poundage
                        + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
    }

    //  支付方式
    private void text2(String payFormal, String pNum, String totalMoney, String poundage) {
        // The label is padded to 10 by characters times two: 微信 gets 6 spaces, and 支付宝退款 gets
        // none.
        latticePrinter.printText(payFormal +
                        blank(10 - payFormal.length() * 2),
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
        // The count takes 5 byte columns, and amount and fee share 17, which pushes the fee to the
        // right. Example: count 3, amount 12.50 and fee -0.08 give 4 spaces after the count, then
        // 17 - 5 - 5 = 7 spaces before the fee.
        latticePrinter.printText(pNum +
                        blank(5 - pNum.getBytes().length) +

                        totalMoney +

                        blank(17 - totalMoney.getBytes().length - poundage.getBytes().length) +

                        poundage
                        + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
    }

    //  可结算金额
    private void text3(String poundage) {
        // The leading padding shrinks as the value grows, so label and value end near the same
        // column. A 6-byte value such as 100.00 gets 16 spaces.
        latticePrinter.printText(blank(22 - poundage.getBytes().length),
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText("可结算金额 ",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText(poundage + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
    }

    /*售卡*/
    private void text11(String pNum, String totalMoney, String poundage) {
        // Card sales header in 18-byte columns. 张数 and 面额 are 6 bytes each, so 12 spaces follow
        // each one.
        latticePrinter.printText(pNum +
                        blank(18 - pNum.getBytes().length) +
                        totalMoney +
                        blank(18 - totalMoney.getBytes().length) +
                        poundage
                        + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
    }

    //  售卡数据行
    private void text12(String payFormal, String pNum, String totalMoney) {
        // Values in 11-byte columns. For example, a count of 5 is followed by 10 spaces.
        latticePrinter.printText(payFormal + blank(11 - payFormal.getBytes().length) +
                        pNum + blank(11 - pNum.getBytes().length) +
                        totalMoney + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
    }

    /*可结算*/
    //  标题行
    private void text21(String pNum, String totalMoney, String poundage) {
        // Settlement header: 10 spaces, then 实收 padded to 14 bytes (8 spaces), then 手续费 padded to
        // 15 bytes (6 spaces), then 可结算.
        latticePrinter.printText(blank(10) + pNum +
                        blank(14 - pNum.getBytes().length) +
                        totalMoney +
                        blank(15 - totalMoney.getBytes().length) +
                        poundage
                        + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
    }

    //  支付方式
    private void text22(String payFormal, String pNum, String totalMoney, String poundage) {
        // The label is padded as in text2. Values go in 8-byte columns, so a 6-byte amount such as
        // 300.00 gets 2 spaces.
        latticePrinter.printText(payFormal +
                        blank(10 - payFormal.length() * 2),
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.SMALL, WuiPrinter.FontStyle.NORMAL);
        latticePrinter.printText(pNum +
                        blank(8 - pNum.getBytes().length) +
                        totalMoney +
                        blank(8 - totalMoney.getBytes().length) +
                        poundage
                        + "\n",
                WuiPrinter.FontFamily.SONG, WuiPrinter.FontSize.MEDIUM, WuiPrinter.FontStyle.NORMAL);
    }

    //  排版补空格
    private String blank(int num) {
        // Returns an empty string when num is zero or negative, since the loop never runs. Every
        // padding helper relies on this when a value is wider than its column.
        StringBuilder str = new StringBuilder("");
        for (int i = 0; i < num; ++i) {
            str.append(" ");
        }
        return str.toString();
    }

    //  获取打印错误信息
    public static String getPrintErrorInfo(int code, String desc) {
        // Any code not listed, such as 3, 5 or 7, returns an empty string, and the listener shows
        // no toast for it. desc is not used.
        String msg = "";
        switch (code) {
            case 0:
                msg = "打印机未知错误";
                break;
            case 1:
                msg = "打印机缺纸";
                break;
            case 2:
                msg = "打印机卡纸";
                break;
            case 4:
                msg = "打印机高温";
                break;
            case 6:
                msg = "连接打印机失败";
                break;
            case 8:
                msg = "打印失败";
                break;
            default:
                break;
        }
        return msg;
    }
}

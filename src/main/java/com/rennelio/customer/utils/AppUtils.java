/*
 * Stand-alone static helpers with no shared state: money formatting, square QR code bitmaps sized
 * from a dimension resource, a connectivity check, order-number generation and a display width for
 * mixed-width text.
 */
package com.rennelio.customer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer_df.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * 类说明：APP帮助类
 */

public class AppUtils {

    /**
     * 余额 以及 消费额 2位小数点
     * @param money 传递过来的字符
     * @return 返回2位小数点的字符串，产生类型：保留两位，没有成位加零
     */
    public static final String formatMoney(String money) {
        // Empty input or "--" becomes "0", giving "0.00". Other non-numeric text makes parseDouble
        // throw NumberFormatException. Rounding follows DecimalFormat's default half-even mode;
        // for example "12.5" gives "12.50" and "3" gives "3.00".
        if (TextUtils.isEmpty(money) || "--".equals(money)) {
            money = "0";
        }
        money = new DecimalFormat("0.00").format(Double.parseDouble(money));
        return money;
    }

    /**
     * 生成二维码
     * @param content 内容
     * @return 返回 二维码的图片
     */
    public static Bitmap createQrBitmap(String content){

        // 生成二维码
        Bitmap bitmap ;
        // 二维码的点阵
        BitMatrix matrix;
        // 二维码图片的宽高
        int QR_CODE_SIZE = (int) DlbApplication.getApplication().getResources().getDimension(R.dimen.x412);
        // Width and height come from the same R.dimen.x412 value, so the code is square.
        // QRCodeWriter scales and pads the modules to fill that size.
        float size = DlbApplication.getApplication().getResources().getDimension(R.dimen.x412);
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, QR_CODE_SIZE, (int) size,
                    hashtable);
            int w = QR_CODE_SIZE;
            int h = (int)size;
            int[] pixels = new int[w * h];
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    // Pixels are stored row by row at index i*w+j: dark modules become opaque
                    // black and light ones opaque white.
                    if (matrix.get(j, i))
                        pixels[i * w + j] = 0xff000000;
                    else
                        pixels[i * w + j] = 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(QR_CODE_SIZE, QR_CODE_SIZE,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_CODE_SIZE, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding error returns null, so callers must check the result before using it.
            return null;
        }
    }

    /**
     * 网络状态的判断
     *
     * @param context 上下文
     * @return 是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            // Returns true as soon as any network reports CONNECTED. A missing service or a null
            // list gives false.
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null) {
                for (int i = 0; i < mNetworkInfo.length; i++) {
                    if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 系统产生订单号的方法 generateTradeNo
     *
     * @return 生成规则："03" + 当前毫秒时间戳 + 2个4位随机数
     */
    public static String generateTradeNo() {
        // Math.random() lies in [0,1), so each random part is an int from 1000 to 9999 and always
        // has four digits. The result is "03", then the epoch milliseconds, then eight random
        // digits.
        long now = Calendar.getInstance().getTimeInMillis();
        // 随机数
        int rand1 = (int) (Math.random() * 9000 + 1000);
        int rand2 = (int) (Math.random() * 9000 + 1000);
        StringBuffer sb = new StringBuffer();
        sb.append("03").append(now).append(rand1).append(rand2);

        return sb.toString();
    }

    /**
     * 计算一段字符串的字符宽度，按默认编码占2个及以上字节的字符视为2个字符
     *
     * @param s 字符串
     * @return 字符宽度
     */
    public static int getCharWidth(String s) {
        int count = 0;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            // Each char is encoded on its own with the default charset. Under UTF-8, "ab" plus one
            // Chinese character counts 1+1+2 = 4. A null string throws.
            if (String.valueOf(s.charAt(i)).getBytes().length >= 2) {
                count = count + 2;
            } else {
                count = count + 1;
            }
        }
        return count;
    }
}

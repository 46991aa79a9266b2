/*
 * Shared settings for the app: service base addresses, preference and intent keys, request codes,
 * storage paths and feature switches. Most entries are compile-time constants; the non-final ones,
 * such as APP_VERSION_VALUE and PHONE_MANUFACTURER, are overwritten at start-up by
 * DlbApplication.initData, so their values depend on when they are read.
 */
package com.rennelio.customer.application;

import android.os.Environment;

public class DlbConstants {

	/**
	 * Constant false, so the compiler drops any branch guarded by TEST or PERF.
	 */
	public static final boolean TEST = false;
	public static final boolean PERF = false;

	/**
	 * 网址
	 */
	//生产环境
	public static final String COUPON_HOST = "https://voucher.merchant-pay.example";

	public static final String INTEGRATE = "https://integrate.merchant-pay.example";

	//生产环境
	public static final String API_URL = "https://customer.merchant-pay.example";

	//统一支付信息查询地址
	public static final String PAY_DOMAIN = "https://order.merchant-pay.example";
	/**
	 * Same value as PAY_DOMAIN, but a separate constant: changing one leaves the other as it is.
	 */
	public static final String PAY_DOMAIN_SCANED = "https://order.merchant-pay.example";

    public static final String PASSPORT = "https://passport.merchant-pay.example";

	//储蓄卡
	public static final String CHU_XU_KA = "https://card.merchant-pay.example";


	/*Ivcvc地址*/
	public static final String IVCVC_URL = "https://partnerbusiness.ordering-partner.example/index.php";
	public static final String IVCVC_DLB = "";

	/**
	 * Format string with three name=value pairs; String.format needs six arguments alternating
	 * name and value, e.g. names a, b, c with values 1, 2, 3 give the query a=1&b=2&c=3.
	 */
	public static final String IVCVC_CODE = "https://microapp.merchant-pay.example/diancan/?%s=%s&%s=%s&%s=%s";

	public static final String IVCVC_ADMIN = "https://business.ordering-partner.example/index.php";	//正式后台

	public static final String IVCVC_H5 = "";

	public static final String IVCVC_SECRET_KEY = "";


	/**
	 * Not final, so it can be reassigned at run time, unlike the addresses above.
	 */
	public static String IVCVC_VERSION_VALUE = "2.3.3.4";	//正式环境
	public static String IVCVC_NEW_URL = "";

	//C端h5地址
	public static final String ERROR = "error";
	public static final String SUCCESS_H5_URL = "https://h5customer.merchant-pay.example/app/caseSuccess/caseSuccess.htm";
	public static final String ORDER_H5_URL = "https://h5customer.merchant-pay.example/app/order/order.htm";
	//订单详情h5接口
	public static final String ORSER_DETAIL_H5_URL = "https://h5customer.merchant-pay.example/app/order/orderDetails.htm";
	//查询搜索页
	public static final String SEARCH_H5_URL = "https://h5customer.merchant-pay.example/app/order/orderQuery.htm";
	//查询页
	public static final String QUERY_H5_URL = "https://h5customer.merchant-pay.example/app/summary/summary.htm";
	public static final String APP_H5_URL = "https://h5customer.merchant-pay.example/app/appdetails/appdetails.htm";
	public static final String PRODUCT_H5_URL = "https://h5customer.merchant-pay.example/app/productInformation/productInformation.htm";

	//线上环境
	public static final String BASE_URL = "file:///android_asset/html/";  //放置在项目的assets文件夹下

	/**
	 * socket 配置
	 */
	public static final String SOCKETIP = "push.merchant-pay.example";


	/**
	 * sp 标识
	 */
	public static final String DLB_PREF = "";
	/**
	 * Preference and extra key names; though not final, a stored value is found again only under
	 * the same name it was saved with.
	 */
	public static String MARKET_IS_FIRST = "marketIsFirst";

	public static final String PRINT_NOT_OPEN = "print_not_open";

	public static final String DEFAULT_HOTLINE = "";
	public static final String AMOUNT_SYMBOL_REG = "";

	public static String CARD_TYPE = "card_type_click";
	public static String ORDER_TYPE = "order_type";
	public static String CHOOSE_WEEK = "choose_week";
	/**
	 * Used together, DEVICE_KEY and DEVICE_VALUE form the pair device=ANDROID, as APP_VERSION_KEY
	 * does with APP_VERSION_VALUE.
	 */
	public static final String DEVICE_KEY = "device";
	public static final String DEVICE_VALUE = "ANDROID";
	public static final String APP_VERSION_KEY = "appVersion";
	/**
	 * Default version name; DlbApplication.initData replaces it with the installed versionName,
	 * but SophixStubApplication reads it in attachBaseContext, before any application onCreate, so
	 * it sees this literal.
	 */
	public static String APP_VERSION_VALUE = "2.3.3.4";

	//预支付提交参数
	public static final String PAY_AMOUNT = "pay_amount";
	public static final String PAY_SERIAL_NO = "pay_serial_no";
	public static final String SHOP_NUM = "shop_num";
	public static final String SHOP_NAME = "shop_name";

	//优惠券参数
	public static final String COUPON_NUM = "coupon_num";
	public static final String COUPON_SHOPS = "coupon_shops";
	public static final String COUPON_NAME = "coupon_name";
	public static final String COUPON_STATE = "coupon_state";
	/**
	 * Camel case, unlike the other coupon keys, so lookups must use exactly this spelling.
	 */
	public static final String COUPON_TYPE = "CouponType";
	public static final String COUPON_FORM = "coupon_form";


	//数据存储文件夹
	public static final String DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.merchantpay/customer";
	/**
	 * Images go under DATA_PATH, e.g. the storage root followed by
	 * /Android/data/com.merchantpay/customer/image.
	 */
	public static final String IMAGE_PATH = DATA_PATH + "/image";
	/**
	 * Request codes identify which result arrives in an activity's result callback, so each must
	 * differ from other codes used by the same activity.
	 */
	public static final int REQUEST_CODE_CAPTURE = 1008;
	public static final int MAX_IMAGE_SIZE = 200;

	//扫描参数
	public static final String COUPON_RECALL = "RECALL";
	public static final String COUPON_SHARE = "SHARE";
	public static final String COUPON_REDUCE = "REDUCE";
	public static final String COMMON = "COMMON";//优惠券类型，判断是否是通商

	//当前使用版本
	public static final boolean IS_APP_USE = true;

	public static final String MODEL_TYPE = "MODEL_TYPE";

	public static final String MEMBER_TOTAL_NUM = "member_total_num";
	public static final String ORDER_NUM = "order_num";
	public static final String COUNTMEMBER_NUM = "countmember";

	//是否开启首页缓存
	public static final boolean HOME_CACHE_OPEN = false;

	//存储sd卡权限申请Code
	public static final int STORAGE_GRANT_REQUEST_CODE = 0x74;

	//设置店铺二维码新增参数
	public static final String ROUND = "";
	public static final String OME_GROUP = "";

	/**
	 * Empty until DlbApplication.initData copies Build.MANUFACTURER into it.
	 */
	public static String PHONE_MANUFACTURER = "";
	/**
	 * Preference key that DlbApplication.getAssistantCustomerNum reads.
	 */
	public static String NEW_CUSTOMERNUM = "New_Customer_Num";

	/**
	 * Constant false like TEST and PERF, so code guarded by it is compiled out.
	 */
	public static final boolean DEBUG = false;
	//老用户
	public static final String START_OLD = "start_old";
	//会话处明细
	public static final String ACTION_CLERK_MNG_ASSIGN = "clerkManageAssign";
	//切换店铺
	public static final String ACTION_CLERK_MNG_SHOPSELECT = "clerkManageShopSelect";
	//退款授权
	public static final String ACTION_ORDER_MNG_REFUND_PWD = "orderManagePwdForRefund";
	//管理员登录账号前缀
	public static final String ADMIN_LOGIN_PREFIX = "admin";

	//是否进行友盟统计
	public static final boolean VALID_UMENG = true;
}

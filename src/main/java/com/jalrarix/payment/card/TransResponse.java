/*
 * Carries a transaction reply and converts it to and from a HashMap<String,Object>, with the
 * constructor reading the same keys that toMap writes. The flags isOk and retry travel only as the
 * presence of a key. A static table maps many alternative field names, normalized by normalizeKey,
 * onto canonical names in aliasMap.
 */
package com.jalrarix.payment.card;

import com.jalrarix.payment.result.ResultCode;

import java.util.HashMap;
import java.util.Locale;

/**
 * 联网的应答数据
 */
public class TransResponse {

	
	
	// 一些应答的原始数据
	public byte[] up;
	public byte[] down;
	
	// 是否成功
	public boolean isOk;
	//是否需要重试
	public boolean retry;
	// 应答结果
	public HashMap<String, String> result = new HashMap<String, String>();
	// 业务类别
	public int type;

	// 响应码
	public ResultCode resultCode;

	public TransResponse(HashMap<String, Object> rmap) {
		// Only the presence of the key counts, so any non-null value, even "", sets the flag.
		isOk = rmap.get("isOK") != null;
		retry=rmap.get("retry")!=null;
		up = (byte[]) rmap.get("up");
		down = (byte[]) rmap.get("down");
		// The type entry must be present, because casting a missing value to Integer and unboxing
		// it throws NullPointerException.
		type = (Integer) rmap.get("type");
		String s1=(String)rmap.get("rc.code");
		String s2 = (String)rmap.get("rc.info");
		// resultCode stays null without rc.code, and rc.info may be null.
		if(s1!=null)
			this.resultCode=new ResultCode(s1,s2);

		@SuppressWarnings("unchecked")
		HashMap<String, String> r = (HashMap<String, String>) rmap.get("result");
		// The map from rmap replaces the initial empty map, so result is null when rmap has no
		// "result" entry.
		result = r;
	}

	public HashMap<String, Object> toMap() {
		HashMap<String, Object> rmap = new HashMap<String, Object>();
		if (isOk)
			rmap.put("isOK", "");
		if(retry)
			rmap.put("retry", "");
		rmap.put("up", up);
		rmap.put("down", down);
		rmap.put("type", type);
		if(resultCode!=null)
		{
			rmap.put("rc.code",resultCode.getCode());
			rmap.put("rc.info",resultCode.getInfo());
		}
		rmap.put("result", result);
		return rmap;
	}

	/**
	 * A flat list of pairs, each a canonical name followed by its semicolon-separated alternative
	 * names, so the length must stay even.
	 */
	private static final String[] aliases={"MerchantName","MERCHANT NAME;商户名称;特约商户名称;商户名;特约商户名",
		"CardAcceptorIdentificationCode","MERCHANT NO;商户编号;特约商户编号;受卡方标识码;商户号",
		"CardAcceptorTerminalIdentification","TERMINAL NAME;TERMINAL NO;终端机编号;终端编号;终端号;受卡机终端标识码",
		"ACQ_NO","ACQ INSTITUTE;收单机构;收单行标识码;收单行",
		"ISS_NO","ISS;发卡机构;发卡行标识码;发卡行","PrimaryAccountNumber","CARD NO;卡号;主账号","CardSequenceNumber","CARD SEQUENCE;卡片序列号;卡序列号","DateOfExpired","EXP DATE;卡有效期;有效期","BatchNumber","BATCH NO;交易批次号;批次号",
		"SystemTraceAuditNumber","VOUCHER NO;交易凭证号;凭证号;流水号;受卡方系统跟踪号","LocalDateOfTransaction","DATE;交易日期;日期;受卡方所在地日期","LocalTimeOfTransaction","TIME;交易时间;时间;受卡方所在地时间","AuthorizationIdentificationResponseCode","AUTH NO;授权码;授权标识应答码;授权标识","RetrievalReferenceNumber","REFER NO;参考号;检索参考号","AmounOfTransactions","AMOUNT;金额;交易金额;总金额;总计","BalancAmount","余额;账户余额",
		"JieJiAmout","借记金额;借记总金额","JieJiCount","借记数;借记总数;借记总笔数;借记笔数","DaiJiAmout","贷记金额;贷记总金额","DaiJiCount","贷记数;贷记总数;贷记总笔数;贷记笔数","XiaoFeiAmount","消费金额;消费总金额","XiaoFeiCount","消费数;消费总数;消费总笔数;消费笔数","XiaoFeiCheXiaoAmount","消费撤销金额;消费撤销总金额;撤销金额;撤销总金额","XiaoFeiCheXiaoCount","消费撤销数;消费撤销总数;消费撤销总笔数;消费撤销笔数;撤销数;撤销总数;撤销总笔数;撤销笔数","YuShouQuanWanChengQingQiuAmount","预授权完成请求金额;预授权完成请求总金额",
		"YuShouQuanWanChengQingQiuCount","预授权完成请求数;预授权完成请求总数;预授权完成请求总笔数;预授权完成请求笔数",
		"YuShouQuanWanChengCheXiaoAmount","预授权完成撤销金额;预授权完成撤销总金额","YuShouQuanWanChengCheXiaoCount","预授权完成撤销数;预授权完成撤销总数;预授权完成撤销总笔数;预授权完成撤销笔数","TuiHuoAmount","退货金额;退货总金额","TuiHuoCount","退货数;退货总数;退货笔数;退货总笔数","totalCount","总数;总笔数" ,
		"qrCode","二维码","orderNo","订单号","qrType","二维码类型","orderStauts","订单状态","thirdSerialNo","第三方订单号"
	};
	private final static HashMap<String, String> aliasMap=new HashMap<String, String>();
	static{
		for(int i=0;i<aliases.length;i+=2) {
			String key=aliases[i];

			// Each alternative name and the canonical name itself map to the canonical name, and a
			// later pair overwrites any earlier entry with the same normalized key.
			for(String v:aliases[i+1].split(";")) {
				aliasMap.put(normalizeKey(v), key);
				aliasMap.put(normalizeKey(key), key);
			}
		}
	}
	private static String normalizeKey(String k) {
		// For example, "ACQ_NO" becomes "ACQ NO" and then "ACQNO", and "MERCHANT NO" becomes
		// "MERCHANTNO".
		return k.replace('.',' ').replace('_',' ').replace(" ","").toUpperCase(Locale.getDefault());
	}

}

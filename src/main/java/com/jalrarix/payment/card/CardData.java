/*
 * Holds one card read and the values derived from it. setCard takes a type code and the raw read
 * string, then fills in the account, track 2, sequence number, expiry and EMV data, sending types
 * 2 and 3 through TLV parsing in parseTrack. load and toMap carry only the raw inputs, the PIN and
 * the extension, so load rebuilds the derived fields through setCard.
 */
package com.jalrarix.payment.card;

import com.jalrarix.b.serial.HexUtils;
import com.jalrarix.b.serial.TlvParser;

import java.util.HashMap;

public class CardData implements Cloneable{

	// 得到的刷卡信息
	private String cardInfo;
	// 卡种
	private int cardType;
	// 账号
	public String accountNo;

	// 卡短序列号
	public String panSeqNo;

	// 卡有效期
	public String expiry;

	// 二磁道信息
	public String track2;

	// 原始数据
	public String trackData;
	// 密码
	public String pin;

	private String emvData;

	// 扩展字段
	public String ex;

	public Object clone() throws CloneNotSupportedException{
		return copy();
	}

	public CardData() {
	}

	/**
	 * Every derived field is cleared before parsing, so a null cardInfo or an unmatched type
	 * leaves them all null, while pin and ex are kept.
	 */
	public void setCard(int cardType, String cardInfo) {
		this.cardType=cardType;
		this.cardInfo=cardInfo;
		 accountNo=null;
		expiry=null;
		panSeqNo=null;
		track2=null;
		trackData=null;
		emvData=null;
		if(cardInfo==null)
			return;
		if (cardType == 1) {
			// Type 1 input is used as track 2, and the account is the text before the first 'D',
			// so "123=456" gives "123D456" and account "123".
			track2=cardInfo.replace('=', 'D');
			int index2 = track2.indexOf('D');
			if (index2>0)
				accountNo = track2.substring(0, index2);
			else
				accountNo = track2;
		} else if (cardType == 2) {
			parseTrack(cardInfo);
		} else if (cardType == 3) {
			parseTrack(cardInfo);
		} else if (cardType == 4) {
			this.accountNo = cardInfo;
		}

	}

	public CardData(HashMap<String, String> cfg) {
		load(cfg);
	}
	public void load(HashMap<String, String> cfg) {
		String ci =cfg.get("cardInfo");
		// A missing or non-numeric cardType makes parseInt throw NumberFormatException.
		int ct = Integer.parseInt(cfg.get("cardType"));
		String p = cfg.get("pin");
		setCard(ct, ci);
		setPin(p);
		ex = cfg.get("ex");
	}

	public HashMap<String, String> toMap()//only few data, not all
	{
		HashMap<String, String> cfg = new HashMap<String, String>();
		cfg.put("cardInfo", cardInfo);
		cfg.put("cardType", Integer.toString(cardType));
		cfg.put("pin", pin);
		cfg.put("ex",ex);

		return cfg;
	}

	public void setPin(String pin)
	{
		this.pin = pin;
	}

	private void parseTrack(String data) {
		trackData=data;
		if(data !=null) {
			// The input holds one or two comma-separated hex TLV strings, both parsed into one
			// map, and trackData keeps only the first.
			String[] tracks = data.split(",");
			trackData = tracks[0];
			String t2;
			int index = tracks.length;
			if (index < 2){
				t2 = "";
			} else
				t2 = tracks[1];
			HashMap<String, String> tlvs = new HashMap<String, String>();
			TlvParser.parse(HexUtils.hexToBytes(tracks[0]), tlvs);
			TlvParser.parse(HexUtils.hexToBytes(t2), tlvs);
			// strip the trailing 'F' padding of tag 57
			for (t2 = tlvs.get("57").replace('=', 'D'); t2.endsWith("F"); t2 = t2.substring(0, t2.length() - 1))
				;
			track2 = t2;
			index = t2.indexOf('D');
			if (index > 0)
				accountNo = t2.substring(0, index);
			else
				accountNo = t2;
			t2 = tlvs.get("5F34");
			if (t2 != null)
				panSeqNo = t2;
			t2 = tlvs.get("5F24");
			if (t2 != null) {
				// Expiry keeps at most four characters, so "123456" becomes "1234".
				if (t2.length() > 4)
					expiry = t2.substring(0, 4);
				else
					expiry = t2;
			}
			t2 = tlvs.get("EFA0");
			if(t2!=null)
				this.emvData=t2;
		}
	}


	public CardData copy(){
		CardData cd=null;
		try {
			 cd=(CardData)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return  cd;
	}
}

/*
 * Defines the string keys that name configuration entries, plus an exPrefix value, as public
 * static fields. It also keeps a private string map that toString prints.
 */
package com.jalrarix.payment.card;

import java.util.HashMap;

public class ConfigKeys
{

	public static String ORDER_NOTE_INFO = "orderNoteInfo";
	public static String TPDU = "TPDU";
	public static String TERMINAL_NO = "TerminalNo";
	public static String MERCHANT_NO = "MerchantNo";
	public static String BATCH_NO = "BatchNo";
	public static String USER_ID = "UserID";
	public static String SERVER = "Server";
	public static String SERVER_BACKUP = "Server_Backup";
	public static String NUMBER = "Number";
	public static String MAIN_KEY = "MainKey";
	public static String EN = "EN";
	public static String SN = "SN";
	public static String MERCHANT_NAME = "MerchantName";
	public static String MNAME = "mname";
	public static String MCODE = "mcode";
	public static String TIMEOUT = "Timeout";
	public static String exPrefix = "EX_";
	public ConfigKeys() {
	}
	
	private HashMap<String,String> params = new HashMap<String,String>();
	
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Prints one key=value line per entry, and because HashMap iteration order is unspecified,
		// the line order can vary.
		for(String k:params.keySet())
		{
			sb.append(k).append('=').append(params.get(k)).append('\n');
		}
		return sb.toString();
	}
}

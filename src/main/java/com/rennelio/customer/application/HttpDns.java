/*
 * Resolves host names for OkHttp through a DnsManager built on a single resolver, and falls back
 * to the system resolver when the manager could not be built, returns no addresses, or throws an
 * I/O error. Each returned IP string becomes addresses through InetAddress.getAllByName, which
 * parses literal addresses without another lookup.
 */
package com.rennelio.customer.application;

import okhttp3.Dns;

import com.rennelio.customer.utils.LogUtils;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.Resolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:httpdns
 */
public class HttpDns implements Dns{
	/**
	 * Stays null if the constructor cannot resolve its resolver address; lookup then always uses
	 * the system resolver.
	 */
	private DnsManager dnsManager;
	private static final String ACCESS_KEY = "";
	private static final String SECRET_KEY = "";
	public HttpDns() {
		IResolver[] resolvers = new IResolver[1];
		try {
			resolvers[0] = new Resolver(InetAddress.getByName(""));
			dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
			LogUtils.logInfo("success-HttpDns");
		} catch (UnknownHostException e) {
			e.printStackTrace();
			LogUtils.logInfo("Error-HttpDns"+e.toString());
		}
	}
	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		LogUtils.logInfo("HttpDns-hostname-"+hostname);
		if (dnsManager == null) {
			return SYSTEM.lookup(hostname);
		}

		try {
			String[] ips = dnsManager.query(hostname);
			// An empty answer is handled like a failure.
			if (ips == null || ips.length == 0){
				return SYSTEM.lookup(hostname);
			}
			List<InetAddress> list = new ArrayList<>();
			for (String ip : ips) {
				List<InetAddress> inets = Arrays.asList(InetAddress.getAllByName(ip));
				list.addAll(inets);
			}
			LogUtils.logInfo("resultHttpDns-"+list.toString());
			return list;
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.logInfo("HttpDns-lookup"+e.toString());
			return SYSTEM.lookup(hostname);
		}
	}
}

/*
 * Finds the device's IPv4 address and resolves the host of a URL to an IP. When the lookup fails,
 * the device address is used instead. It also exposes three public address arrays named main,
 * backup and standby.
 */
package com.rennelio.customer.utils;

import com.rennelio.customer.application.model.H5InteractorImpl;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkIpUtils {
    public static String[] mainServerIps = {"172.19.24.252"};
    public static String[] backupServerIps = {"172.19.24.221", "172.19.24.224", "172.19.24.228", "172.19.24.222"};
    public static String[] standbyServerIps = {"172.19.24.205", "172.19.24.220", "172.19.24.207", "172.19.24.206"};

    /**
     * 获取本机第一个非回环的IPv4地址，获取不到时返回空字符串
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            // The outer loop body runs only once. A match returns from inside the scan, and if
            // every address of every interface is checked without a non-loopback IPv4 hit, the
            // method returns "".
            while(true) {
                while(interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

                    while(addresses.hasMoreElements()) {
                        InetAddress address = addresses.nextElement();
                        if (!address.isLoopbackAddress() && InetAddressUtils.isIPv4Address(address.getHostAddress())) {
                            return address.getHostAddress();
                        }
                    }
                }

                return "";
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解析URL中主机的IP地址，解析失败时返回本机IP
     */
    public static String resolveHostIp(String url) {
        String host = url.replace("http://", "").replace("https://", "").replace(H5InteractorImpl.getUrlRoute(url), "");
        String ip = getLocalIpAddress();

        try {
            ip = InetAddress.getByName(host).getHostAddress();
        } catch (Exception ignored) {
        }

        return ip;
    }
}

/*
 * Looks up this device's IPv4 address, Wi-Fi address, gateway and Wi-Fi MAC through
 * NetworkInterface and WifiManager, and converts Android's packed int addresses with toIp.
 * isPhone, isCamera and isRouter all go through madeBy, which matches a vendor name against fixed
 * lists of lower-case maker words. Each lookup returns null instead of throwing when the
 * information is missing.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * This device's addresses on the local network, and a guess at what kind of device a maker
 * (OUI vendor name) builds.
 */
public class DeviceUtils {

    /**
     * The entries are lower-case because madeBy lower-cases the vendor name before matching.
     */
    private static final String[] PHONE_MAKERS = {"apple", "samsung", "huawei", "honor", "xiaomi", "oppo", "vivo",
            "oneplus", "realme", "meizu", "motorola", "sony", "google", "nokia", "lenovo", "zte"};
    private static final String[] CAMERA_MAKERS = {"hikvision", "dahua", "uniview", "ezviz", "axis", "tiandy",
            "hanwha", "vivotek", "imou", "reolink", "foscam", "wyze"};
    private static final String[] ROUTER_MAKERS = {"tp-link", "netgear", "cisco", "d-link", "tenda", "mercury",
            "linksys", "asus", "ubiquiti", "ruijie", "h3c", "zyxel", "mikrotik", "phicomm"};

    /** The first IPv4 address of this device that is not a loopback address, or null. */
    public static String getIpAddress() {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so on a
            // device with several networks the result is not necessarily the Wi-Fi address.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The IPv4 address the Wi-Fi connection gave this device, or null when not connected. */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        // The Wi-Fi manager reports 0 when there is no address, and 0 is mapped to null.
        return ip == 0 ? null : toIp(ip);
    }

    /** The gateway of the Wi-Fi network, or null without Wi-Fi. */
    public static String getRouterIp(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        return dhcp == null ? null : toIp(dhcp.gateway);
    }

    /** The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or null when the system hides it. */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            // A missing wlan0 interface and a null hardware address both give null.
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x of a Byte prints the unsigned value, so -1 becomes ff and not a
                // sign-extended ffffffff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isPhone(String manufacturer) {
        return madeBy(manufacturer, PHONE_MAKERS);
    }

    public static boolean isCamera(String manufacturer) {
        return madeBy(manufacturer, CAMERA_MAKERS);
    }

    public static boolean isRouter(String manufacturer) {
        return madeBy(manufacturer, ROUTER_MAKERS);
    }

    private static boolean madeBy(String manufacturer, String[] makers) {
        if (manufacturer == null) {
            return false;
        }
        // Locale.US keeps lower-casing the same under every device language. The match is by
        // substring, so a listed word anywhere in the name counts.
        String name = manufacturer.toLowerCase(Locale.US);
        for (String maker : makers) {
            if (name.contains(maker)) {
                return true;
            }
        }
        return false;
    }

    /** An IPv4 address held little-endian in an int, as Android's Wi-Fi manager gives it. */
    private static String toIp(int ip) {
        // The shift binds before the mask, and the mask also drops sign bits. Example: 0x0101A8C0
        // gives 192, 168, 1 and 1, which is 192.168.1.1.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}

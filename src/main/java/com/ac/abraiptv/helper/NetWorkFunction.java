package com.ac.abraiptv.helper;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkFunction {

    /**
     * MAC address of the Wi-Fi or Ethernet interface, as "AA:BB:CC:DD:EE:FF". Android hides it
     * from apps on recent versions; then the system's placeholder 02:00:00:00:00:00 is sent.
     */
    public static String getMacAddr(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only Wi-Fi and Ethernet count; other interfaces such as loopback are skipped.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0") && !networkInterface.getName().equalsIgnoreCase("eth0")) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // %02X pads each byte to two digits, and a negative byte still prints as two
                    // digits. For example, -1 gives FF.
                    builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure falls through to the placeholder below.
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}

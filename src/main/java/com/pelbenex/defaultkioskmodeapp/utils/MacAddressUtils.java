package com.pelbenex.defaultkioskmodeapp.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * This device's hardware address, which identifies the clock to the servers.
 */
public class MacAddressUtils {

    private static final String UNKNOWN = "02:00:00:00:00:00";

    /**
     * The address of wlan0 when there is one, else of the first interface that has one, as
     * "AA:BB:CC:DD:EE:FF".
     */
    public static String getAddress() {
        String address = UNKNOWN;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress == null || hardwareAddress.length == 0) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte part : hardwareAddress) {
                    text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", part));
                }
                if (networkInterface.getName().equals("wlan0")) {
                    return text.toString();
                }
                if (address.equals(UNKNOWN)) {
                    address = text.toString();
                }
            }
        } catch (Exception exception) {
            return address;
        }
        return address;
    }
}

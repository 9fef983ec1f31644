/*
 * Maps device tag strings to short authentication descriptions and lists all three descriptions in
 * a fixed order.
 */
package com.pelbenex.defaultkioskmodeapp.model;

import java.util.Arrays;
import java.util.List;

public enum ClockAuthenticationType {

    PROXIMITY_CARD("Proximity"),
    MAGNETIC_STRIP_CARD("Magnetic"),
    PIN_CODE("Pin");

    private final String description;

    ClockAuthenticationType(String description) {
        this.description = description;
    }

    /**
     * Unknown tags return null, and a null tag throws NullPointerException because a switch on a
     * String calls its hashCode.
     */
    public static String getClockAuthenticationType(String tag) {
        switch (tag) {
            case "HID Prox":
                return PROXIMITY_CARD.getDescription();
            case "MagSwipe":
                return MAGNETIC_STRIP_CARD.getDescription();
            case "PIN":
                return PIN_CODE.getDescription();
        }
        return null;
    }

    public static List<String> getClockAuthenticationTypes() {
        // Arrays.asList gives a fixed-size list, so add or remove on the result throws
        // UnsupportedOperationException.
        return Arrays.asList(PROXIMITY_CARD.description,
                MAGNETIC_STRIP_CARD.description, PIN_CODE.description);
    }

    public String getDescription() {
        return description;
    }
}

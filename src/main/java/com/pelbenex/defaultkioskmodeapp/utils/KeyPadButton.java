/*
 * Maps keypad key codes, as text, to the key they stand for. Digits give "0"–"9", and two keys
 * give "enter" and "clear". The function keys F1–F8 give an empty string.
 */
package com.pelbenex.defaultkioskmodeapp.utils;

public enum KeyPadButton {

    KEY1("30", "1"),
    KEY2("31", "2"),
    KEY3("32", "3"),
    KEY4("33", "4"),
    KEY5("34", "5"),
    KEY6("35", "6"),
    KEY7("36", "7"),
    KEY8("37", "8"),
    KEY9("38", "9"),
    KEY0("39", "0"),
    KEY_ENTER("40", "enter"),
    KEY_CLEAR("42", "clear"),
    KEYF1("58", ""),
    KEYF2("59", ""),
    KEYF3("60", ""),
    KEYF4("61", ""),
    KEYF5("62", ""),
    KEYF6("63", ""),
    KEYF7("64", ""),
    KEYF8("65", "");

    private final String value;
    private final String keyCode;

    KeyPadButton(String keyCode, String value) {
        this.value = value;
        this.keyCode = keyCode;
    }

    /**
     * Linear search with a case-insensitive match: "30" gives "1", "58" gives "", and an unknown
     * code gives null.
     */
    public static String getValueOfKeyByKeyCode(String keyCode) {

        for (KeyPadButton type : values()) {
            if (keyCode.equalsIgnoreCase(type.keyCode)) {
                return type.value;
            }
        }
        return null;
    }

}

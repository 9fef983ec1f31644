/*
 * Picks the kiosk prompt that tells an employee how to authenticate. It turns the list of
 * authentication-type names into one string and checks that string for fixed substrings.
 */
package com.pelbenex.defaultkioskmodeapp.factory;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AuthenticationTypeTextFactory {

    private static boolean hasCardAuthenticationType(String referencePoint) {
        return StringUtils.contains(referencePoint, "Magnetic Strip Card") ||
                StringUtils.contains(referencePoint, "Proximity Card");

    }

    private static boolean hasPinAuthenticationType(String referencePoint) {
        return StringUtils.contains(referencePoint, "Pin Code");
    }

    public String create(List<String> authenticationTypes) {
        // Matching runs on the list's toString form, such as "[Pin Code, Proximity Card]". An
        // empty list gives "[]" and so an empty prompt, and a null list throws.
        String referencePoint = authenticationTypes.toString();
        StringBuilder stringBuilder = new StringBuilder();

        if (hasPinAuthenticationType(referencePoint)) {
            stringBuilder.append("Enter Employee\u2019s PIN");
        }

        if (hasCardAuthenticationType(referencePoint)) {
            // Clearing the builder drops any PIN text written above, so the card text starts the
            // result, and "\n OR " is appended when a PIN type is also present.
            stringBuilder.setLength(0);
            stringBuilder.append("Swipe/Scan Employee\u2019s Card");
            if (hasPinAuthenticationType(referencePoint)) {
                stringBuilder.append("\n OR ");
            }
        }

        return stringBuilder.toString();
    }


}

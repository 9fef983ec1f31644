/*
 * Relays the enrollment screen's questions about authentication types straight to
 * AuthenticationTypeExpert: the label text for a list of types, whether the list counts as a card
 * type, and an asynchronous fetch of the types whose result goes to the caller's CallBack.
 */
package com.pelbenex.defaultkioskmodeapp.delegate;

import com.pelbenex.defaultkioskmodeapp.expert.AuthenticationTypeExpert;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;

import java.util.List;

import javax.inject.Inject;

public class EnrollmentActivityDelegate {
    public AuthenticationTypeExpert authenticationTypeExpert;

    @Inject
    public EnrollmentActivityDelegate(AuthenticationTypeExpert authenticationTypeExpert) {
        this.authenticationTypeExpert = authenticationTypeExpert;
    }

    public String getAuthenticationText(List<String> authenticationTypes) {
        return authenticationTypeExpert.getAuthenticationText(authenticationTypes);
    }

    public void fetchAuthenticationTypes(CallBack callBack) {
        authenticationTypeExpert.fetchAuthenticationTypes(callBack);
    }

    /**
     * The answer comes wholly from the expert; this class adds no logic.
     */
    public boolean isCardType(List<String> authenticationTypes) {
        return authenticationTypeExpert.isCardType(authenticationTypes);
    }
}

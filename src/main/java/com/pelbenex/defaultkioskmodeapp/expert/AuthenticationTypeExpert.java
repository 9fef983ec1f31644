/*
 * Answers which authentication methods are enabled. It fetches the type list through its own
 * HourTimesheetServiceImpl and turns a list into display text through the injected factory. It
 * checks lists for biometric or card entries by substring matching on their toString text. The
 * transformer parses a raw response into a List before the biometric check.
 */
package com.pelbenex.defaultkioskmodeapp.expert;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.factory.AuthenticationTypeTextFactory;
import com.pelbenex.defaultkioskmodeapp.service.CallBack;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetService;
import com.pelbenex.defaultkioskmodeapp.service.HourTimesheetServiceImpl;
import com.pelbenex.defaultkioskmodeapp.transformer.JSONTransformer;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class AuthenticationTypeExpert {

    public JSONTransformer<List> transformer;
    public AuthenticationTypeTextFactory authenticationTypeTextFactory;
    public HourTimesheetService hourTimesheetService;

    @Inject
    public AuthenticationTypeExpert(JSONTransformer transformer, AuthenticationTypeTextFactory authenticationTypeTextFactory) {
        // The service is built here with a new RetrofitCreator rather than injected, so each
        // expert owns its own service instance.
        this.hourTimesheetService = new HourTimesheetServiceImpl(new RetrofitCreator());
        this.transformer = transformer;
        this.authenticationTypeTextFactory = authenticationTypeTextFactory;
    }

    public String getAuthenticationText(List<String> authenticationList) {
        return authenticationTypeTextFactory.create(authenticationList);
    }

    public boolean isBioMetricEnabled(Response<ResponseBody> response) {
        // Parses the response body as a List; a null result becomes an empty string, so the check
        // below returns false.
        List authentications = transformer.transform(response, List.class);
        String authText = authentications != null ? authentications.toString() : "";
        // Case-sensitive substring test on the list's text: [PIN, Bio Metric] gives true, and any
        // longer entry containing "Bio Metric" also matches.
        return StringUtils.contains(authText, "Bio Metric");
    }

    public void fetchAuthenticationTypes(CallBack callBack) {
        hourTimesheetService.getAuthenticationTypes(callBack);
    }

    public boolean isCardType(List<String> authTypes) {
        String authTypesText = authTypes != null ? authTypes.toString() : "";
        // True when either card name appears in the list text: [PIN, Proximity Card] gives true,
        // while [PIN] or null gives false; the match is case-sensitive.
        return StringUtils.contains(authTypesText, "Magnetic Strip Card") || StringUtils.contains(authTypesText, "Proximity Card");
    }
}

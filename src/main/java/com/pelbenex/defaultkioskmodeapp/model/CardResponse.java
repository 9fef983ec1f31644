/*
 * Immutable pair of an authentication id and the authentication type it was read with.
 */
package com.pelbenex.defaultkioskmodeapp.model;

public class CardResponse {
    private String authId;
    private String authType;

    public CardResponse(String authId, String authType) {
        this.authId = authId;
        this.authType = authType;
    }

    public String getAuthId() {
        return authId;
    }

    public String getAuthType() {
        return authType;
    }
}

/*
 * Declares an asynchronous credential check whose outcome arrives through a CallBack.
 */
package com.pelbenex.defaultkioskmodeapp.service;

public interface AuthorizationService {
    void authorize(String userKey, String passKey, CallBack callBack);
}

package com.pelbenex.defaultkioskmodeapp.domain.code;

/**
 * Pay type of a charge-code association, carried on to the punches made with it.
 */
public class PayType {
    private String id;
    private String name;
}

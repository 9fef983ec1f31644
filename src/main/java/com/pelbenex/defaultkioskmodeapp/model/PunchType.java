/*
 * Direction of a punch, carried in PunchModel's type field.
 */
package com.pelbenex.defaultkioskmodeapp.model;

public enum PunchType {
    IN, OUT
}

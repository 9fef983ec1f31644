/*
 * Plain holder for an error description, a flag, a type and a message, filled through constructors
 * and setters.
 */
package com.pelbenex.defaultkioskmodeapp.utils;

public class ErrorResponse {

    private String error;
    private boolean errorIndicator;
    private String type;
    private String message;


    public ErrorResponse(String error, boolean errorIndicator, String type) {
        this.error = error;
        this.errorIndicator = errorIndicator;
        this.type = type;
    }

    /**
     * Leaves type null; neither constructor sets message, which stays null until setMessage is
     * called.
     */
    public ErrorResponse(String error, boolean errorIndicator) {
        this.error = error;
        this.errorIndicator = errorIndicator;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isErrorIndicator() {
        return errorIndicator;
    }

    public void setErrorIndicator(boolean errorIndicator) {
        this.errorIndicator = errorIndicator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

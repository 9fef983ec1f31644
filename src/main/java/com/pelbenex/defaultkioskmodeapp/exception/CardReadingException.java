/*
 * Checked exception that carries a caller-supplied message about a card read.
 */
package com.pelbenex.defaultkioskmodeapp.exception;

public class CardReadingException extends Exception {
    public CardReadingException(String message) {
        super(message);
    }
}

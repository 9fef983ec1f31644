/*
 * Base for dialogs with a positive button and a grey negative button whose dismiss behaviour is
 * fixed at construction: the two flags decide, for every later click setter, whether each button
 * closes the dialog after running its action.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * A dialog with a positive and a negative button; the negative one shows only once it has a text.
 */
public abstract class AwesomeTwoButtonDialog<T extends AwesomeTwoButtonDialog<T>> extends AwesomeDialogBuilder<T> {

    protected final Button positiveButton;
    protected final Button negativeButton;
    /**
     * Kept so that setPositiveButtonClick and setNegativeButtonClick register with the same
     * dismiss choice the constructor used.
     */
    private final boolean dismissOnPositive;
    private final boolean dismissOnNegative;

    protected AwesomeTwoButtonDialog(Context context, int headerColor, int positiveColor, boolean dismissOnPositive,
                                     boolean dismissOnNegative) {
        super(context, headerColor);
        this.dismissOnPositive = dismissOnPositive;
        this.dismissOnNegative = dismissOnNegative;
        positiveButton = addButton("OK", positiveColor);
        negativeButton = addButton("", 0xFF757575);
        // Hidden because it starts with empty text; setNegativeButtonText is the only place that
        // shows it.
        negativeButton.setVisibility(View.GONE);
        // Default listeners so the buttons behave before any click setter runs: with
        // dismissOnPositive false, OK does nothing until the caller supplies an action and closes
        // the dialog itself.
        onTap(positiveButton, null, dialog, dismissOnPositive);
        onTap(negativeButton, null, dialog, dismissOnNegative);
    }

    public T setPositiveButtonText(String text) {
        positiveButton.setText(text);
        return self();
    }

    public T setNegativeButtonText(String text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        return self();
    }

    public T setPositiveButtonClick(Closure action) {
        onTap(positiveButton, action, dialog, dismissOnPositive);
        return self();
    }

    public T setNegativeButtonClick(Closure action) {
        onTap(negativeButton, action, dialog, dismissOnNegative);
        return self();
    }

    /**
     * Unlike the constructor's colour values, this takes a colour resource id and resolves it
     * through the context.
     */
    public T setPositiveButtonbackgroundColor(int colorId) {
        positiveButton.setBackgroundColor(ContextCompat.getColor(context, colorId));
        return self();
    }

    public T setNegativeButtonbackgroundColor(int colorId) {
        negativeButton.setBackgroundColor(ContextCompat.getColor(context, colorId));
        return self();
    }
}

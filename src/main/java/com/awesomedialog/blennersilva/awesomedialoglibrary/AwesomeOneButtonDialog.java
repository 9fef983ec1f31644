/*
 * Base for dialogs with a single OK button in the header colour; the constructor wires it to just
 * close the dialog, and setButtonClick replaces that with an action run before closing.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * A dialog with one button that runs its action and closes the dialog.
 */
public abstract class AwesomeOneButtonDialog<T extends AwesomeOneButtonDialog<T>> extends AwesomeDialogBuilder<T> {

    protected final Button button;

    protected AwesomeOneButtonDialog(Context context, int color) {
        super(context, color);
        button = addButton("OK", color);
        // Needed so a plain OK closes the dialog before any action is given.
        onTap(button, null, dialog, true);
    }

    public T setButtonText(String text) {
        button.setText(text);
        return self();
    }

    protected T setButtonClick(Closure action) {
        onTap(button, action, dialog, true);
        return self();
    }
}

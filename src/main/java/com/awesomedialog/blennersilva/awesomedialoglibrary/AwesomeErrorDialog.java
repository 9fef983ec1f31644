/*
 * Error flavour of the one-button dialog; setErrorButtonClick just forwards to setButtonClick, so
 * a tap runs the given action and then dismisses the dialog.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Red dialog for errors.
 */
public class AwesomeErrorDialog extends AwesomeOneButtonDialog<AwesomeErrorDialog> {
    public AwesomeErrorDialog(Context context) {
        super(context, 0xFFC62828);
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure action) {
        return setButtonClick(action);
    }
}

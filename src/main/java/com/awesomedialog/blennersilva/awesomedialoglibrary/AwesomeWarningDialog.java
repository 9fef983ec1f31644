/*
 * Warning flavour of the one-button dialog; its click setter is only a renamed setButtonClick, so
 * the action runs and the dialog then closes.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Orange dialog for warnings.
 */
public class AwesomeWarningDialog extends AwesomeOneButtonDialog<AwesomeWarningDialog> {
    public AwesomeWarningDialog(Context context) {
        super(context, 0xFFEF6C00);
    }

    public AwesomeWarningDialog setWarningButtonClick(Closure action) {
        return setButtonClick(action);
    }
}

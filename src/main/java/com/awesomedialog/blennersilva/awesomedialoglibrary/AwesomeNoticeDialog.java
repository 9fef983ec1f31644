/*
 * Notice flavour of the one-button dialog; its click setter only forwards to setButtonClick, so
 * the action runs first and the dialog closes afterwards.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Blue dialog for information.
 */
public class AwesomeNoticeDialog extends AwesomeOneButtonDialog<AwesomeNoticeDialog> {
    public AwesomeNoticeDialog(Context context) {
        super(context, 0xFF1565C0);
    }

    public AwesomeNoticeDialog setNoticeButtonClick(Closure action) {
        return setButtonClick(action);
    }
}

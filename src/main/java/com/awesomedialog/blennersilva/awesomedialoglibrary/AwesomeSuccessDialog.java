package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

/**
 * Green dialog for good news and confirmations.
 */
public class AwesomeSuccessDialog extends AwesomeTwoButtonDialog<AwesomeSuccessDialog> {
    public AwesomeSuccessDialog(Context context) {
        super(context, 0xFF2E7D32, 0xFF388E3C, true, true);
    }
}

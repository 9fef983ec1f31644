package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Blue dialog with a spinning progress bar and no buttons.
 */
public class AwesomeProgressDialog extends AwesomeDialogBuilder<AwesomeProgressDialog> {
    public AwesomeProgressDialog(Context context) {
        super(context, 0xFF1565C0);
        content.addView(new ProgressBar(context));
    }
}

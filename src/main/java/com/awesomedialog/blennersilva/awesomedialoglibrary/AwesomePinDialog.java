package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Blue dialog with a PIN field that the caller fills. OK leaves the dialog open for the caller to
 * close; Cancel closes it.
 */
public class AwesomePinDialog extends AwesomeTwoButtonDialog<AwesomePinDialog> {

    private final TextView tvPin;

    public AwesomePinDialog(Context context) {
        super(context, 0xFF1565C0, 0xFF1976D2, false, true);
        tvPin = new TextView(context);
        tvPin.setTextColor(Color.BLACK);
        tvPin.setTextSize(28);
        tvPin.setGravity(Gravity.CENTER);
        tvPin.setMinHeight(64);
        content.addView(tvPin);
    }

    public TextView getTvPin() {
        return tvPin;
    }

    public AwesomePinDialog setPin(String pin) {
        tvPin.setText(pin);
        return this;
    }
}

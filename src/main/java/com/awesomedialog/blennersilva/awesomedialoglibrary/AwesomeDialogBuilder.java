package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * The project's own copy of the dialog library: a plain Dialog built in code with a coloured
 * title bar, an optional icon, a message, a content area and a row of buttons. Every setter returns
 * the dialog, so calls can be chained.
 */
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout content;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final LinearLayout buttons;

    protected AwesomeDialogBuilder(Context context, int headerColor) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setBackgroundColor(headerColor);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        title.setPadding(16, 16, 16, 16);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        message = new TextView(context);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        message.setPadding(16, 16, 16, 16);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        root.addView(title);
        root.addView(icon);
        root.addView(message);
        root.addView(content);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        return self();
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        return self();
    }

    public T setMessageTextSize(int size) {
        message.setTextSize(size);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public T setDialogIconAndColor(int iconId, int colorId) {
        icon.setImageDrawable(drawableColorChange(context, iconId, colorId));
        icon.setVisibility(View.VISIBLE);
        return self();
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public void hide() {
        dialog.hide();
    }

    /** Adds a button in the given colour to the button row. */
    protected Button addButton(String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(8, 8, 8, 8);
        buttons.addView(button, params);
        return button;
    }

    /** A tap on the button runs the action, if any, and then closes the dialog when dismiss is set. */
    protected static void onTap(Button button, Closure action, Dialog dialog, boolean dismiss) {
        button.setOnClickListener(v -> {
            if (action != null) {
                action.exec();
            }
            if (dismiss) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The drawable with the colour resource laid over it, so that it shows in that colour.
     */
    public static Drawable drawableColorChange(Context context, int iconId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, iconId).mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}

/*
 * Shows a centered error popup built from a layout the caller supplies. show() fills the view's
 * icon, title, message, colored circle, button and body through the private setters, then wraps
 * the view in a focusable PopupWindow sized to its content. The popup closes when its button is
 * tapped or after four seconds. The view must contain every id looked up here, or findViewById
 * returns null and that setter fails. The context must be an Activity, because of the cast made
 * when the window is shown.
 */
package com.pelbenex.defaultkioskmodeapp.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbenex.defaultkioskmodeapp.R;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeDialogBuilder;

public class ErrorToast {

  /**
   * Requires API 23 because PopupWindow.setWindowLayoutType exists only from that level. Call it
   * on a thread with a Looper, since the no-argument Handler below binds to the calling thread's
   * looper.
   */
  @RequiresApi(api = 23)
  public static void show(Context context, View popupView) {
    setToastIcon(popupView, context);
    setTitle(popupView);
    setMessage(popupView);
    setColoredCircle(popupView, context);
    // The same button reference gets its styling now and its dismiss listener once the window
    // exists.
    Button dismiss = popupView.findViewById(R.id.btDialogOk);
    setButton(context, dismiss);
    setBody(popupView);

    // The final true makes the window focusable, so it takes touch and key focus while it is
    // shown.
    PopupWindow mPopupWindow = new PopupWindow(
        popupView,
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        true
    );

    mPopupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

    // A panel needs the window token of the activity that context must be.
    mPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    // Attached after the window is created because the lambda captures mPopupWindow.
    dismiss.setOnClickListener(v -> mPopupWindow.dismiss());

    // Both the tap path and this timer call dismiss on the same window.
    new Handler().postDelayed(mPopupWindow::dismiss, 4000 /* delay in ms, here its 4 Seconds*/);

  }

  private static void setBody(@NonNull View popupView) {
    RelativeLayout dialogBody = popupView.findViewById(R.id.dialog_body);
    // The cast requires that dialog_body's parent is a RelativeLayout; any other parent type
    // throws ClassCastException here.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogBody.getLayoutParams();
    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    // Layout params take pixels, so 300 is a pixel width, not dp.
    params.width = 300;
    dialogBody.setLayoutParams(params);
  }

  /**
   * SRC_IN keeps the background drawable's shape but paints it in toastBackgroundColor, matching
   * the tint on the colored circle. setTextSize(23) is in sp.
   */
  private static void setButton(@NonNull Context context, Button dismiss) {
    dismiss.getBackground()
        .setColorFilter(ContextCompat.getColor(context, R.color.toastBackgroundColor),
            PorterDuff.Mode.SRC_IN);
    dismiss.setTextSize(23);
    dismiss.setText("Retry");
    dismiss.setVisibility(0);
  }

  private static void setColoredCircle(View popupView, @NonNull Context context) {
    RelativeLayout clocked_verbiage = popupView.findViewById(R.id.colored_circle);
    clocked_verbiage.getBackground()
        .setColorFilter(ContextCompat.getColor(context, R.color.toastBackgroundColor),
            PorterDuff.Mode.SRC_IN);
  }

  private static void setMessage(@NonNull View popupView) {
    TextView message = popupView.findViewById(R.id.dialog_message);
    message.setTextSize(23);
    message.setText("Access Denied");
  }

  private static void setTitle(@NonNull View popupView) {
    TextView titleView = popupView.findViewById(R.id.dialog_title);
    titleView.setText("Error!");
    titleView.setTextSize(23);
  }

  private static void setToastIcon(View popupView, @NonNull Context context) {
    ImageView errorIcon = popupView.findViewById(R.id.dialog_icon);
    // The animation starts before the drawable is swapped, so it plays on the white-tinted error
    // icon.
    Animation rubberBand = AnimationUtils.loadAnimation(context, R.anim.rubber_band);
    errorIcon.startAnimation(rubberBand);
    errorIcon.setImageDrawable(
        AwesomeDialogBuilder.drawableColorChange(context, R.drawable.ic_toast_error, R.color.white)
    );
  }

}

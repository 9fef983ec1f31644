/*
 * Owns one loading dialog, built with a fixed title and message when the object is constructed.
 * startSpinner and dismissSpinner post to the activity's UI thread, so they can be called from any
 * thread. The same dialog instance is reused across every show and hide.
 */
package com.pelbenex.defaultkioskmodeapp.creator;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;

import java.util.Objects;

import javax.inject.Inject;

public class ProgressDialogCreator {

  private Activity activity;
  private AwesomeProgressDialog progress;

  @Inject
  public ProgressDialogCreator(Activity activity) {
    this.activity = activity;
    this.progress = new AwesomeProgressDialog(activity).setTitle("Loading")
        .setMessage("Please Wait...");
  }

  public void startSpinner(){
    // show() returns the dialog, whose window is then resized to 300 pixels wide. requireNonNull
    // throws if that window is null.
    activity.runOnUiThread(() ->
        Objects.requireNonNull(progress.show().getWindow()).setLayout(300, RelativeLayout.LayoutParams.WRAP_CONTENT)
    );
  }

  public void dismissSpinner(){
    activity.runOnUiThread(() -> progress.hide());
  }

  public AwesomeProgressDialog getProgress() {
    return progress;
  }

}

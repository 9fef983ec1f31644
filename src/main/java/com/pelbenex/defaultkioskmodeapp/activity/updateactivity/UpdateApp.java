/*
 * Downloads an APK from Amazon S3 into the Download folder of external storage, shows progress,
 * and then offers the file for installation. onCreate injects the S3 configuration and
 * PunchService, then starts a DownloadNewVersion task. onPreExecute shows a non-cancelable
 * progress dialog, and doInBackground copies the object to disk while publishing percentages that
 * onProgressUpdate displays. onPostExecute either reports failure or calls PunchService.delete and
 * opens the package installer. A null path from doInBackground is the only failure signal.
 */
package com.pelbenex.defaultkioskmodeapp.activity.updateactivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.WindowManager;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.R;
import com.pelbenex.defaultkioskmodeapp.creator.ProgressDialogCreator;
import com.pelbenex.defaultkioskmodeapp.s3.S3Config;
import com.pelbenex.defaultkioskmodeapp.service.punch.PunchService;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeNoticeDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

public class UpdateApp extends AppCompatActivity {

    @Inject
    public S3Config s3Config;

    @Inject
    public PunchService punchService;

    private AwesomeProgressDialog progressBar;

    private ProgressDialogCreator progressDialog;

    private static final String TAG = UpdateApp.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        // Injection must come before execute, since the background task reads s3Config and the
        // post step reads punchService.
        MainActivity.appComponent.inject(this);
        progressDialog = new ProgressDialogCreator(this);
        new DownloadNewVersion().execute();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    class DownloadNewVersion extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialogCreator(UpdateApp.this);
            progressBar =  progressDialog.getProgress();
            progressBar.setTitle("Please Wait");
            progressBar.setCancelable(false);
            progressBar.setMessage("Downloading. . .");
            Dialog dialog = progressBar.show();
            Objects.requireNonNull(dialog.getWindow()).setLayout(300, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Example: 57 shows "Downloading... 57%", while 100 shows "Finishing. . .".
            String message  = values[0] > 99 ? "Finishing. . ." : "Downloading... " + values[0] + "%";
            progressBar.setMessage(message);
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            // The same fixed path is used on every run, so a later download overwrites the earlier
            // file.
            String path = Environment.getExternalStorageDirectory().getPath() + "/Download/HourTimeSheetWorkForce.apk";
            try {
                S3Object fullObject = s3Config.getAmazonS3().getObject(new GetObjectRequest("htsworkforceapp", "HourTimeSheetWorkForce.apk"));
                // The length from the object metadata is the divisor for the progress percentage.
                Long length = fullObject.getObjectMetadata().getContentLength();
                File file = new File(path);
                file.getParentFile().mkdirs();
                // try-with-resources closes both streams even when a read or write throws, before
                // the outer catch runs.
                try (InputStream is = new BufferedInputStream(fullObject.getObjectContent());
                     OutputStream output = new FileOutputStream(path)) {
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = is.read(data)) != -1) {
                        total += count;
                        // total is a long, so total * 100 can't overflow an int. For example, a
                        // 2048-byte object read in 1024-byte chunks reports 50 and then 100, each
                        // published before its chunk is written. A zero length would throw
                        // ArithmeticException, which the catch turns into a null result.
                        int progress = (int) ((total * 100) / length);
                        publishProgress(progress);
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (Exception e) {
              Log.d(TAG, e.getMessage(), e);
              // No path: a failed download is neither installed nor clears the punches.
              return null;
            }
            return path;
        }


        @Override
        protected void onPostExecute(String path) {
            // On failure the progress dialog is hidden and the error button closes this screen.
            if (path == null) {
                progressBar.hide();
                new AwesomeErrorDialog(UpdateApp.this)
                        .setTitle("ERROR!")
                        .setMessage("Download failed, Please try again")
                        .setButtonText("OK")
                        .setErrorButtonClick(UpdateApp.this::finish)
                        .show();
                return;
            }
            // Runs only after a complete download, before the user is asked to install.
            punchService.delete(new ArrayList<>());
            progressBar.hide();
            new AwesomeNoticeDialog(UpdateApp.this)
                    .setTitle(Html.fromHtml("<Big>Info</Big>"))
                    .setMessage("After installing app please wait for Work Force app to restart it takes few seconds.")
                    .setButtonText("Ok")
                    .setNoticeButtonClick(() -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The installer gets a file URI for the saved path with the APK MIME type;
                        // it starts only when the notice button is tapped.
                        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                        startActivity(intent);
                    }).show();
        }
    }
}

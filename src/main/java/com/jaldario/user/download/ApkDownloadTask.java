/*
 * Downloads an APK from the URL given to execute() into the app data folder while showing a
 * horizontal percentage dialog, then launches the system package installer on the saved file.
 * onPreExecute creates and shows the dialog on the UI thread. doInBackground streams the file and
 * reports whole percentages through publishProgress; onProgressUpdate moves the bar, and
 * onPostExecute dismisses the dialog. The dialog field is shared by these callbacks, so it must
 * exist before any progress arrives. Any failure in the background is printed, and the task still
 * returns null.
 */
package com.jaldario.user.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.jaldario.user.R;
import com.jaldario.user.android7.FileUriHelper;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.utils.DataCheckUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApkDownloadTask extends AsyncTask<String, Integer, String> {

    /**
     * Created in onPreExecute and then read by onProgressUpdate and onPostExecute, all on the UI
     * thread.
     */
    ProgressDialog progressDialog;
    /**
     * Used to build the dialog, resolve the file Uri and start the installer;
     * FLAG_ACTIVITY_NEW_TASK is what lets startActivity work when this is not an Activity context.
     */
    Context context;

    public ApkDownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... sUrl) {

        try {
            File dataFolder = new File(AppConfig.appDataDir);

            // create the folder if it does not exist
            if (!dataFolder.exists()) {
                dataFolder.mkdirs();
            }

            // The name embeds the current date from DataCheckUtils, so a later download that
            // produces the same name overwrites the earlier file, because FileOutputStream
            // truncates it.
            File apkFile = new File(dataFolder, "mhs" + DataCheckUtils.getCurrentDate() + ".apk");

            // Only the first argument passed to execute() is used.
            URL url = new URL(sUrl[0]);
            URLConnection conection = url.openConnection();
            conection.connect();
            // The header's content length is the denominator for every percentage below.
            int lenghtOfFile = conection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream());
            try {
                OutputStream output = new FileOutputStream(apkFile);
                try {

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    int previous = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....

                        int percentToBeUpdated = (int) (total * 100.0 / lenghtOfFile);

                        // Publishes only when the whole percent rises, so reads that leave it
                        // unchanged don't flood the UI thread with identical updates.
                        if (percentToBeUpdated > previous) {
                            publishProgress(percentToBeUpdated);
                        }
                        output.write(data, 0, count);
                        previous = percentToBeUpdated;
                    }
                    output.flush();
                } finally {
                    // The nested finally blocks close the output and then the input even when a
                    // read or write throws.
                    output.close();
                }
            } finally {
                input.close();
            }

            // set permission for the installing of the apk file
            try {
                // Mode 644 makes the file readable by other processes such as the installer. The
                // process is started but not awaited, and an IOException from starting it is
                // swallowed so installation still goes ahead.
                String command = "chmod";
                String permission = "644";
                String path = apkFile.toString();
                String[] cmd = {command, permission, path};
                ProcessBuilder pb = new ProcessBuilder(cmd);
                pb.start();
            }
            catch (IOException ioe) {
            }

            // start a new intent for installing
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The Uri for the file comes from FileUriHelper, and the read-grant flag set above
            // lets the installer open it.
            intent.setDataAndType(FileUriHelper.getUriForFile(context, apkFile),
                    "application/vnd.android.package-archive");
            this.context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is not used; onPostExecute only dismisses the dialog.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getText(R.string.downloading_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        // The bar starts at 1 out of a maximum of 100.
        progressDialog.incrementProgressBy(1);
        progressDialog.setCanceledOnTouchOutside(false);
        // Although the dialog is cancelable, the key listener below consumes BACK and touches
        // outside are ignored, so the user cannot close it during the download.
        progressDialog.setCancelable(true);

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The guard is needed because onProgressUpdate may already have dismissed the dialog at
        // 100.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... percents) {
        super.onProgressUpdate(percents);
        // Reaching 100 closes the dialog before the installer starts, without waiting for
        // onPostExecute.
        if (percents[0] >= 100) {
            progressDialog.dismiss();
        }
        progressDialog.setProgress(percents[0]);
    }
}

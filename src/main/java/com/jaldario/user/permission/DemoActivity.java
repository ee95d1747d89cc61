/*
 * Requests five storage, phone-state and location permissions through PermissionRequest and reacts
 * to the outcome through annotated callbacks. checkPermissions sets the requesting mark and starts
 * the request. The system result comes back in onRequestPermissionsResult, which hands it to
 * PermissionRequest, and that reflectively calls onPermissionGranted or onPermissionDenied by
 * matching REQUEST_CODE. On denial the activity either asks again or, for never-ask permissions,
 * shows a dialog that leads to the app settings, and returning from settings triggers another
 * check.
 */
package com.jaldario.user.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.jaldario.user.permission.annotation.PermissionDeny;
import com.jaldario.user.permission.annotation.PermissionLimit;
import com.jaldario.user.permission.annotation.PermissionRequire;

import java.util.List;

public class DemoActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // This forwarding is required, because without it none of the annotated callbacks below
        // would ever run.
        PermissionRequest.handleResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The same value is used for the request and in all three annotations, since dispatch matches
     * callbacks on it.
     */
    private static final int REQUEST_CODE = 111;

    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private void checkPermissions() {
        PermissionRequest.markRequesting(true, DemoActivity.this, permissions);
        PermissionRequest.forActivity(this)
                .withRequestCode(REQUEST_CODE)
                .withPermissions(permissions)
                .request();
    }

    @PermissionRequire(code = REQUEST_CODE)
    public void onPermissionGranted() {
        PermissionRequest.markRequesting(false, DemoActivity.this, permissions);
    }

    /**
     * Both annotations point the plain-denied and the never-ask outcomes at this one method.
     */
    @PermissionDeny(level = REQUEST_CODE)
    @PermissionLimit(type = REQUEST_CODE)
    public void onPermissionDenied() {
        PermissionRequest.markRequesting(false, DemoActivity.this, permissions);
        List<String> deny = PermissionRequest.findNeverAskPermissions(DemoActivity.this, permissions);
        // When a permission can no longer be prompted, another request would show no system
        // dialog, so settings are offered instead; otherwise it asks again, which repeats until
        // the user grants or chooses never-ask.
        if (deny != null && deny.size() > 0) {
            showSettingsDialog();
        } else {
            checkPermissions();
        }
    }

    public void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"->\"权限\"->打开所需权限。");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        openAppSettings();
                    }
                });

        // The dialog is not cancelable, so the user must press one of its two buttons.
        builder.setCancelable(false);

        builder.show();
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        // It is started for a result so that onActivityResult fires when the user comes back from
        // settings.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return to this activity re-runs the check, whatever the request and result codes
        // are.
        checkPermissions();
    }
}

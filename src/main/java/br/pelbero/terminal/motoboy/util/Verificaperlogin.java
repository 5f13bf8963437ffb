/*
 * Requests the GET_ACCOUNTS permission on construction with request code 103 when the activity
 * does not hold it yet. The grant or denial is reported to the activity's
 * onRequestPermissionsResult.
 */
package br.pelbero.terminal.motoboy.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class Verificaperlogin {

    private static final int SIGN_IN_REQUEST_CODE = 101;
    private static final int ERROR_DIALOG_REQUEST_CODE = 102;
    private static final int PERMISSIONS_REQUEST_GET_ACCOUNTS = 103;

    public Verificaperlogin(Activity activityMain) {

        // Request GET_ACCOUNTS when it has not been granted yet
        if (ActivityCompat.checkSelfPermission(activityMain, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check does not change behaviour, because both branches make the
            // identical request. The system dialog appears either way, unless the user chose not
            // to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activityMain, Manifest.permission.GET_ACCOUNTS)) {
                ActivityCompat.requestPermissions(activityMain, new String[]{Manifest.permission.GET_ACCOUNTS},
                        PERMISSIONS_REQUEST_GET_ACCOUNTS);

            } else {
                ActivityCompat.requestPermissions(activityMain, new String[]{Manifest.permission.GET_ACCOUNTS},
                        PERMISSIONS_REQUEST_GET_ACCOUNTS);


            }
        }
    }


}

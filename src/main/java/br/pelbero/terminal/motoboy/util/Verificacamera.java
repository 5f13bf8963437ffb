/*
 * Checks on construction whether the activity holds the CAMERA permission and, if not, asks the
 * system for it with request code 101. The outcome arrives later in the activity's
 * onRequestPermissionsResult, not here. Exceptions from the request are swallowed.
 */
package br.pelbero.terminal.motoboy.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Verificacamera {

    private static final int PERMISSION_REQUEST_CAMERA = 101;

    public Verificacamera(Activity activityMain) {

        //Verificando permissao para tirar a foto
        if (ContextCompat.checkSelfPermission(activityMain, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                try {

                    requestCameraPermission(activityMain);

                } catch (Exception e) {

                }


        }

    }


    private void requestCameraPermission(Activity activityMain) {
        // Both branches make the same request, and no explanation is shown to the user in between.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activityMain,Manifest.permission.CAMERA)) {
            // Rationale case: denied once, so request it again
            ActivityCompat.requestPermissions(activityMain,new String[]{ Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CAMERA);
        } else {
            // Camera permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(activityMain,new String[]{ Manifest.permission.CAMERA},
                    PERMISSION_REQUEST_CAMERA);
        }
    }





}

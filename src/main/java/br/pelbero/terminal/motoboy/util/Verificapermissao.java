/*
 * Requests fine location on construction when it is missing, using request code 2. Also exposes
 * timing and distance constants for location updates to other classes.
 */
package br.pelbero.terminal.motoboy.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class Verificapermissao {

    public static final int ATUALIZACAO_DISTANCIA = 100;
    public static final int MILLISECONDS_PER_SECOND = 36000;
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 180000000;
    /**
     * This equals MILLISECONDS_PER_SECOND, so the fastest-interval ceiling is 36000 milliseconds.
     */
    public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = MILLISECONDS_PER_SECOND;
    public static final int UPDATE_INTERVAL_IN_SECONDS = 5000;
    public static final int FAST_CEILING_IN_SECONDS = 1;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    private static final int REQUEST_CODE_LOCATION = 2;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;


    public Verificapermissao(Activity activityMain) {
        if (ActivityCompat.checkSelfPermission(activityMain, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The result reaches the activity's onRequestPermissionsResult with code 2.
            ActivityCompat.requestPermissions(activityMain,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_LOCATION);
        }
    }
}

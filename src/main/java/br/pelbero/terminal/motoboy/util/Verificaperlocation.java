/*
 * Asks for location permissions in two steps: coarse location first, then background location once
 * coarse is granted. When both are held it calls handleLocationUpdates. One construction issues at
 * most one request, so the class must be constructed again after the first grant to reach the
 * background step. Both requests share request code 101, so a result handler has to tell them
 * apart by the permission names returned.
 */
package br.pelbero.terminal.motoboy.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class Verificaperlocation {

    public static final int ATUALIZACAO_DISTANCIA = 100;
    public static final int REQUEST_CODE_PERMISSIONS = 101;
    public static final int MILLISECONDS_PER_SECOND = 36000;
    public static final int UPDATE_INTERVAL_IN_SECONDS = 5000;
    public static final int FAST_CEILING_IN_SECONDS = 1;

    public Verificaperlocation(Activity activityMain) {

        // Background permission is checked only after coarse location is held.
        if (ActivityCompat.checkSelfPermission(activityMain, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            boolean backgroundPermissionApproved =
                    ActivityCompat.checkSelfPermission(
                            activityMain,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED;

            if (backgroundPermissionApproved) {
                // With both permissions already granted, no dialog is shown.
                handleLocationUpdates(activityMain);
            } else {
                // Request location permissions.
                ActivityCompat.requestPermissions(
                        activityMain,
                        new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                        REQUEST_CODE_PERMISSIONS
                );
            }
        } else {

            // primeiro plano antes: pedida junto dela, a de segundo plano faz o sistema recusar o pedido todo
            ActivityCompat.requestPermissions(activityMain, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,},
                    REQUEST_CODE_PERMISSIONS);

        }

    }

    private void handleForegroundLocationUpdates(Activity activityMain) {

    }

    private void handleLocationUpdates(Activity activityMain) {

    }


}

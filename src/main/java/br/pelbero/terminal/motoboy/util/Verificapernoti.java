/*
 * Requests permission to post notifications on construction when it is missing, using request code
 * 1.
 */
package br.pelbero.terminal.motoboy.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class Verificapernoti {
    private static final int REQUEST_POST_NOTIFICATIONS = 1;

    public Verificapernoti(Activity activityMain) {

        // The permission exists only from Android 13 (TIRAMISU, API 33), so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(activityMain, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activityMain, new String[]{Manifest.permission.POST_NOTIFICATIONS},

                        REQUEST_POST_NOTIFICATIONS);
            }
        }

    }
}

/*
 * Checks storage access according to the Android version, without requesting anything: all-files
 * management from Android 11 on, and the write and read external storage permissions before that.
 */
package br.pelbero.terminal.motoboy.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class Verificaexternal {

    public Verificaexternal(Activity activityMain) {
        // R is API level 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
           Environment.isExternalStorageManager();

        } else {

           ContextCompat.checkSelfPermission(activityMain, Manifest.permission.WRITE_EXTERNAL_STORAGE);

           ContextCompat.checkSelfPermission( activityMain, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}

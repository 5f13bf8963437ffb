/*
 * Declares a started service with no behavior of its own: onBind returns null, so clients cannot
 * bind to it.
 */
package br.pelbero.terminal.motoboy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CustomFirebaseInstaceIDService extends Service {

    public CustomFirebaseInstaceIDService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

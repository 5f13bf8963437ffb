/*
 * Starts location updates through Gpsnovo.ativar and ignores any failure.
 */
package br.pelbero.terminal.motoboy.gps;

import android.content.Context;

public class Gpslocaservices {

    public Gpslocaservices(Context context) {
        try {
            Gpsnovo.ativar(context);
        } catch (Exception e) {
        }
    }
}

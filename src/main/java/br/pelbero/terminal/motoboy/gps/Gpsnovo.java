/*
 * Reads the device position from the newest last-known fix among the enabled providers. The static
 * ativar requests updates on every provider once per LocationManager. Each instance keeps its own
 * manager and its last coordinates, which lerposicao refreshes on every getter call and in
 * Localizacao. The constructor runs ativar first and then reads once.
 */
package br.pelbero.terminal.motoboy.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import br.pelbero.terminal.motoboy.util.Fugeral;

public class Gpsnovo {

    private static LocationManager lmativo;
    /**
     * Ignores every callback; its only use is to be passed to requestLocationUpdates.
     */
    private static final LocationListener ouvinte = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * These stay 0 until some provider returns a fix, and a later read that finds no fix keeps the
     * previous values.
     */
    private double latitude = 0, longitude = 0;
    private LocationManager lm;

    // a posicao do momento da leitura: a ultima que o servico de localizacao tem
    public double getLatitude() {
        lerposicao();
        return latitude;
    }

    public double getLongitude() {
        lerposicao();
        return longitude;
    }

    public Gpsnovo(Context context) {
        try {
            ativar(context);
            lm = gerente(context);
            lerposicao();
        } catch (Exception e) {
        }
    }

    static synchronized void ativar(Context context) {
        LocationManager lm = gerente(context);
        // Returns early when the service is missing or this manager is already registered, so
        // repeated calls do not add duplicate requests.
        if (lm == null || lm == lmativo) {
            return;
        }
        for (String sprovider : lm.getAllProviders()) {
            try {
                // Asks for updates at most every 60000 ms with no minimum distance, delivered on
                // the main looper. A provider refused for permission or not known is skipped.
                lm.requestLocationUpdates(sprovider, 60000, 0, ouvinte, Looper.getMainLooper());
            } catch (SecurityException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        lmativo = lm;
    }

    private static LocationManager gerente(Context context) {
        Context app = context.getApplicationContext();
        return (LocationManager) (app != null ? app : context).getSystemService(Context.LOCATION_SERVICE);
    }

    private void lerposicao() {
        Location melhor = null;
        for (String sprovider : lm.getProviders(true)) {
            try {
                Location local = lm.getLastKnownLocation(sprovider);
                // Keeps the fix with the largest time: for example, gps at 1000 and network at
                // 2000 gives the network fix.
                if (local != null && (melhor == null || local.getTime() > melhor.getTime())) {
                    melhor = local;
                }
            } catch (SecurityException e) {
            }
        }
        if (melhor != null) {
            latitude = melhor.getLatitude();
            longitude = melhor.getLongitude();
        }
    }

    public Tabcadgps Localizacao(Context context) {
        Tabcadgps tabcadgps = new Tabcadgps();
        try {
            lerposicao();
        } catch (Exception e) {
        }
        Fugeral fugeral = new Fugeral();
        tabcadgps.setData(fugeral.convertedatepdataall(fugeral.Fazdataatual(0, 0), 6));
        tabcadgps.setLatitude(latitude);
        tabcadgps.setLongitude(longitude);
        return tabcadgps;
    }
}

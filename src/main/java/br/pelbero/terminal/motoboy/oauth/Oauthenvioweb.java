/*
 * Android Service subclass whose constructor starts a background thread that calls
 * Fugeral.teminternet with the given context. onBind returns null, so binding to this service
 * yields no interface.
 */
package br.pelbero.terminal.motoboy.oauth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpsweboauth;

public class Oauthenvioweb extends Service {
    private static Httpsweboauth httpweboauth;
    private static String sretornojson="";

    public Oauthenvioweb(final Context context, final Taboauth taboauth, final String scaminho, final int iurl_atual) {
        new Thread() {
            public void run() {
                int iurl=10;
                Fugeral fugeral=new Fugeral();
                fugeral.teminternet(context);
                for(int ind=0;ind<=iurl;ind++){}
            }
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}

/*
 * Reports the courier's shutdown position to the server as soon as it is constructed. It reads the
 * stored condutor record, builds the OAuth record from it and closes the database. It then posts a
 * JSON body with latitude, longitude and the current date-time to the condutor's link, followed by
 * "api/desliga/" and the condutor id.
 */
package br.pelbero.terminal.motoboy.desliga;

import android.app.Activity;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Desliga {

    public Desliga(final Activity activity, double latitude, double longitude) {
        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        BDcadcondutor bDcadcondutor = new BDcadcondutor(activity);
        tabcadcondutor = bDcadcondutor.Consultar(tabcadcondutor);
        final Taboauth taboauth = new Clientoauth(activity, tabcadcondutor).getTaboauth();
        bDcadcondutor.fecharTabcadcondutor();
        // No slash is added between link and path. For example, a link ending in "/" with condutor
        // id 7 gives that link plus "api/desliga/7".
        final String surl = tabcadcondutor.getLink() + "api/desliga/" + tabcadcondutor.getCondutor_id();

        final JSONObject json = new JSONObject();
        try {
            // Coordinates are sent as strings, not as JSON numbers.
            json.put("latitude", String.valueOf(latitude));
            json.put("longitude", String.valueOf(longitude));
            json.put("datahora", new Fugeral().getdataatual(3));
        } catch (Exception e) {}

        // a tela fecha em seguida: envia em segundo plano
        new Thread() {
            public void run() {
                try {
                    // Any failure of the post is ignored, so the caller never learns whether the
                    // server got it.
                    new Httpwebjsonoauth().doPost(activity, taboauth, "", surl, json, "UTF-8");
                } catch (Exception erro) {}
            }
        }.start();
    }
}

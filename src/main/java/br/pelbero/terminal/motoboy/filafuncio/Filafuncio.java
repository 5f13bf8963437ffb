/*
 * Sends the device's position and the current time to the server's filafuncio endpoint for the
 * stored condutor, and hands the reply to Maintelaservicos on the UI thread. The constructor does
 * all the work: it reads the condutor record, gets OAuth settings from it, closes that database,
 * builds the JSON, then posts from a new thread so the caller is not blocked.
 */
package br.pelbero.terminal.motoboy.filafuncio;

import android.app.Activity;

import br.pelbero.terminal.motoboy.Maintelaservicos;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Filafuncio {

    public Filafuncio(final Activity activity, double latitude, double longitude) {
        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        BDcadcondutor bDcadcondutor = new BDcadcondutor(activity);
        tabcadcondutor = bDcadcondutor.Consultar(tabcadcondutor);
        final Taboauth taboauth = new Clientoauth(activity, tabcadcondutor).getTaboauth();
        bDcadcondutor.fecharTabcadcondutor();
        // The stored link is followed directly by api/filafuncio/, so the link must already end
        // with a slash.
        final String surl = tabcadcondutor.getLink() + "api/filafuncio/" + tabcadcondutor.getCondutor_id();

        final JSONObject json = new JSONObject();
        try {
            json.put("latitude", String.valueOf(latitude));
            json.put("longitude", String.valueOf(longitude));
            json.put("datahora", new Fugeral().getdataatual(3));
        } catch (Exception e) {}

        new Thread() {
            public void run() {
                Httpwebjsonoauth httpweb = new Httpwebjsonoauth();
                try {
                    httpweb.doPost(activity, taboauth, "", surl, json, "UTF-8");
                } catch (Exception erro) {}
                // These are read even when doPost threw, so the screen gets whatever httpweb holds
                // at that point.
                final String sretornojson = httpweb.getRetorno();
                final int ihttpretorno = httpweb.getHttpretorno();
                // devolve o resultado para a tela
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Maintelaservicos.retornofilafuncio(activity, sretornojson, ihttpretorno);
                    }
                });
            }
        }.start();
    }
}

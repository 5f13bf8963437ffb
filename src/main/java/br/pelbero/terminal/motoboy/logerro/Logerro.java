/*
 * Builds one error-log record and posts it to the remote API, all inside the constructor. It reads
 * the stored conductor record for the base link and conductor id, and prefixes the message with
 * the Android SDK level and a fixed version text. It runs origin and message through
 * escondeconteudo mode 2 and collects OAuth data. It then hands a five-field JSON object to
 * Logerroweb, which sends it on its own thread.
 */
package br.pelbero.terminal.motoboy.logerro;

import android.content.Context;
import android.os.Build;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;

import org.json.JSONObject;

public class Logerro {
    public Logerro(Context cContext,String ssorigem,String sssmensagem) {
        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        Fugeral fugeral = new Fugeral();
        BDcadcondutor bDcadcondutor = new BDcadcondutor(cContext);
        // Consultar returns the filled conductor record; the link and id read below come from it,
        // so it must run first.
        tabcadcondutor = bDcadcondutor.Consultar(tabcadcondutor);
        // Link , Condutor
        String surl = tabcadcondutor.getLink();
        String condutor_id = tabcadcondutor.getCondutor_id();
        String smensagem = " Versao Android: " + Build.VERSION.SDK_INT + " Versao 2.96 " + sssmensagem;
        smensagem = fugeral.escondeconteudo(2, smensagem);
        String sorigem = fugeral.escondeconteudo(2, ssorigem);

        Taboauth taboauth = new Taboauth();
        Clientoauth clientoauth = new Clientoauth(cContext,tabcadcondutor);
        taboauth = clientoauth.getTaboauth();

        // The conductor database is closed only after every read from it above has finished.
        bDcadcondutor.fecharTabcadcondutor();
        String surlpainel =  "api/logerro/" + condutor_id;
        // Position is not collected here, so latitude and longitude are always sent as the text
        // "0.0".
        double dblatitude = 0.0;
        double dblongitude = 0.0;
        String slatitude = String.valueOf(dblatitude);
        String slongitude = String.valueOf(dblongitude);
        String datahora = fugeral.getdataatual(3);
        // Keys and values sit in two parallel lists, and the key at index r pairs with the value
        // at index r, so both lists must be filled in the same order.
        ArrayList<String> tslocal_ch = new ArrayList<String>();
        ArrayList<String> tslocal_vl = new ArrayList<String>();
        tslocal_ch.clear();
        tslocal_ch.add("datahora");
        tslocal_ch.add("latitude");
        tslocal_ch.add("longitude");
        tslocal_ch.add("origem");
        tslocal_ch.add("mensagem");

        tslocal_vl.clear();
        tslocal_vl.add(datahora);
        tslocal_vl.add(slatitude);
        tslocal_vl.add(slongitude);
        tslocal_vl.add(sorigem);
        tslocal_vl.add(smensagem);
        // No separator is added, so the stored link must end with a slash: a link ending in "/"
        // and id 7 give the link followed by "api/logerro/7".
        String urlcompleta = surl + surlpainel;
        JSONObject json = new JSONObject();
        int ivezes = tslocal_ch.size();
        for (int r = 0; r < ivezes; r++) {
            String schave = tslocal_ch.get(r).toString();
            String svalor = tslocal_vl.get(r).toString();
            if (svalor == null) {
                continue;
            }
            try {
                // A failed put is swallowed, so that field is left out of the JSON.
                json.put(schave, svalor);
            } catch (Exception e) {
            }
        }
        // Building Logerroweb starts the send at once, with imostratela 0 and an empty sloginapi;
        // this constructor returns without waiting for a reply.
        try {
            // Envia o log de erro para a API em segundo plano
            Logerroweb logerroweb = new Logerroweb(cContext,taboauth, 0, "", urlcompleta, json);
        } catch (Exception e) {}
    }
}

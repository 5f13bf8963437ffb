/*
 * Records a position locally and posts it to the server's rastreamento endpoint. The constructor
 * loads the condutor record, builds its OAuth settings, closes that database and calls enviar;
 * Enviorastreamento calls enviar directly with its own values. In enviar the local cadgps write is
 * tried first whatever the connectivity, and the upload follows only when Fugeral reports
 * internet.
 */
package br.pelbero.terminal.motoboy.rastreamento;

import android.content.Context;

import br.pelbero.terminal.motoboy.avisochegada.Avisochegadaweb;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.gps.BDcadgps;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import org.json.JSONObject;

public class Rastreamento {

    public Rastreamento(Context cContext, double latitude, double longitude, int imostratela, String sacres) {
        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        BDcadcondutor bDcadcondutor = new BDcadcondutor(cContext);
        tabcadcondutor = bDcadcondutor.Consultar(tabcadcondutor);
        Taboauth taboauth = new Clientoauth(cContext, tabcadcondutor).getTaboauth();
        bDcadcondutor.fecharTabcadcondutor();
        enviar(cContext, taboauth, tabcadcondutor.getLink(), tabcadcondutor.getCondutor_id(), latitude, longitude, sacres);
    }

    // grava a posicao em cadgps e envia para api/rastreamento
    static void enviar(Context cContext, Taboauth taboauth, String surl, String scondutor_id,
                       double latitude, double longitude, String sacres) {
        Fugeral fugeral = new Fugeral();
        // A single timestamp is used for both the stored row and the JSON, so the two match.
        String datahora = fugeral.getdataatual(3);
        try {
            Tabcadgps tabcadgps = new Tabcadgps();
            tabcadgps.setData(datahora);
            tabcadgps.setLatitude(latitude);
            tabcadgps.setLongitude(longitude);
            BDcadgps bdcadgps = new BDcadgps(cContext);
            bdcadgps.Gravar(cContext, tabcadgps);
            // Any failure in the local write is swallowed, so the upload still goes ahead.
            bdcadgps.fechar();
        } catch (Exception e) {}

        JSONObject json = new JSONObject();
        try {
            json.put("latitude", String.valueOf(latitude));
            json.put("longitude", String.valueOf(longitude));
            json.put("datahora", datahora);
            // bateria is always sent as the fixed text 0.
            json.put("bateria", "0");
            json.put("acres", sacres);
        } catch (Exception e) {}
        // With no connection the position stays only in cadgps; nothing here sends it later.
        if (fugeral.teminternet(cContext)) {
            new Avisochegadaweb(cContext, taboauth, "", surl + "api/rastreamento/" + scondutor_id, json);
        }
    }
}

package br.pelbero.terminal.motoboy.rastreamento;

import android.content.Context;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.gps.BDcadgps;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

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
    static void enviar(Context cContext, final Taboauth taboauth, String surl, String scondutor_id,
                       double latitude, double longitude, String sacres) {
        Fugeral fugeral = new Fugeral();
        String datahora = fugeral.getdataatual(3);
        try {
            Tabcadgps tabcadgps = new Tabcadgps();
            tabcadgps.setData(datahora);
            tabcadgps.setLatitude(latitude);
            tabcadgps.setLongitude(longitude);
            BDcadgps bdcadgps = new BDcadgps(cContext);
            bdcadgps.Gravar(cContext, tabcadgps);
            bdcadgps.fechar();
        } catch (Exception e) {}

        final JSONObject json = new JSONObject();
        try {
            json.put("latitude", String.valueOf(latitude));
            json.put("longitude", String.valueOf(longitude));
            json.put("datahora", datahora);
            json.put("bateria", "0");
            json.put("acres", sacres);
        } catch (Exception e) {}
        final String urlcompleta = surl + "api/rastreamento/" + scondutor_id;
        final Context cContext_task = cContext;
        new Thread() {
            public void run() {
                try {
                    if (!new Fugeral().teminternet(cContext_task)) {
                        return;
                    }
                    Httpwebjsonoauth httpweb = new Httpwebjsonoauth();
                    boolean reenvio = true;
                    // reenvia enquanto o doPost lancar excecao
                    while (reenvio) {
                        try {
                            httpweb.doPost(cContext_task, taboauth, "", urlcompleta, json, "UTF-8");
                            reenvio = false;
                        } catch (Exception erro) {}
                    }
                    // aguarda o codigo de retorno HTTP
                    while (httpweb.getHttpretorno() == 0) {
                    }
                } catch (Exception e) {}
            }
        }.start();
    }
}

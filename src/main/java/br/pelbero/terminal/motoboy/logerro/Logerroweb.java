/*
 * Posts a JSON body with OAuth data to a URL on a new thread started by the constructor, so the
 * caller never waits. The thread calls doPost once. If doPost throws, the loop stops with no
 * further try; otherwise the thread reads the HTTP code and reply body and polls until the code is
 * nonzero. The reply body is kept in sretornojson.
 */
package br.pelbero.terminal.motoboy.logerro;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Logerroweb {
    private String sretornojson = "";
    private Httpwebjsonoauth httpweb;
    private Context cContext_task;
    /**
     * Static, so all instances share it, and each new constructor call overwrites
     * imostratela_task.
     */
    private static View view_task;
    private static int imostratela_task;
    private static ProgressDialog dialog;

    public Logerroweb(Context cContext, Taboauth taboauth, int imostratela, String sloginapi , String surl , JSONObject jsonParam) {
        cContext_task = cContext;
        imostratela_task = imostratela;
        Thread threadpos = new Thread() {
            // Inicia a Thread
            public void run() {
                try {
                    Fugeral fugeral = new Fugeral();
                    httpweb = new Httpwebjsonoauth();
                    boolean bconectou = false;
                    int ihttpretorno = 0;
                    // Repete o envio enquanto o doPost lançar exceção
                    while (!bconectou) {
                        try {
                            httpweb.doPost(cContext_task, taboauth,sloginapi, surl, jsonParam, "UTF-8");
                            bconectou = true;
                        } catch (Exception e) {
                            bconectou = false;
                            break; // sem token ou sem resposta: não repete
                        }
                        ihttpretorno = httpweb.getHttpretorno();
                        sretornojson = httpweb.getRetorno();
                        // Aguarda o código de retorno HTTP
                        while (ihttpretorno == 0) {
                            ihttpretorno = httpweb.getHttpretorno();
                        }
                        break;
                    }
                } catch (Exception e) {}
            } // Run
        };
        threadpos.start();
    }
}

/*
 * Sends the current position through Rastreamento.enviar, using the URL, condutor id and OAuth
 * settings the caller supplies and an empty acres value.
 */
package br.pelbero.terminal.motoboy.rastreamento;

import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.oauth.Taboauth;

public class Enviorastreamento {

    public Enviorastreamento(Context cContext, View view, Gpsnovo gpsnovo, Taboauth taboauth, int imostratela,
                             String surl, String surloriginal, String scondutor_id) {
        double dlatitude = gpsnovo.getLatitude();
        double dlongitude = gpsnovo.getLongitude();
        // Both zero means no fix has been read yet, so it tries once more through Localizacao,
        // which may also return zeros.
        if (dlatitude == 0 && dlongitude == 0) {
            Tabcadgps tabcadgps = gpsnovo.Localizacao(cContext);
            dlatitude = tabcadgps.getLatitude();
            dlongitude = tabcadgps.getLongitude();
        }
        Rastreamento.enviar(cContext, taboauth, surl, scondutor_id, dlatitude, dlongitude, "");
    }
}

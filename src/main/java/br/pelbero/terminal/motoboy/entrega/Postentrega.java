/*
 * Uploads every delivery the app has marked for sending for one driver, with one POST per
 * delivery. Fazpostentrega reads the pending rows through BDcadentrega.listamobile and resolves
 * one position for the whole batch. For each delivery it collects photos and signatures from their
 * own tables into JSON arrays with fazimagem, builds the request body, and starts a
 * Postentregaweb. That object posts on its own thread and deletes the local row when the server
 * echoes the id. Fazpostentrega therefore returns before any upload finishes, and it always
 * returns an empty string.
 */
package br.pelbero.terminal.motoboy.entrega;

import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Postentrega {

    // envia as entregas marcadas no app (mobile='T'), uma requisição por entrega
    public static String Fazpostentrega(Context cContext,
                                        View view,
                                        Gpsnovo gps_task,
                                        Taboauth oauth,
                                        int mostratela,
                                        String url,
                                        String condutor_id) {

        BDcadentrega dcadentrega = new BDcadentrega(cContext);
        // The delivery database is closed right after this read and before any upload starts; each
        // Postentregaweb opens its own connection when it needs to delete a row.
        List<Tabcadentrega> listaentrega = dcadentrega.listamobile(condutor_id);
        dcadentrega.fecharTabcadentrega();
        // With nothing pending, the method returns early without touching the GPS or the photo and
        // signature tables.
        if (listaentrega.size() == 0) {
            return "";
        }

        // gps_task may be null, in which case a new Gpsnovo is built just for this batch.
        Gpsnovo gps_work = gps_task;
        if (gps_work == null) {
            gps_work = new Gpsnovo(cContext);
        }
        double rlatitude = gps_work.getLatitude();
        double rlongitude = gps_work.getLongitude();
        //  nao localizou por ja usa em outro app?
        if (rlatitude == 0 && rlongitude == 0) {
            Tabcadgps tcadgps = gps_work.Localizacao(cContext);
            rlongitude = tcadgps.getLongitude();
            rlatitude = tcadgps.getLatitude();
        }

        Fugeral fuc = new Fugeral();
        BDcadentregafoto dcadentregafoto = new BDcadentregafoto(cContext);
        BDcadentregaassi dcadentregaassi = new BDcadentregaassi(cContext);
        // The photo and signature databases stay open for the whole loop and are closed in
        // finally, even if a query throws.
        try { for (Tabcadentrega tabcadentrega : listaentrega) {
            String scadentrega_id = fuc.inttostr(tabcadentrega.getCadentrega_id());
            JSONArray jsonfotos = new JSONArray();
            for (Tabcadentregafoto tfoto : dcadentregafoto.fazlistar(tabcadentrega.getCadentrega_id())) {
                // fazimagem skips rows with an empty simagem, so qtdefoto counts only images
                // actually placed in the array: three photo rows with one blank image give
                // qtdefoto "2".
                fazimagem(jsonfotos, tfoto.getId(), tfoto.getLatitude(), tfoto.getLongitude(), tfoto.getSimagem());
            }
            JSONArray jsonassis = new JSONArray();
            for (Tabcadentregaassi tassi : dcadentregaassi.fazlistar(tabcadentrega.getCadentrega_id())) {
                fazimagem(jsonassis, tassi.getId(), tassi.getLatitude(), tassi.getLongitude(), tassi.getSimagem());
            }
            JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("cadentrega_id", scadentrega_id);
                jsonParam.put("entrega_id", fuc.inttostr(tabcadentrega.getEntrega_id()));
                jsonParam.put("codempre", fuc.inttostr(tabcadentrega.getCodempre()));
                jsonParam.put("status", tabcadentrega.getStatus());
                jsonParam.put("datamobile", tabcadentrega.getDatamobile());
                // Local and server field names differ here: supervisor is sent as quemrecebeu and
                // pendencia as obser.
                jsonParam.put("quemrecebeu", tabcadentrega.getSupervisor());
                jsonParam.put("obser", tabcadentrega.getPendencia());
                jsonParam.put("latitude", String.valueOf(rlatitude));
                jsonParam.put("longitude", String.valueOf(rlongitude));
                jsonParam.put("bateria", "0");
                jsonParam.put("qtdefoto", fuc.inttostr(jsonfotos.length()));
                jsonParam.put("qtdeassi", fuc.inttostr(jsonassis.length()));
                // fotos and assinas are left out of the body entirely when empty, rather than sent
                // as empty arrays.
                if (jsonfotos.length() > 0) {
                    jsonParam.put("fotos", jsonfotos);
                }
                if (jsonassis.length() > 0) {
                    jsonParam.put("assinas", jsonassis);
                }
            } catch (Exception ig) { }
            // The constructor starts the upload thread and returns at once; the scadentrega_id
            // passed here is the value the server reply must echo before the local row is deleted.
            new Postentregaweb(cContext, oauth, url + "api/entregamobiles/" + condutor_id + "/", jsonParam, scadentrega_id);
        } } finally {
            dcadentregafoto.fecharTabcadentregafoto();
            dcadentregaassi.fecharTabcadentregaassi();
        }
        return "";
    }

    // uma foto ou assinatura no formato de api/osmobiles
    private static void fazimagem(JSONArray jsonimagens, long lid, double dlatitude, double dlongitude, String simagem) {
        // A null or empty image adds nothing, which keeps the array length equal to the number of
        // images that have content.
        if (simagem == null || simagem.length() == 0) {
            return;
        }
        try {
            JSONObject jsonimagem = new JSONObject();
            // Every value goes out as a string, including the numeric row id and the coordinates.
            jsonimagem.put("app_id", String.valueOf(lid));
            jsonimagem.put("latitude", String.valueOf(dlatitude));
            jsonimagem.put("longitude", String.valueOf(dlongitude));
            jsonimagem.put("imagem", simagem);
            jsonimagem.put("base64", "F");
            jsonimagens.put(jsonimagem);
        } catch (Exception ig) { }
    }
}

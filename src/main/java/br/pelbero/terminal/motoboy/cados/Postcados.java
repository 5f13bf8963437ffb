/*
 * Uploads orders that are marked closed in the local cados table, each with its photos and
 * signatures, and then removes them locally. FazPostcados opens one database handle and walks the
 * closed rows. For each row it loads the order plus its photo and signature lists, and passes them
 * to gravaweb. gravaweb assembles a JSON payload and hands it to Postcadosweb, which posts it on a
 * background thread. darbaixa is called back from that thread after an HTTP 200 reply. It opens
 * its own handle and deletes the order's rows from all three tables.
 */
package br.pelbero.terminal.motoboy.cados;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import br.pelbero.terminal.motoboy.BDTerminal;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Postcados {

    ////////////////////
    // retorno erro   //
    //     vazio = ok //
    ////////////////////


   public static String FazPostcados(Context cContext,
                                     View view,
                                     Gpsnovo gps_task,
                                     Taboauth oauth,
                                     int mostratela,
                                     String url,
                                     String condutor_id) {

       // rretorno is never reassigned, so the method always returns an empty string, which the
       // header marks as success.
       String rretorno = "";
       BDcados dcados = new BDcados(cContext);
       List<Tabcadosassi> listacadosassi = new ArrayList<>();
       BDcadosassi dcadosassi = new BDcadosassi(cContext);
       List<Tabcadosfoto> listacadosfoto = new ArrayList<>();
       BDcadosfoto dcadosfoto = new BDcadosfoto(cContext);

       BDTerminal banco = new BDTerminal(cContext);
       SQLiteDatabase db = null;
       // If the first getWritableDatabase call throws, it is tried once more; a second failure
       // propagates out of the method.
       try {
           db = banco.getWritableDatabase();
       } catch (Exception err) {
           if (db != null) db.close();
           db = null;
           db = banco.getWritableDatabase();
       }

             // Only rows with fechado = 'T' are selected, ordered by cados_id then cadosende_id;
             // the query is a fixed literal, so no input is spliced into it.
             String sordem = "select os.cados_id,os.cadosende_id,os._id from cados os " +
                             " where " +
                             "os.fechado" + " = '" + "T" + "'" +
                             "  order by os.cados_id,os.cadosende_id ";

            Cursor cursor = null;
            int cados_id = 0;
            int cadosende_id = 0;
            int os_id = 0;

            // If rawQuery throws, the handle is closed and cursor stays null, so the loop is
            // skipped and nothing is sent.
            try {try {cursor = db.rawQuery(sordem, null);
            } catch (Exception e) {  db.close(); cursor = null;
            }
            while (cursor != null && cursor.moveToNext()) {
                // If reading a column throws, os_id keeps the previous row's value (0 on the first
                // row), and the lookup below uses that id.
                try {
                    int irecno = cursor.getCount();
                    String sid = cursor.getString(0);
                    cados_id = cursor.getInt(0);
                    cadosende_id = cursor.getInt(1);
                    String sende = cursor.getString(1);
                    os_id = cursor.getInt(2);
                } catch (Exception e) {
                }
                // The same open handle is passed to each helper while this cursor is still reading
                // from it.
                Tabcados tcados = dcados.consultacadosweb(db, os_id);
                listacadosfoto.clear();
                // fazlistar's result replaces the list; the clear() before it empties the previous
                // row's list, which gravaweb has already turned into JSON.
                listacadosfoto = dcadosfoto.fazlistar(db, tcados);
                listacadosassi.clear();
                listacadosassi = dcadosassi.fazlistar(db, tcados);
                // gravaweb builds the payload synchronously but the post runs on another thread,
                // so the loop moves on without waiting for the server; rows are removed only
                // later, by that thread.
                gravaweb(cContext, gps_task, oauth, mostratela, url, condutor_id, tcados,listacadosfoto,listacadosassi);
            }
           } finally { if (cursor != null) {
                try { cursor.close();} catch (Exception ig) {}
                try {db.close();} catch (Exception ig) {}}}
        // Final guard: isOpen keeps close from being called on a handle the earlier paths already
        // closed.
        if (db.isOpen()) {   try {db.close();} catch (Exception ig) {}
        }
        return rretorno;
    }

    /**
     * Builds one JSON payload for a closed order, with its photos and signatures, and passes it to
     * Postcadosweb for upload.
     */
    private static void gravaweb(Context cContext,
                                     Gpsnovo gps_task,
                                     Taboauth oauth,
                                     int mostratela,
                                     String url,
                                     String condutor_id,
                                     Tabcados tabcados,
                                     List<Tabcadosfoto> listacadosfoto,
                                     List<Tabcadosassi> listacadosassi
                                     ) {
        // nomeCampo and conteudoCampo are parallel lists: the i-th name is paired with the i-th
        // value, so both must keep the same 17-entry order.
        List<String> nomeCampo = new ArrayList<>();      // lista de campos a ser salvos
        List<String> conteudoCampo =  new ArrayList<>(); // contedos
        JSONObject jsonParam = new JSONObject();
        JSONObject jsonfoto = new JSONObject();
        JSONArray jsonfotos = new JSONArray();
        JSONObject jsonassi = new JSONObject();
        JSONArray jsonassis = new JSONArray();

        // When no GPS task is passed, a new Gpsnovo is created from the context.
        Gpsnovo gps_work = gps_task;
        if (gps_work == null) {
            gps_work = new Gpsnovo(cContext);
        }

        double rlatitude = 0;
        double rlongitude = 0;
        if (gps_work != null) {
            rlatitude = gps_work.getLatitude();
            rlongitude  = gps_work.getLongitude();
        }
        //  nao localizou por ja usa em outro app?
        if (rlatitude == 0 && rlongitude == 0) {
            // tenta por aqui
            Tabcadgps tcadgps = new Tabcadgps();
            // This fallback runs only when both coordinates are exactly 0.0; the values from
            // Localizacao then replace both.
            tcadgps = gps_work.Localizacao(cContext);
            rlongitude = tcadgps.getLongitude();
            rlatitude = tcadgps.getLatitude();
        }

        Fugeral fuc = new Fugeral();
        // The endpoint is url plus "api/osmobiles/<condutor_id>/"; for condutor_id "7" it becomes
        // url followed by "api/osmobiles/7/", so url needs its own trailing slash.
        String surlwork = "api/osmobiles/" + condutor_id + "/";
        String rlat = String.valueOf(rlatitude);
        String rlong = String.valueOf(rlongitude);
        String url_saida = url+surlwork;
        String scados_id = "";
        String scadosende_id = "";
        String scodempre = "";
        String sos_id = "";
        String srlat = "";
        String srlong = "";
        String srbat = "";
        String sfechado = "";
        String sdatafechado = "";
        String snomelegivel = "";
        String sobser = "";
        String shoraesperaini = "";
        String shoraesperafin = "";
        String sqhoraespera = "";
        String sqtdefoto = "";
        String sqtdeassi = "";
        String skey = "";

                    nomeCampo.clear();
                    nomeCampo.add("cados_id");
                    nomeCampo.add("cadosende_id");
                    nomeCampo.add("codempre");
                    nomeCampo.add("os_id");
                    nomeCampo.add("latitude");
                    nomeCampo.add("longitude");
                    nomeCampo.add("bateria");
                    nomeCampo.add("fechado");
                    nomeCampo.add("datafechado");
                    nomeCampo.add("quemrecebeu");
                    nomeCampo.add("obser");
                    nomeCampo.add("horaesperaini");
                    nomeCampo.add("horaesperafin");
                    nomeCampo.add("qhoraespera");
                    nomeCampo.add("qtdefoto");
                    nomeCampo.add("qtdeassi");
                    nomeCampo.add("seguranca");


                    String field = "";
                    String valor = "";
                    String base64valor = "";
                    boolean btemfoto = false;
                    boolean btemassi = false;

           // btemfoto and btemassi follow list size, not how many items pass the non-empty image
           // check, so "fotos" can be an empty array; qtdefoto and qtdeassi also count skipped
           // items.
           int tamlistafoto = listacadosfoto.size();
           int tamlistassi = listacadosassi.size();
           if (tamlistafoto > 0) {
               btemfoto = true;
           }
           if (tamlistassi > 0) {
               btemassi = true;
           }
                    sqtdeassi = fuc.inttostr(tamlistassi);
                    sqtdefoto = fuc.inttostr(tamlistafoto);
                    scados_id = fuc.inttostr(tabcados.getCados_id());
                    scadosende_id = fuc.inttostr(tabcados.getCadosende_id());
                    scodempre = fuc.inttostr(tabcados.getCodempre());
                    sos_id = fuc.inttostr(tabcados.getOs_id());
                    srlat = rlat;
                    srlong = rlong;
                    // The battery level is always sent as "0".
                    srbat = "0";
                    sfechado = tabcados.getFechado();
                    sdatafechado = tabcados.getDatafechado();
                    snomelegivel = tabcados.getNomelegivel();
                    sobser = tabcados.getObser();
                    shoraesperaini = tabcados.getHoraesperaini();
                    shoraesperafin = tabcados.getHoraesperafin();
                    sqhoraespera = tabcados.getQhoraespera();
                    int icados_id = tabcados.getCados_id();
                    int icadosende_id = tabcados.getCadosende_id();
                    String sdataatual = fuc.getdataatual(1);
                    // The security key is built from each id formatted by strzero with width 8,
                    // followed by getdataatual(1). The whole string is then passed through
                    // escondeconteudo(4, ...).
                    skey = fuc.strzero(icados_id,8)+fuc.strzero(icadosende_id,8)+sdataatual;
                    skey = fuc.escondeconteudo(4,skey);
                      conteudoCampo.clear();
                      // The ids go through escondeconteudo(3, ...) before sending, while codempre
                      // and the other fields are sent as read; the plain scados_id and
                      // scadosende_id are kept for Postcadosweb.
                      conteudoCampo.add(fuc.escondeconteudo(3,scados_id));
                      conteudoCampo.add(fuc.escondeconteudo(3,scadosende_id));
                      conteudoCampo.add(scodempre);
                      conteudoCampo.add(fuc.escondeconteudo(3,sos_id));
                      conteudoCampo.add(srlat);
                      conteudoCampo.add(srlong);
                      conteudoCampo.add(srbat);
                      conteudoCampo.add(sfechado);
                      conteudoCampo.add(sdatafechado);
                      conteudoCampo.add(snomelegivel);
                      conteudoCampo.add(sobser);
                      conteudoCampo.add(shoraesperaini);
                      conteudoCampo.add(shoraesperafin);
                      conteudoCampo.add(sqhoraespera);
                      conteudoCampo.add(sqtdefoto );
                      conteudoCampo.add(sqtdeassi );
                      conteudoCampo.add(skey);

       // Fotos da os
                    String sid = "";
                    // tamanho holds the image length; it stays 0 when the image is null, because
                    // the exception from length() is caught, and that item is skipped.
                    long tamanho = 0;

              // qualquer erro interrompe o envio das fotos restantes
              try {
                   int tamanholista  = listacadosfoto.size();
                   for (int i = 0; i < tamanholista; i++) {
                          // skey is reused to hold the image; its key value was already added to
                          // conteudoCampo, so this does not change the seguranca entry.
                          skey = listacadosfoto.get(i).getSimagem();
                          tamanho = 0;
                         try { tamanho = skey.length(); } catch (Exception ig) {}
                         if (tamanho > 0) {
                             // Each photo becomes an object with app_id, latitude, longitude,
                             // imagem and base64 "F", all as strings.
                             jsonfoto = new JSONObject();
                             field = "app_id";
                             sid = String.valueOf(listacadosfoto.get(i).getId());
                             jsonfoto.put("app_id",sid);
                             field = "latitude";
                             valor = String.valueOf(listacadosfoto.get(i).getLatitude());
                             jsonfoto.put("latitude",valor);
                             field = "longitude";
                             valor = String.valueOf(listacadosfoto.get(i).getLongitude());
                             jsonfoto.put("longitude",valor);
                             field = "imagem";
                             jsonfoto.put("imagem",skey);
                             field = "base64";
                             jsonfoto.put("base64", "F");
                             field = "base64";
                             jsonfotos.put(jsonfoto);
                         }
                  }
              } catch (Exception ig2) { }
       // Fotos da os
       // assinas da os
              // qualquer erro interrompe o envio das assinaturas restantes
              try {
                    String sassi = "";
                      // Signatures use the same layout as photos; one with a null or empty image
                      // is skipped.
                      for (int i = 0; i < tamlistassi; i++) {
                             sassi = listacadosassi.get(i).getSimagem();
                             tamanho = 0;
                               try { tamanho = sassi.length(); } catch (Exception ig) {}
                             if (tamanho > 0) {
                                 jsonassi = new JSONObject();
                                 field = "app_id";
                                 String sappid = String.valueOf(listacadosassi.get(i).getId());
                                 jsonassi.put("app_id",sappid);
                                 field = "latitude";
                                 String slat = String.valueOf(listacadosassi.get(i).getLatitude());
                                 jsonassi.put("latitude", slat);
                                 field = "longitude";
                                 slat = String.valueOf(listacadosassi.get(i).getLongitude());
                                 jsonassi.put("longitude", slat);
                                 field = "imagem";
                                 jsonassi.put("imagem", sassi);
                                 field = "base64";
                                 jsonassi.put("base64", "F");
                                 field = "base64";
                                 jsonassis.put(jsonassi);
                             }
                      }
                 } catch (Exception ig2) { }
       // assinas da os
          int tamcampo = nomeCampo.size();
          // Copies the name/value pairs into jsonParam; a null value leaves its key out instead of
          // sending JSON null.
          try {
               for (int i = 0; i < tamcampo; i++) {
                    field = nomeCampo.get(i).toString();
                    valor = conteudoCampo.get(i);
                    if (valor != null) {
                        try{ jsonParam.put(field, valor);
                        }catch (Exception ig) { }
                    }
               }
          } catch (Exception ig) { }
         // Each array is attached only when its source list was non-empty.
         if (btemfoto) {
            try { jsonParam.put("fotos",jsonfotos);} catch (Exception alfo) { } }
         if (btemassi) {
             try { jsonParam.put("assinas",jsonassis);} catch (Exception alfo) { } }

          try {
              // Constructing Postcadosweb starts its upload thread and the instance is not kept;
              // the plain ids travel with it for the later delete.
              Postcadosweb par = new Postcadosweb(cContext,
                      oauth,
                      url_saida,
                      mostratela,
                      "Basic YXBwbW90b2JveWdldG9zOm1hcmlhMzM=",
                      jsonParam,
                      scados_id,
                      scadosende_id);
          } catch (Exception salva) { }
        }

    /**
     * Deletes one order and its photo and signature rows, matching cados_id and cadosende_id bound
     * as parameters; Postcadosweb calls it after a 200 reply.
     */
    public static void darbaixa(Context cContext, String scados_id,String scadosende_id ) {
        BDTerminal banco = null;
        SQLiteDatabase db = null;
        banco = new BDTerminal(cContext);
        // The handle is opened outside the try, so a failure here propagates with nothing to
        // close.
        db = banco.getWritableDatabase();
        try {
            // No transaction is opened, so if one delete throws, the later ones are skipped and
            // the earlier ones stay applied.
            String sordem = "delete from cados  WHERE cados_id = ?";
            sordem = sordem + " and cadosende_id = ?";
            db.execSQL(sordem, new Object[] {scados_id, scadosende_id});
            sordem = "delete from cadosfoto  WHERE cados_id = ?";
            sordem = sordem + " and cadosende_id = ?";
            db.execSQL(sordem, new Object[] {scados_id, scadosende_id});
            sordem = "delete from cadosassi  WHERE cados_id = ?";
            sordem = sordem + " and cadosende_id = ?";
            db.execSQL(sordem, new Object[] {scados_id, scadosende_id});
        } finally {    try {db.close();} catch (Exception ig) {}}
    }
}

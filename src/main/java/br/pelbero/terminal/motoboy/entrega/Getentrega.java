/*
 * Downloads the driver's deliveries on a background thread and stores them through BDcadentrega.
 * It reuses Getcados.baixajson with the path api/entregamobiles/<driver id>/, so the connectivity
 * check, the single GET and the 200-only rule are the same as for service orders. The body is
 * parsed by Gson into Tabcadentrega objects and handed to Fazlistagrava, with the database closed
 * in finally. Exceptions inside the thread are caught and dropped.
 */
package br.pelbero.terminal.motoboy.entrega;

import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.cados.Getcados;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Taboauth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Getentrega {

    public Getentrega(final Context cContext,
                      final View view,
                      Gpsnovo gpsnovo,
                      final Taboauth oauth,
                      final int imostratela,
                      final String surl,
                      String surloriginal,
                      final String scondutor_id) {

        new Thread() {
                public void run() { try {
                                      String sretornojson = Getcados.baixajson(cContext, oauth, imostratela, surl + "api/entregamobiles/" + scondutor_id + "/");
                                      if (sretornojson != null) {
                                          List<Tabcadentrega> lista = new Gson().fromJson(sretornojson,
                                                  new TypeToken<List<Tabcadentrega>>(){}.getType());
                                          // The local store is touched only when baixajson
                                          // returned a body, so an offline or non-200 attempt
                                          // leaves the existing delivery rows as they were.
                                          BDcadentrega dcadentrega = new BDcadentrega(cContext);
                                          try { dcadentrega.Fazlistagrava(cContext, view, lista);
                                          } finally { dcadentrega.fecharTabcadentrega(); }
                                      }
                        } catch (Exception e) { }
                }
            }.start();
    }

}

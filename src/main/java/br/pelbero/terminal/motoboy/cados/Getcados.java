/*
 * Downloads the driver's service-order list on a background thread and stores it through BDcados.
 * The constructor builds the address from the base link plus api/osmobiles/<driver id>/ and calls
 * baixajson. It parses the returned JSON with Gson into Tabcados objects, passes them to
 * Fazlistagrava, and closes the database in a finally block. baixajson is also used by Getentrega:
 * it checks connectivity, issues one GET through Httpwebjsonoauth, waits for a nonzero status, and
 * returns the body only on 200 with non-empty text.
 */
package br.pelbero.terminal.motoboy.cados;

import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Getcados {

    public Getcados(final Context cContext,
                    final View view,
                    Gpsnovo gpsnovo,
                    final Taboauth oauth,
                    final int imostratela,
                    final String surl,
                    String surloriginal,
                    final String scondutor_id) {

        // The work runs off the calling thread, and any exception inside it, including a Gson
        // parse error, is caught and dropped, so the caller never learns whether the download
        // worked.
        new Thread() {
                public void run() { try {
                                      // surl is joined to the path with no separator, so it must
                                      // already end with a slash for the address to be well
                                      // formed.
                                      String sretornojson = baixajson(cContext, oauth, imostratela, surl + "api/osmobiles/" + scondutor_id + "/");
                                      if (sretornojson != null) {
                                          List<Tabcados> listadeos = new Gson().fromJson(sretornojson, new TypeToken<List<Tabcados>>(){}.getType());
                                          // The database is opened only when a body arrived, so an
                                          // offline or failed request leaves the stored rows
                                          // untouched; the finally closes it even if Fazlistagrava
                                          // throws.
                                          BDcados bdcados = new BDcados(cContext);
                                          try { bdcados.Fazlistagrava(cContext, view, listadeos);
                                          } finally { bdcados.fecharTabcados(); }
                                      }
                        } catch (Exception e) { }
                }
            }.start();
    }

    // GET da lista do condutor: o corpo quando o status e 200, senao null (tambem sem internet)
    public static String baixajson(Context cContext, Taboauth oauth, int imostratela, String surlcompleta) {
        if (!new Fugeral().teminternet(cContext)) {
            return null;
        }
        Httpwebjsonoauth httpweb = new Httpwebjsonoauth(); // cria o classe de conexao do app
        // The loop calls doGet at most once: success clears the flag, and an exception returns
        // null before any status is read.
        boolean benviando = true;
        while (benviando) {
            try {
                httpweb.doGet(cContext, oauth, imostratela, "", surlcompleta, "UTF-8");
                benviando = false;
            } catch (Exception e) { return null; } // falhou: nao repete nem espera o status
        }
        // status de retorno, 200 ta ok
        int ihttpretorno = httpweb.getHttpretorno();
        // Spins on getHttpretorno until it reports a nonzero value; there is no sleep or timeout,
        // so the method returns only once that value changes.
        while (ihttpretorno == 0) {
            ihttpretorno = httpweb.getHttpretorno();
        }
        String sretornojson = httpweb.getRetorno();
        // Example: status 200 with body "[]" returns "[]", which callers parse to an empty list;
        // status 200 with an empty body, or status 404, returns null.
        if (ihttpretorno == 200 && sretornojson != null && sretornojson.length() > 0) {
            return sretornojson;
        }
        return null;
    }
}

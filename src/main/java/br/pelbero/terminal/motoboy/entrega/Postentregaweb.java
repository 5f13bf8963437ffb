/*
 * Posts one delivery's JSON on a background thread and, when the server confirms it, deletes that
 * delivery from the local table. The thread checks connectivity, sends one POST through
 * Httpwebjsonoauth, and spins until a status is recorded. On 200 it reads the "retorno" field of
 * the reply, and only if that equals the expected cadentrega_id is the row removed through
 * BDcadentrega. Any other outcome leaves the row in the local table.
 */
package br.pelbero.terminal.motoboy.entrega;

import android.content.Context;

import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Postentregaweb {
    /**
     * These fields are written only by the background thread; they are private with no getters, so
     * the object that starts the thread gives no way to read them.
     */
    private Httpwebjsonoauth httpweb;
    private int ihttpretorno;
    private String sretornojson = "";

    public Postentregaweb(final Context cContext,
                          final Taboauth oauth,
                          final String url,
                          final JSONObject jsonParam,
                          final String scadentrega_id) {

        new Thread() {
                public void run() { try {
                                      Fugeral fuc = new Fugeral();
                                      boolean btem = fuc.teminternet(cContext);
                                      if (btem) {
                                              httpweb = new Httpwebjsonoauth(); // cria o classe de conexao do app
                                              boolean benviando = true;
                                              // doPost runs once: success clears the flag, and an
                                              // exception ends the thread without reading a status
                                              // or touching the database.
                                              while (benviando) {
                                                     try {
                                                           httpweb.doPost(cContext,
                                                                         oauth,
                                                                         "",
                                                                          url,
                                                                         jsonParam, "UTF-8");
                                                           benviando = false;
                                                     } catch (Exception e) { return; } // falhou: nao repete nem espera o status
                                              }
                                              ihttpretorno = httpweb.getHttpretorno();
                                              // Spins with no sleep until getHttpretorno becomes
                                              // nonzero.
                                              while (ihttpretorno == 0)    {
                                                     ihttpretorno = httpweb.getHttpretorno();
                                              }
                                              sretornojson = httpweb.getRetorno();

                                              // status de retorno, 200 ta ok: o servidor devolve o cadentrega_id gravado
                                              if (ihttpretorno == 200 && sretornojson != null && sretornojson.length() > 0) {
                                                  String snuenviado = "";
                                                  try {
                                                      // A reply that is not JSON or has no "retorno" field
                                                      // leaves snuenviado as "", so the comparison below
                                                      // fails for any non-empty id.
                                                      snuenviado = new JSONObject(sretornojson).getString("retorno");
                                                  } catch (Exception we) {
                                                  }
                                                  // Example: posting cadentrega_id "501" and receiving
                                                  // {"retorno":"501"} deletes row 501, while
                                                  // {"retorno":"502"} or status 500 keeps it.
                                                  if (snuenviado.equals(scadentrega_id)) {
                                                      BDcadentrega dcadentrega = new BDcadentrega(cContext);
                                                      dcadentrega.excluircadentrega_id(scadentrega_id);
                                                      dcadentrega.fecharTabcadentrega();
                                                  }
                                              }
                                      }
                        } catch (Exception e) { }
                }
            }.start();
    }

}

/*
 * Posts a JSON payload on a background thread and, after an HTTP 200 reply with a non-blank body,
 * records the receipt locally through Mainrecebido.gravarecebido. A progress dialog is shown for
 * the whole call and dismissed in the thread's finally. The connection, context, dialog and reply
 * are kept in static fields, so every instance shares them.
 */
package br.pelbero.terminal.motoboy.cados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.Mainrecebido;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Recebidoweb {
    /**
     * Because these fields are static, a later instance replaces the dialog, context and
     * connection that an earlier thread still reads.
     */
    private static Httpwebjsonoauth httpweb;

    private static String sretornojson = "";
    private static Context cContext_task;
    private static View view_task;


    private static ProgressDialog dialog;

    public Recebidoweb(Context cContext,
                       final Taboauth oauth,
                       final String senhahttp,
                       final String url,
                       final JSONObject jsonParam,
                       final String cados_id,
                       final String cadosende_id) {

        cContext_task = cContext;


        // The dialog is always shown here and dismissed in the finally whatever the outcome;
        // errors from dismiss are ignored.
        dialog = ProgressDialog.show(cContext, "Gravando as Informações ", "por favor aguarde...", false, true);


        new Thread() {
                public void run() { try {
                                          int iretorno;
                                          Fugeral fuc = new Fugeral();
                                          // Without a connection the thread returns before
                                          // posting; the finally still closes the dialog.
                                          if (!fuc.teminternet(cContext_task)) {
                                              return;
                                          }
                                          httpweb = new Httpwebjsonoauth(); // cria o classe de conexao do app
                                          boolean benviando = true;

                                          // The loop body runs once: success clears the flag, and
                                          // an exception returns without waiting for a status.
                                          while (benviando) {
                                                  try {

                                                      // Recebe passada por parametro
                                                      // oauth - tabao
                                                      // url - url do link local
                                                      // senhahttp - a senha do link
                                                      // jsonParam - o jsonparam para enviar a requisicao
                                                      httpweb.doPost(cContext_task,
                                                                     oauth,
                                                                     senhahttp,
                                                                      url,
                                                                     jsonParam,
                                                                     "UTF-8");

                                                      benviando = false;
                                                  } catch (Exception e) { return; } // falhou: nao repete nem espera o status
                                          }
                                          // status de retorno, 200 ta ok
                                           iretorno = httpweb.getHttpretorno();
                                          // retorno do servidor
                                           sretornojson = httpweb.getRetorno();
                                          // The body was read once, before this wait; only the
                                          // status is polled until it becomes nonzero.
                                          while (iretorno == 0)    {
                                              iretorno = httpweb.getHttpretorno();
                                          }
                                          /// tira se tiver algum espaco
                                          if (sretornojson != null) {
                                              // Trimming makes a body of only whitespace count as
                                              // empty below.
                                              sretornojson = sretornojson.trim();
                                          }

                                              if (iretorno == 200) {
                                                  if (sretornojson != null) {
                                                      int tam = sretornojson.length();
                                                      if (tam > 0) {
                                                          // The receipt is recorded with the constructor's
                                                          // cados_id and cadosende_id; the reply is checked
                                                          // only for being non-empty, not parsed.
                                                          Mainrecebido.gravarecebido(cContext_task,
                                                                  cados_id,
                                                                  cadosende_id);
                                                      }
                                                  }
                                              }

                        } catch (Exception e) { } finally { try { dialog.dismiss(); } catch (Exception dia) {} }

            }

            }.start();
    }

}

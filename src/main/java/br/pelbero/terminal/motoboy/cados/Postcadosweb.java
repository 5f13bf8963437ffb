/*
 * Posts a prepared JSON payload on a new thread and, when the server answers 200 with a body,
 * deletes the sent order locally through Postcados.darbaixa. The constructor stores the context
 * and ids in fields, optionally shows a progress dialog, starts the thread and returns at once.
 * The thread checks connectivity, posts once and waits for a nonzero status. It then reads the
 * "retorno" field of the reply. The dialog is dismissed in the finally on every path.
 */
package br.pelbero.terminal.motoboy.cados;

import android.app.ProgressDialog;
import android.content.Context;

import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Postcadosweb {
    /**
     * 30 * 1000 = 30000 milliseconds.
     */
    public static final int HTTP_TIMEOUT = 30 * 1000; // milliseconds
    private Httpwebjsonoauth httpweb;
    /**
     * ihttpretorno and sretornojson are written by the background thread, not by the constructor.
     */
    private int ihttpretorno;
    private String sretornojson = "";
    private Context cContext_task;
    private int imostratela_task;
    private String scados_id_task="";
    private String scadosende_id_task = "";
    /**
     * dialog is set only when mostratela is 1, the same condition under which the finally
     * dismisses it.
     */
    private ProgressDialog dialog;


    public Postcadosweb(Context cContext,
                          final Taboauth oauth,
                          final String url,
                          int mostratela,
                          final String senhahttp,
                          final JSONObject jsonParam,
                          String scados_id,
                          String scadosende_id) {

        cContext_task = cContext;
        scados_id_task=scados_id;
        scadosende_id_task = scadosende_id;
        imostratela_task = mostratela;

        if (mostratela == 1) {
          dialog = ProgressDialog.show(cContext, "Atualização das Informações 01 ", "por favor aguarde...", false, true);
        }

        new Thread() {
                public void run() { try {
                                      Fugeral fuc = new Fugeral();
                                      // With no connection nothing is posted and the local rows
                                      // stay, so a later run can send them again.
                                      boolean btem = fuc.teminternet(cContext);
                                      if (btem) {
                                              httpweb = new Httpwebjsonoauth(); // cria o classe de conexao do app
                                              boolean benviando = true;
                                              // The loop body runs once: success clears the flag,
                                              // and an exception returns, with the finally still
                                              // dismissing the dialog.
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
                                                                         jsonParam, "UTF-8");
                                                           benviando = false;
                                                     } catch (Exception e) { return; } // falhou: nao repete nem espera o status
                                             }


                                              // retorno do servidor
                                              sretornojson = httpweb.getRetorno();
                                              // retorno do servidor
                                              ihttpretorno = httpweb.getHttpretorno();
                                              // Spins until the connection object reports a
                                              // nonzero HTTP status.
                                              while (ihttpretorno == 0)    {
                                                     ihttpretorno = httpweb.getHttpretorno();
                                              }
                                              // status de retorno, 200 ta ok
                                              if (ihttpretorno == 200 && sretornojson != null) {
                                                  int tam = sretornojson.length();
                                                  if (tam > 0) {

                                                      String snuenviado = "";
                                                      try {
                                                          JSONObject json = new JSONObject(sretornojson);
                                                          // If the body is not JSON or lacks "retorno",
                                                          // snuenviado stays an empty string.
                                                          snuenviado = json.getString("retorno");
                                                      } catch (Exception we) {
                                                      }
                                                      // The server's retorno value is used as cados_id
                                                      // together with the stored scadosende_id;
                                                      // scados_id_task is not used for this delete.
                                                      Postcados.darbaixa(cContext_task,
                                                              snuenviado,
                                                              scadosende_id_task) ;

                                                  }
                                              }
                                          }
                        } catch (Exception e) { } finally { if (imostratela_task == 1) { dialog.dismiss(); } }

                }

            }.start();
    }

}

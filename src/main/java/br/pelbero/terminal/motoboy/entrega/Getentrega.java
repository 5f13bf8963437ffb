package br.pelbero.terminal.motoboy.entrega;

import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Getentrega {
    private Httpwebjsonoauth httpweb;
    private int ihttpretorno;
    private String sretornojson = "";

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
                                      Fugeral fuc = new Fugeral();
                                      boolean btem = fuc.teminternet(cContext);
                                      if (btem) {
                                              httpweb = new Httpwebjsonoauth(); // cria o classe de conexao do app
                                              boolean benviando = true;
                                              while (benviando) {
                                                     try {
                                                           httpweb.doGet(cContext,
                                                                         oauth,
                                                                         imostratela,
                                                                         "",
                                                                         surl + "api/entregamobiles/" + scondutor_id + "/",
                                                                         "UTF-8");
                                                           benviando = false;
                                                     } catch (Exception e) { }
                                              }
                                              ihttpretorno = httpweb.getHttpretorno();
                                              while (ihttpretorno == 0)    {
                                                     ihttpretorno = httpweb.getHttpretorno();
                                              }
                                              sretornojson = httpweb.getRetorno();

                                              // status de retorno, 200 ta ok
                                              if (ihttpretorno == 200 && sretornojson != null && sretornojson.length() > 0) {
                                                  List<Tabcadentrega> lista = new Gson().fromJson(sretornojson,
                                                          new TypeToken<List<Tabcadentrega>>(){}.getType());
                                                  BDcadentrega dcadentrega = new BDcadentrega(cContext);
                                                  dcadentrega.Fazlistagrava(cContext, view, lista);
                                                  dcadentrega.fecharTabcadentrega();
                                              }
                                      }
                        } catch (Exception e) { }
                }
            }.start();
    }

}

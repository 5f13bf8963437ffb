/*
 * Runs each time a broadcast arrives. It forwards the intent to startService, then loads the
 * driver's record and caches the link, driver id, client type and OAuth data in static fields; one
 * Gpsnovo instance is kept across broadcasts. With internet available it posts cados data, then
 * passes the current coordinates, or 0 and 0 without GPS, to Rastreamento, and for client type 1
 * it also posts deliveries. Several steps sit in try blocks whose failures are ignored, so the
 * later steps still run.
 */
package br.pelbero.terminal.motoboy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.pelbero.terminal.motoboy.cados.Postcados;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.entrega.Postentrega;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.rastreamento.Rastreamento;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class BroadcastReceiverAux extends BroadcastReceiver {



    /**
     * Static, so the value stays with the process between broadcasts and is overwritten on each
     * one.
     */
    public static String surlgeral;
    public static String surlgeralapi;
    public static String scondutor_idgeral;
    /**
     * Parsed from the stored tipocliente text; only the value 1 enables the delivery post.
     */
    public static int itipocliente = 0;
    /**
     * Created once and reused while the process lives; it stays null if its constructor throws,
     * and the code checks for that before use.
     */
    public static Gpsnovo gpsnovo  = null;
    private static Context context_geral;
     public static Taboauth taboauth =null;
    // -------------------------------------------------------------------------------------------



    @Override
    public void onReceive(Context context, Intent intent) {
        Fugeral fugeral = new Fugeral();
        // The received intent is handed on unchanged, so the service that starts is whichever one
        // the intent's component names.
        context.startService(intent);
        context_geral = context;
        // onReceive runs on the main thread, so all of fazalarme's work holds that thread until it
        // returns.
        fazalarme(context);
    }
    // -------------------------------------------------------------------------------------------

    private void fazalarme(Context cContext) {

        //------------------------------------------------------------------
        // variaveis globais de funçoes
        //------------------------------------------------------------------
        Fugeral fugeral = new Fugeral();
        String sacres = "";

        // Dados basico do login
        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        BDcadcondutor bdcadcondutor = new BDcadcondutor(cContext);
        // Consultar fills the passed Tabcadcondutor from the condutor table and returns it; the
        // link, id and client type below come from that result.
        tabcadcondutor = bdcadcondutor.Consultar(tabcadcondutor);  // Le dados da tabela de condutores



        //*****************************************************************************
        // captua o link de acesso web service
        //*****************************************************************************

        surlgeral = tabcadcondutor.getLink();
        // Both URL fields end up with the same link, and surlgeralapi is the one given to the post
        // calls.
        surlgeralapi = surlgeral = tabcadcondutor.getLink();
        scondutor_idgeral = tabcadcondutor.getCondutor_id();
        itipocliente = fugeral.strtoint(tabcadcondutor.getTipocliente());

        //***************************************************************
        taboauth = new Taboauth();

        Clientoauth clientoauth = new Clientoauth(cContext, tabcadcondutor);
        // The OAuth data is taken from Clientoauth before the condutor helper is closed on the
        // next line.
        taboauth = clientoauth.getTaboauth();
        bdcadcondutor.fecharTabcadcondutor();



        //------------------------------------------------------------------
        // precisa de conferir informaocao de gps
        //------------------------------------------------------------------

        // cria o gps o mesmo
        if (gpsnovo == null) {
            try {
                gpsnovo = new Gpsnovo(cContext);
            } catch (Exception ex) {
            } finally {
            }
        }
        boolean btemint = false;
        try {
            // btemint stays false if the check throws, which skips the cados post.
            btemint = fugeral.teminternet(cContext);
        } catch (Exception ex) {
        } finally {
        }

        //*****************************************************************************
        // realiza a sincronizacao de cados
        //*****************************************************************************
        if (btemint == true) {
            try {
                // Sends null, the shared gpsnovo, the OAuth data, 0, the API link and the driver
                // id; any exception from it is ignored.
                Postcados.FazPostcados(cContext, null, gpsnovo, taboauth, 0, surlgeralapi, scondutor_idgeral);
            } catch (Exception ex) {
            }
        }


        // GPS creation is tried again here and in the next block, so a failed first attempt gets
        // two more chances before coordinates are read.
        if (gpsnovo == null) {
            try {
                gpsnovo = new Gpsnovo(cContext);
            } catch (Exception ex) {
            } finally {
            }
        }

        if (gpsnovo == null) {
            try {
                gpsnovo = new Gpsnovo(cContext);
            } catch (Exception ex) {
            } finally {
            }

        }
        fugeral.getdataatual(1);

        // -----------------------------------------------------------------------------------------
        // faz o rastreamento em background -------------------------------------------------
        double ddlatitu = 0, ddlongitu = 0;
        if (gpsnovo != null) {
            // Without a Gpsnovo the coordinates stay 0 and 0, and Rastreamento receives those
            // values.
            ddlatitu = gpsnovo.getLatitude();
            ddlongitu = gpsnovo.getLongitude();
        }
        new Rastreamento(cContext, ddlatitu, ddlongitu, 0, sacres);
        // -----------------------------------------------------------------------------------------
        try {
            btemint = fugeral.teminternet(cContext);
        } catch (Exception ex) {
        } finally {
        }



        //***************************************************************************************
        // realiza a sincronizacao de entregas se for cliente tipo di
        if (itipocliente == 1) {
            // Internet is checked again just before deliveries are posted, so a connection lost
            // during the steps above skips this post.
            try {
                btemint = fugeral.teminternet(cContext);
            } catch (Exception ex) {
            } finally {
            }




            try {
                btemint = fugeral.teminternet(cContext);
            } catch (Exception ex) {
            } finally {
            }



            if (btemint == true) {

                // Unlike the cados post, this call has no try around it, so an exception here
                // leaves onReceive.
                Postentrega.Fazpostentrega(cContext, null, gpsnovo, taboauth, 0, surlgeralapi, scondutor_idgeral);

            }
        }
    }
}

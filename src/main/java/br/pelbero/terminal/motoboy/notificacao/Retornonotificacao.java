/*
 * Loads the driver's stored settings and GPS helpers, then runs the server exchanges in a fixed
 * order on a background thread: a location reading, the tracking upload, the fetch and post of
 * cados and, for client type 1 only, the fetch and post of deliveries. The constructor must run
 * first, because it fills the static fields (link, driver id, client type, OAuth data, context and
 * GPS objects) that the worker reads. These fields are static, so building a second instance
 * overwrites them for every instance, including a worker that is already running. Every exchange
 * receives the same OAuth record and URL.
 */
package br.pelbero.terminal.motoboy.notificacao;

import android.content.Context;
import android.os.AsyncTask;

import br.pelbero.terminal.motoboy.cados.Getcados;
import br.pelbero.terminal.motoboy.cados.Postcados;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.entrega.Getentrega;
import br.pelbero.terminal.motoboy.entrega.Postentrega;
import br.pelbero.terminal.motoboy.gps.Gpslocaservices;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.logerro.Logerro;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.rastreamento.Enviorastreamento;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class Retornonotificacao {
    private static Taboauth taboauth;
    private static Gpsnovo gpsnovo_geral;
    private static Gpslocaservices gpslocaservice_geral;
    /**
     * Base URL read from the driver record; each exchange also receives it as the path argument
     * through scaminho.
     */
    private static String surlgeral="";
    /**
     * Context captured by the constructor and used by every later call, including calls made from
     * the worker thread.
     */
    private static Context contextpriva;
    /**
     * Driver id from the stored record, passed to every exchange.
     */
    private static String scondutor_idgeral="";
    private static Tabcadcondutor tabcadcondutor;
    /**
     * Client type parsed with Fugeral.strtoint; only the value 1 enables the delivery fetch and
     * post steps.
     */
    private static int itipocliente_geral=0;

    /**
     * Reads the stored driver row, caches its link, id and client type, builds the OAuth data from
     * it and then closes the table. A null gpsnovo fails at getLongitude, because it is
     * dereferenced before any check.
     */
    public Retornonotificacao(Context context, Gpsnovo gpsnovo, Gpslocaservices gpslocaservice) {
        Fugeral fugeral=new Fugeral();
        surlgeral="";
        scondutor_idgeral="";
        this.gpsnovo_geral=gpsnovo;
        this.gpslocaservice_geral=gpslocaservice;
        contextpriva=context;

        tabcadcondutor = new Tabcadcondutor();
        BDcadcondutor bDcadcondutor = new BDcadcondutor(context);
        // Consultar receives an empty record and returns the one filled from the local database;
        // all of the cached fields come from this result.
        tabcadcondutor = bDcadcondutor.Consultar(tabcadcondutor);
        surlgeral = tabcadcondutor.getLink();
        scondutor_idgeral=tabcadcondutor.getCondutor_id();
        itipocliente_geral=fugeral.strtoint(tabcadcondutor.getTipocliente());


        /********************************************************************/
        /** oauth para acessar a web                                        */
        /********************************************************************/
        this.taboauth = new Taboauth();

        // Clientoauth swallows its own exceptions, so this can be null when the credentials could
        // not be built, and the null is handed to every exchange unchanged.
        taboauth=new Clientoauth(context, tabcadcondutor).getTaboauth();
        /** final oauth                                                 */
        /****************************************************************/
        bDcadcondutor.fecharTabcadcondutor();
        // The coordinates of the given GPS object decide whether it is kept: exactly 0,0 replaces
        // both GPS helpers with new ones built from the context. For example, 0 and 0 replaces
        // both; latitude 0 with longitude 5 keeps both.
        double ggpslongitude = gpsnovo_geral.getLongitude();
        double ggpslatitude = gpsnovo_geral.getLatitude();
        if(ggpslatitude==0&&ggpslongitude==0){
            this.gpsnovo_geral = new Gpsnovo(contextpriva);
        }
        if(ggpslatitude==0&&ggpslongitude==0){
            this.gpslocaservice_geral = new Gpslocaservices(contextpriva);
        }
    }
    /**
     * Starts a plain thread, so the caller returns at once and gets no result or completion signal
     * back.
     */
    public void fazretornonotificacao(){
        new Thread(){
            public void run() {
                try {
                    /** ================================================================ **/
                    /** manda localizae                                                  **/
                    /*******************************************************************/
                    Tabcadgps tabcadgps=new Tabcadgps();
                    // Localizacao takes the context and returns a Tabcadgps record whose latitude
                    // and longitude are read below.
                    Tabcadgps tabcadgps_transmitir=gpsnovo_geral.Localizacao(contextpriva);
                    double ggpslongitude = tabcadgps_transmitir.getLongitude();
                    double ggpslatitude = tabcadgps_transmitir.getLatitude();
                    if(ggpslatitude==0&&ggpslongitude==0){
                        ggpslongitude = tabcadgps_transmitir.getLongitude();
                        ggpslatitude = tabcadgps_transmitir.getLatitude();
                    }
                    int iachou=1;
                    if(iachou!=0){
                        tabcadgps=new Tabcadgps();
                        tabcadgps_transmitir=gpsnovo_geral.Localizacao(contextpriva);
                        ggpslongitude = tabcadgps_transmitir.getLongitude();
                        ggpslatitude = tabcadgps_transmitir.getLatitude();
                        if(ggpslatitude!=0&&ggpslongitude!=0){
                            iachou = 0;
                        }
                    }
                    /** ================================================================ **/
                    /** rastreamento                                                  **/
                    /*******************************************************************/
                    String scaminho=surlgeral;
                    // Each exchange has its own try with an empty catch, so a failure in one does
                    // not stop the ones after it; only exceptions outside these blocks reach the
                    // logger.
                    try {
                        // Constructed only for its side effects and not kept; the arguments are,
                        // in order: context, null, GPS object, OAuth record, 0, path, base URL and
                        // driver id.
                        new Enviorastreamento(contextpriva, null
                                , gpsnovo_geral, taboauth,0,scaminho,surlgeral,scondutor_idgeral);
                    }catch(Exception ex){
                    }
                    /*******************************************************************/
                    /** get dos cados                                                  */
                    /*******************************************************************/
                    try{
                        // Takes exactly the same arguments as the tracking step above.
                        new Getcados(contextpriva, null
                                , gpsnovo_geral, taboauth,0,scaminho,surlgeral,scondutor_idgeral);
                    }catch(Exception ex){
                    }
                    /*******************************************************************/
                    /** post dos cados                                                 */
                    /*******************************************************************/
                    try{
                        // A static entry point, unlike the two constructors above, and it takes no
                        // base URL, only the path and the driver id.
                        Postcados.FazPostcados(contextpriva, null
                                , gpsnovo_geral, taboauth,0,scaminho,scondutor_idgeral);
                    }catch(Exception ex){

                    }
                    /*******************************************************************/
                    /** final do post      					 */
                    /*******************************************************************/

                    if(itipocliente_geral==1) {
                        /*******************************************************************/
                        /** get da entrega                                                */
                        /*******************************************************************/
                        try {
                            // Runs only when the client type parsed to 1; the delivery post that
                            // follows takes the base URL rather than the path.
                            new Getentrega(contextpriva, null
                                    , gpsnovo_geral, taboauth, 0, scaminho, surlgeral, scondutor_idgeral);
                        } catch (Exception ex) {
                        }
                        /** =============================================                **/
                        /** final do get entrega                                          **/
                        /** =============================================                **/
                        /** post do retorno da Entrega                                    **/
                        /**==============================================                **/
                        Postentrega.Fazpostentrega(contextpriva, null
                                , gpsnovo_geral, taboauth, 0, surlgeral, scondutor_idgeral);
                    }
                } catch (Exception ex) {
                    // Catches any exception not handled inside the block, including one from
                    // Postentrega.Fazpostentrega, which has no try of its own in this version, and
                    // records its message through Logerro.
                    new Logerro(contextpriva, "Retornonotificacao ", "Mensagem de Erro " + ex.getMessage());
                }
            }
        }.start();
    }

    /**
     * Runs the same sequence through AsyncTask: only the location reads run in doInBackground, and
     * the network exchanges run in onPostExecute, which AsyncTask calls on the main thread after
     * the background part returns. Unlike fazretornonotificacao, the delivery post here has its
     * own try and nothing is logged.
     */
    public void fazretornonotificacao_old(){
        new AsyncTask<Integer,Integer,Integer>(){
            @Override
            protected Integer doInBackground(Integer... params) {
                /** ================================================================ **/
                /** manda localizae                                                  **/
                /*******************************************************************/
                Tabcadgps tabcadgps=new Tabcadgps();
                Tabcadgps tabcadgps_transmitir=gpsnovo_geral.Localizacao(contextpriva);
                double ggpslongitude = tabcadgps_transmitir.getLongitude();
                double ggpslatitude = tabcadgps_transmitir.getLatitude();
                int iachou=1;
                if(iachou!=0){
                    tabcadgps=new Tabcadgps();
                    tabcadgps_transmitir=gpsnovo_geral.Localizacao(contextpriva);
                    ggpslongitude = tabcadgps_transmitir.getLongitude();
                    ggpslatitude = tabcadgps_transmitir.getLatitude();
                    if(ggpslatitude!=0&&ggpslongitude!=0){
                        iachou = 0;
                    }
                }
                // The returned value is not read by onPostExecute; it only marks the end of the
                // background part, after which the exchanges start.
                return null;
            }
            @Override
            protected void onProgressUpdate(Integer... values) {
                // Defers to the AsyncTask default; doInBackground never calls publishProgress, so
                // this is not reached.
                super.onProgressUpdate(values);
            }

            // Left empty, since nothing has to be prepared before the location reads.
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(Integer iprocesso) {
                // Keeps the same order as the thread version: tracking, cados fetch, cados post,
                // then deliveries for client type 1.
                String scaminho=surlgeral;
                try {
                    new Enviorastreamento(contextpriva, null
                            , gpsnovo_geral, taboauth,0,scaminho,surlgeral,scondutor_idgeral);
                }catch(Exception ex){
                }
                /*******************************************************************/
                /** get dos cados                                                  */
                /*******************************************************************/
                try{
                    new Getcados(contextpriva, null
                            , gpsnovo_geral, taboauth,0,scaminho,surlgeral,scondutor_idgeral);
                }catch(Exception ex){
                }
                /*******************************************************************/
                /** post dos cados                                                 */
                /*******************************************************************/
                try{
                    Postcados.FazPostcados(contextpriva, null
                            , gpsnovo_geral, taboauth,0,scaminho,scondutor_idgeral);
                }catch(Exception ex){

                }
                /*******************************************************************/
                /** final do post      					 */
                /*******************************************************************/
                if(itipocliente_geral==1) {
                    /*******************************************************************/
                    /** get da entrega                                                */
                    /*******************************************************************/
                    try {
                        new Getentrega(contextpriva, null
                                , gpsnovo_geral, taboauth, 0, scaminho, surlgeral, scondutor_idgeral);
                    } catch (Exception ex) {
                    }
                    /** =============================================                **/
                    /** final do get entrega                                          **/
                    /** =============================================                **/
                    /** post do retorno da Entrega                                    **/
                    /**==============================================                **/
                    try {
                        // Wrapped in its own try in this version, so a failure here is dropped
                        // silently instead of being logged.
                        Postentrega.Fazpostentrega(contextpriva, null
                                , gpsnovo_geral, taboauth, 0, surlgeral, scondutor_idgeral);
                    } catch (Exception ex) {
                    }
                }
            }
        }.execute();
    }
}

/*
 * Confirms that the order item selected in Maintelalanctos was received and reports that
 * confirmation to the server. onCreate loads the conductor record, keeping its link as base url
 * and its condutor_id, obtains a Taboauth from Clientoauth, and copies the selected item's ids
 * into fields. The confirm button calls gravarecebidoweb with "T", which adds the GPS position and
 * packs the ids and readings into a JSON object. It hands that object, with the url and token, to
 * Recebidoweb and then closes the screen. The static gravarecebido marks the same cados and
 * cadosende pair as received in the local cados table.
 */
package br.pelbero.terminal.motoboy;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.pelbero.terminal.motoboy.cados.Recebidoweb;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;

import org.json.JSONObject;

public class Mainrecebido  extends Activity {

    private Button btnaorecebido;
    private Button btsimrecebido;

    private String cados_id = "";
    private String cadosende_id = "";
    private String condutor_id;
    private String codempre = "";
    private String os_id = "";

    private Gpsnovo gpsnovo;

    private String urlgeral;

    /**
     * Token obtained once in onCreate from Clientoauth and passed unchanged to Recebidoweb.
     */
    private Taboauth taboauth;

    public Taboauth getTaboauth() {
        return taboauth;
    }

    public void setTaboauth(Taboauth taboauth) {
        this.taboauth = taboauth;
    }

    public Button getBtnaorecebido() {
        return btnaorecebido;
    }

    public void setBtnaorecebido(Button btnaorecebido) {
        this.btnaorecebido = btnaorecebido;
    }

    public Button getBtsimrecebido() {
        return btsimrecebido;
    }

    public void setBtsimrecebido(Button btsimrecebido) {
        this.btsimrecebido = btsimrecebido;
    }


    public String getCados_id() {
        return cados_id;
    }

    public void setCados_id(String cados_id) {
        this.cados_id = cados_id;
    }

    public String getCadosende_id() {
        return cadosende_id;
    }

    public void setCadosende_id(String cadosende_id) {
        this.cadosende_id = cadosende_id;
    }

    public String getCodempre() {
        return codempre;
    }

    public void setCodempre(String codempre) {
        this.codempre = codempre;
    }

    public String getOs_id() {
        return os_id;
    }

    public void setOs_id(String os_id) {
        this.os_id = os_id;
    }

    public Gpsnovo getGpsnovo() {
        return gpsnovo;
    }

    public void setGpsnovo(Gpsnovo gpsnovo) {
        this.gpsnovo = gpsnovo;
    }

    public String getUrlgeral() {
        return urlgeral;
    }

    public void setUrlgeral(String urlgeral) {
        this.urlgeral = urlgeral;
    }

    public String getCondutor_id() {
        return condutor_id;
    }

    public void setCondutor_id(String condutor_id) {
        this.condutor_id = condutor_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_recebido);

        try {
            gpsnovo = new Gpsnovo(this);
        } catch (Exception e5) {

        }
        Tabcadcondutor  tcondutor  = new Tabcadcondutor();
        BDcadcondutor condutor = new BDcadcondutor(Mainrecebido.this);
        // Consultar fills the empty Tabcadcondutor with the stored conductor; its link and id feed
        // the later request.
        tcondutor = condutor.Consultar(tcondutor);

        // Traz a url  geral de busca do condutor
        String sburl  =  tcondutor.getLink();
        // Traz o condutor
        String sbcondutor = tcondutor.getCondutor_id();

        Taboauth    toauth = new Taboauth();
        // Built from the conductor record; getTaboauth supplies the token object kept for the
        // upload.
        Clientoauth coauth = new Clientoauth(this, tcondutor);
        toauth = coauth.getTaboauth();
        setTaboauth(toauth);

        // The conductor table is closed only after Clientoauth has used tcondutor.
        condutor.fecharTabcadcondutor();

        Fugeral futil = new Fugeral();
        setUrlgeral(sburl);
        setCondutor_id(sbcondutor);

        // These reads are not wrapped in try, so the Maintelalanctos selection must exist before
        // this screen starts.
        String scados_id = Maintelalanctos.tscados_id.get(Maintelalanctos.iitemsele);
        String scadosende_id = Maintelalanctos.tscadosende_id.get(Maintelalanctos.iitemsele);

        this.setCados_id(scados_id);
        this.setCadosende_id(scadosende_id);
        this.setCodempre(Maintelalanctos.tscodempre.get(Maintelalanctos.iitemsele));
        this.setOs_id(Maintelalanctos.tsos_id.get(Maintelalanctos.iitemsele));

        btnaorecebido = (Button) findViewById(R.id.btnaorecebido);
        btsimrecebido = (Button) findViewById(R.id.btsimrecebido);


        this.btsimrecebido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravar a informação no banco de dados.
                String scondutor_id = getCondutor_id();
                String scodempre    = getCodempre();
                String scados_id    = getCados_id();
                String scadosende_id = getCadosende_id();
                String sos_id = getOs_id();

                // "T" is sent as the recebido value; the ids come from the fields onCreate set.
                gravarecebidoweb(getTaboauth() , scados_id , scadosende_id , scondutor_id , "T");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
    }



    /**
     * Builds one request from the current fields; the finally block below closes the activity even
     * when Recebidoweb's constructor throws.
     */
    private void gravarecebidoweb(Taboauth toauth , String scados_id , String scadosende_id , String scondutor_id , String srecebido) {
        // Primeiro Localizar o Gps do Cidadão

        double latitude = 0.0;
        double longitude = 0.0;
        if (gpsnovo != null) {
            latitude = gpsnovo.getLatitude();
            longitude = gpsnovo.getLongitude();
        }
        // 0.0 for both readings counts as no fix and triggers Localizacao(this).
        if (gpsnovo != null && latitude == 0.0 && longitude == 0.0) {
            Tabcadgps gps = new Tabcadgps();
            gps = gpsnovo.Localizacao(this);
            longitude = gps.getLongitude();
            latitude = gps.getLatitude();
        }

        String urlsave;
        urlsave = getUrlgeral();

        // Battery level is sent as the fixed text "0".
        String sbateria = "0";

        // String.valueOf gives Java's double text form, for example -23.55 becomes "-23.55".
        String slatitude = String.valueOf(latitude);
        String slongitude = String.valueOf(longitude);

        // Keys and values are parallel lists: entry i of chaves names entry i of valores, so both
        // must keep the same order and length.
        ArrayList<String> chaves = new ArrayList<String>();
        ArrayList<String> valores = new ArrayList<String>();

        chaves.clear();
        chaves.add("cados_id");
        chaves.add("cadosende_id");
        chaves.add("latitude");
        chaves.add("longitude");
        chaves.add("bateria");
        chaves.add("recebido");

        valores.clear();
        valores.add(scados_id);
        valores.add(scadosende_id);
        valores.add(slatitude);
        valores.add(slongitude);
        valores.add(sbateria);
        valores.add(srecebido);



        // getUrlgeral is joined with no separator, so the stored link must end in a slash; a base
        // ending in "/" and condutor 12 give ".../api/osrece/12".
        String sparametro ="api/osrece/" + scondutor_id;
        String surl = urlsave + sparametro;

        JSONObject jobj = new JSONObject();
        int i;
        int j;
        j = 0;
        j = chaves.size();

        // Copies the six pairs into jobj in list order; a put that throws is ignored and leaves
        // that key out.
        for (i = 0; i < j; i++) {
            String tchave = chaves.get(i).toString();
            String tvalor = valores.get(i).toString();
            if (tvalor != null) {
                try {
                    jobj.put(tchave, tvalor);
                } catch (Exception eb) {

                }
            }
        }
        try {
            // The Recebidoweb instance is not kept; its constructor receives everything it uses,
            // including both ids.
            Recebidoweb mrecebidoweb = new Recebidoweb(this ,toauth, "Basic YXBwbW90b2JveW9zcmVjZTp0aWFnbzIy", surl, jobj, scados_id , scadosende_id);
        } finally {
            Mainrecebido.this.finish();
        }
    }
     /**
      * Static so it can be called with any Context; it sets recemobile to 'T' on the cados rows
      * matching both ids.
      */
     public static void gravarecebido(Context cContext , String scados_id , String scadosende_id) {
         // Atualizar na tabela de cados pra T o recebido mobile

         BDTerminal DBtermina = new BDTerminal(cContext);
         SQLiteDatabase db = DBtermina.getWritableDatabase();
         try {
             String sql = "update cados set recemobile = 'T' ";
             String sqlwhere = " where cados_id = ?";
             sql = sql + sqlwhere;

             sqlwhere = " and cadosende_id = ?";
             sql = sql + sqlwhere;

             // The ids are bound as ? parameters in the order cados_id then cadosende_id, and the
             // database is closed in finally even if the update fails.
             db.execSQL(sql, new Object[] { scados_id, scadosende_id });
         } finally {
             db.close();
         }
     }


}

/*
 * Lets the driver mark one delivery as absent from a shortcut screen. It loads the delivery given
 * by the "id" intent extra and shows its stored observation. After a Yes on a confirmation dialog,
 * it saves the edited text to the local delivery table. onCreate also copies from the driver
 * record the server link, driver id, OAuth data and a flag that decides whether a non-empty
 * observation is required, and keeps a GPS helper. When the check passes, the record gets status
 * "3" and a timestamp, the screen closes and Postentrega is called with the GPS helper, OAuth
 * data, link and driver id.
 */
package br.pelbero.terminal.motoboy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.entrega.BDcadentrega;
import br.pelbero.terminal.motoboy.entrega.Postentrega;
import br.pelbero.terminal.motoboy.entrega.Tabcadentrega;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.Calendar;
import java.util.Date;

public class Mainatalhoausente extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText etennomelegivel,etenobser;
    private Tabcadentrega tabcadentrega;
    private Button btenconfirmaausente;
    /**
     * idgeral holds the delivery id as text, exactly as received in the "id" extra; it is parsed
     * to a number only when saving.
     */
    private String idgeral,urlgeral,condutor_id;
    private Taboauth taboauth;
    private Gpsnovo gpsnovo;
    /**
     * Copied from the driver record: 1 requires a non-empty observation, 0 skips the check, and
     * any other value always blocks sending. If loading the driver record fails it keeps its
     * default 0, so the observation is then not required.
     */
    private int logausenteobsobrg;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public EditText getEtennomelegivel() {
        return etennomelegivel;
    }

    public void setEtennomelegivel(EditText etennomelegivel) {
        this.etennomelegivel = etennomelegivel;
    }

    public EditText getEtenobser() {
        return etenobser;
    }

    public void setEtenobser(EditText etenobser) {
        this.etenobser = etenobser;
    }

    public Tabcadentrega getTabcadentrega() {
        return tabcadentrega;
    }

    public void setTabcadentrega(Tabcadentrega tabcadentrega) {
        this.tabcadentrega = tabcadentrega;
    }

    public Button getBtenconfirmaausente() {
        return btenconfirmaausente;
    }

    public void setBtenconfirmaausente(Button btenconfirmaausente) {
        this.btenconfirmaausente = btenconfirmaausente;
    }

    public String getIdgeral() {
        return idgeral;
    }

    public void setIdgeral(String idgeral) {
        this.idgeral = idgeral;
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

    public Taboauth getTaboauth() {
        return taboauth;
    }

    public void setTaboauth(Taboauth taboauth) {
        this.taboauth = taboauth;
    }

    public Gpsnovo getGpsnovo() {
        return gpsnovo;
    }

    public void setGpsnovo(Gpsnovo gpsnovo) {
        this.gpsnovo = gpsnovo;
    }

    public int getLogausenteobsobrg() {
        return logausenteobsobrg;
    }

    public void setLogausenteobsobrg(int logausenteobsobrg) {
        this.logausenteobsobrg = logausenteobsobrg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_atalhoausente);
        toolbar = (Toolbar)findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setTitle("Atalho de Ausência");
        setSupportActionBar(toolbar);
        String idgelsdoc3;
        Bundle extras = getIntent().getExtras();
        Fugeral fge = new Fugeral();
        // With no extras the id becomes an empty string; with extras but no "id" key,
        // Bundle.getString yields null, and that value is used as is for the lookup and the save.
        if(extras!= null){
            idgelsdoc3=extras.getString("id");
        }else{
            idgelsdoc3 = "";
        }
        setIdgeral(idgelsdoc3);
        try{
            etenobser = (EditText) findViewById(R.id.etenobser);
        }catch (Exception e){}
        // gpsnovo is kept for the later Postentrega call; if building it or reading the
        // coordinates throws, the error is swallowed and the screen still opens, with gpsnovo
        // possibly null.
        try{
            gpsnovo = new Gpsnovo(this);
            double iLatitudeAtlhoausente = gpsnovo.getLatitude(); // pega latitude
            double iLongitudeAtlhoausente = gpsnovo.getLongitude(); // pega longitude
        }catch (Exception e){}
        // Reads the driver record once to fill the link, driver id, flag and OAuth fields; an
        // exception anywhere here is swallowed and leaves any field not yet set at null, or 0 for
        // the flag.
        try{
            String sLinkAtalhoausente, scondutoridAtalhoausente;
            Tabcadcondutor tabcadcondutorAtalhoausente = new Tabcadcondutor();
            BDcadcondutor bdcadcondutorAtalhoausente = new BDcadcondutor(this);
            tabcadcondutorAtalhoausente = bdcadcondutorAtalhoausente.Consultar(tabcadcondutorAtalhoausente);
            sLinkAtalhoausente = tabcadcondutorAtalhoausente.getLink();
            scondutoridAtalhoausente = tabcadcondutorAtalhoausente.getCondutor_id();
            int iLogausenteobsobrgAtalhoausente = tabcadcondutorAtalhoausente.getLogausenteobsobrg();
            setUrlgeral(sLinkAtalhoausente);
            setCondutor_id(scondutoridAtalhoausente);
            setLogausenteobsobrg(iLogausenteobsobrgAtalhoausente);
            taboauth = new Taboauth();
            taboauth = new Clientoauth(this,tabcadcondutorAtalhoausente).getTaboauth();
            bdcadcondutorAtalhoausente.fecharTabcadcondutor();
        }catch (Exception e){}
        // Must run after etenobser is found, because it writes the stored observation into that
        // field.
        consultacadentrega();
        btenconfirmaausente = (Button) findViewById(R.id.btenconfirmaausente);
        // Nothing is saved until the user answers Yes; No only shows a toast.
        btenconfirmaausente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogo = new AlertDialog.Builder(Mainatalhoausente.this);
                dialogo.setTitle("Tem Certeza, deseja Salvar e Enviar");
                dialogo.setMessage("Por favor escolha sim ou não, obrigado.");
                dialogo.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogo, int id) {
                        String idgelatgausente="",sobsatgausente="";
                        // Any exception from reading the field or from fazbotaosalvar is
                        // swallowed, so the dialog just closes with no message.
                        try{
                            idgelatgausente = getIdgeral();
                            sobsatgausente = etenobser.getText().toString();
                            fazbotaosalvar(idgelatgausente,sobsatgausente);
                        }catch (Exception e){}
                    }
                });
                dialogo.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogo, int id) {
                        Toast.makeText(Mainatalhoausente.this,"Não!",Toast.LENGTH_SHORT).show();
                    }
                });
                dialogo.show();
            }
        });
    }
    /**
     * Looks up the delivery whose id is idgeral and puts its pendencia text into the observation
     * field, so the driver edits the stored text instead of starting empty.
     */
    private void consultacadentrega() { // Inicio do método consultacadentrega
        BDcadentrega bdcadentrega = new BDcadentrega(this);
        int iregatuav = Maintelalancten.iitemsele;
        String idregatuav = getIdgeral();
        tabcadentrega=new Tabcadentrega();
        tabcadentrega=bdcadentrega.consultacadentrega(this,tabcadentrega,idregatuav);
        etenobser.setText(tabcadentrega.getPendencia());
        bdcadentrega.fecharTabcadentrega();
    } // Fim do método consultacadentrega

    /**
     * Writes the observation to the table before deciding whether to send, so the text is stored
     * even when the check below then rejects it.
     */
    private void fazbotaosalvar(String idgelatgausente, String sobsatgausente) { // início do método fazbotaosalvar
        int iid = 0;
        Fugeral fge = new Fugeral();
        int ilogausenteobsobrgAtgausente = getLogausenteobsobrg();
        boolean blpostar = false;
        String surlgeralAtgausente = getUrlgeral();
        String sidcondutorlegivelAtgausente = getCondutor_id();
        // If anything in this block throws, the error is swallowed and iid stays 0; the check and
        // the status write below still run.
        try {
            iid = fge.strtoint(idgelatgausente);
            Tabcadentrega tabcadentrega = new Tabcadentrega();
            tabcadentrega.setId(iid);
            tabcadentrega.setPendencia(sobsatgausente);
//atualiza tabela.
            BDcadentrega bdcadentrega = new BDcadentrega(this);
            bdcadentrega.atualizarobser(tabcadentrega);
            bdcadentrega.fecharTabcadentrega();
        } catch (Exception e) {}
// se pedir o campo o mesmo deve ser fruto de campo obrigatório
        if(ilogausenteobsobrgAtgausente == 1){
            BDcadentrega bdcadentrega = new BDcadentrega(this);
            Tabcadentrega tabcadentrega = new Tabcadentrega();
            tabcadentrega = bdcadentrega.consultacadentrega(this,tabcadentrega,idgelatgausente);
            String savisitacampoAtgausente = tabcadentrega.getPendencia();
            if (savisitacampoAtgausente != null && savisitacampoAtgausente.length() > 0) {
                blpostar = true;
            }else{
                blpostar = false;
            }
            bdcadentrega.fecharTabcadentrega();
        }else{
            blpostar = ilogausenteobsobrgAtgausente == 0;
        }
//está tudo ok, envia os campos
        if(blpostar == true){
            try{
                fazgravacaoausente(this,iid,"3");
            }catch (Exception e){}
            try {
                Toast.makeText(this, "Foi gravado Observação com Sucesso... ", Toast.LENGTH_SHORT).show();
            }finally {
                try {
                    finish();
                }catch (Exception e){}
            }
            Postentrega.Fazpostentrega(this, null, gpsnovo, taboauth,0,surlgeralAtgausente,sidcondutorlegivelAtgausente);
        }else{
// exibe uma mensagem de erro
            AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
            dialogo.setTitle("Sem Observação");
            dialogo.setMessage("É obrigatório o preenchimento do Campo Observação, para informar Ausência");
            dialogo.show();
            Toast.makeText(this, "É obrigatório o preenchimento do Campo Observação, para informar Ausência", Toast.LENGTH_SHORT).show();
        }
    } //término do método fazbotaosalvar
    /**
     * Marks one delivery in the local table. It sets the mobile flag to "T", the mobile date to
     * the current time formatted by convertedatepdataall with argument 12, and the status to the
     * given code, then writes them through atualizarmobile. A database failure is swallowed, so
     * the caller cannot tell whether the row changed.
     */
    private void fazgravacaoausente(Context cContext,long idgravaentreg,String sStatusgravaentreg){

        Calendar calendarUsugravaentreg = Calendar.getInstance();//Pega a hora para salvar
        Date datausuatugravaentreg = calendarUsugravaentreg.getTime();
        Fugeral fgeUsgravaentreg = new Fugeral();
        String sdatausuatugravaentreg = fgeUsgravaentreg.convertedatepdataall(datausuatugravaentreg,12);
        Tabcadentrega tabcadentreg = new Tabcadentrega();
        BDcadentrega bdcadentrega;
        tabcadentreg.setId(idgravaentreg);
        tabcadentreg.setMobile("T");
        tabcadentreg.setDatamobile(sdatausuatugravaentreg);
        tabcadentreg.setStatus(sStatusgravaentreg);
        try{
            /*Chama o DB*/
            bdcadentrega = new BDcadentrega(cContext);
            bdcadentrega.atualizarmobile(tabcadentreg);
            bdcadentrega.fecharTabcadentrega();
        }catch (Exception e){}
    }
}

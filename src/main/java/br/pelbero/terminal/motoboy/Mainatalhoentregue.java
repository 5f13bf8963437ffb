/*
 * Lets the driver mark one delivery as delivered from a shortcut screen. It loads the delivery
 * given by the "id" intent extra and fills the receiver-name field from its supervisor column and
 * the observation field from its pendencia column. After a Yes on a confirmation dialog, both are
 * written back to the local delivery table. onCreate also reads the driver record for the server
 * link, driver id, OAuth data and a required-name flag, and keeps a GPS helper. Saving hands all
 * of these plus the delivery id to Logisticaentregue, whose isEntregue() answer decides whether
 * the screen closes or shows the required-name error.
 */
package br.pelbero.terminal.motoboy;

import android.app.AlertDialog;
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
import br.pelbero.terminal.motoboy.entrega.Tabcadentrega;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Logisticaentregue;

public class Mainatalhoentregue extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText etennomelegivel,etenobser;
    private Tabcadentrega tabcadentrega;
    private Button btenconfirmaentrega;
    private String idgeral,urlgeral,condutor_id;
    private Taboauth taboauth;
    private Gpsnovo gpsnovo;
    /**
     * Taken from the driver record and passed to Logisticaentregue unchanged; this class never
     * tests it itself. It stays 0 if loading the driver record fails.
     */
    private int logentreguenomeobrg;

    public int getLogentreguenomeobrg() {
        return logentreguenomeobrg;
    }

    public void setLogentreguenomeobrg(int logentreguenomeobrg) {
        this.logentreguenomeobrg = logentreguenomeobrg;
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

    public Taboauth getTaboauth() {
        return taboauth;
    }

    public void setTaboauth(Taboauth taboauth) {
        this.taboauth = taboauth;
    }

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

    public Button getBtenconfirmaentrega() {
        return btenconfirmaentrega;
    }

    public void setBtenconfirmaentrega(Button btenconfirmaentrega) {
        this.btenconfirmaentrega = btenconfirmaentrega;
    }

    public String getIdgeral() {
        return idgeral;
    }

    public void setIdgeral(String idgeral) {
        this.idgeral = idgeral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.main_atalhoentregue);
        toolbar = (Toolbar)findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setTitle("Atalho da Entrega");
        setSupportActionBar(toolbar);
        String idgelsdoc3;
        Bundle extras = getIntent().getExtras();
        Fugeral fge = new Fugeral();
        // With no extras the id becomes an empty string; with extras but no "id" key,
        // Bundle.getString yields null, which is then used as is.
        if(extras!= null){
            idgelsdoc3=extras.getString("id");
        }else{
            idgelsdoc3 = "";
        }
        setIdgeral(idgelsdoc3);
        // Both fields must be found before consultacadentrega runs, since it writes into them.
        try{
            etennomelegivel = (EditText) findViewById(R.id.etennomelegivel);
            etenobser = (EditText) findViewById(R.id.etenobser);
        }catch (Exception e){}
        // gpsnovo is kept for Logisticaentregue; if building it or reading coordinates throws, the
        // error is swallowed and the screen opens with gpsnovo possibly null.
        try{
            gpsnovo = new Gpsnovo(this);
            double iLatitudeAtlhoentregue = gpsnovo.getLatitude(); // pega latitude
            double iLongitudeAtlhoentregue = gpsnovo.getLongitude(); // pega longitude
        }catch (Exception e){
        }
        // Fills the link, driver id, name flag and OAuth fields from the driver record; an
        // exception is swallowed and leaves any field not yet set at null, or 0 for the flag.
        try{
            String sLinkAtalhoentregue, scondutoridAtalhoentregue;
            Tabcadcondutor tabcadcondutorAtalhoentregue = new Tabcadcondutor();
            BDcadcondutor bdcadcondutorAtalhoentregue = new BDcadcondutor(this);
            tabcadcondutorAtalhoentregue = bdcadcondutorAtalhoentregue.Consultar(tabcadcondutorAtalhoentregue);
            sLinkAtalhoentregue = tabcadcondutorAtalhoentregue.getLink();
            scondutoridAtalhoentregue = tabcadcondutorAtalhoentregue.getCondutor_id();
            int iLogentreguenomeobrgAtalhoentregue = tabcadcondutorAtalhoentregue.getLogentreguenomeobrg();
            setUrlgeral(sLinkAtalhoentregue);
            setCondutor_id(scondutoridAtalhoentregue);
            setLogentreguenomeobrg(iLogentreguenomeobrgAtalhoentregue);
            taboauth = new Taboauth();
            taboauth = new Clientoauth(this,tabcadcondutorAtalhoentregue).getTaboauth();
            bdcadcondutorAtalhoentregue.fecharTabcadcondutor();
        }catch (Exception e){}
        consultacadentrega();
        btenconfirmaentrega = (Button) findViewById(R.id.btenconfirmaentrega);
        // Nothing is saved until the user answers Yes; No only shows a toast.
        btenconfirmaentrega.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogo = new AlertDialog.Builder(Mainatalhoentregue.this);
                dialogo.setTitle("Tem Certeza, deseja Salvar e Enviar");
                dialogo.setMessage("Por favor escolha sim ou não, obrigado.");
                dialogo.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogo, int id) {
                        String idgelatgentregue="",snomelegivelatgentregue="",sobsatgentregue="";
                        // Any exception from reading the fields or from fazbotaosalvar is
                        // swallowed, so the dialog closes with no message.
                        try{
                            idgelatgentregue = getIdgeral();
                            snomelegivelatgentregue = etennomelegivel.getText().toString();
                            sobsatgentregue = etenobser.getText().toString();
                            fazbotaosalvar(idgelatgentregue,snomelegivelatgentregue,sobsatgentregue);
                        }catch (Exception e){}
                    }
                });
                dialogo.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogo, int id) {
                        Toast.makeText(Mainatalhoentregue.this,"Não!",Toast.LENGTH_SHORT).show();
                    }
                });
                dialogo.show();
            }
        });
    }
    /**
     * Shows the stored receiver name (supervisor) and observation (pendencia) of the delivery
     * whose id is idgeral, so the driver edits the saved values instead of blank fields.
     */
    private void consultacadentrega() { // Inicio do método consultacadentrega
        BDcadentrega bdcadentrega = new BDcadentrega(this);
        int iregatuav = Maintelalancten.iitemsele;
        String idregatuav = getIdgeral();
        tabcadentrega=new Tabcadentrega();
        tabcadentrega=bdcadentrega.consultacadentrega(this,tabcadentrega,idregatuav);
        etennomelegivel.setText(tabcadentrega.getSupervisor());
        etenobser.setText(tabcadentrega.getPendencia());
    } // Fim do método consultacadentrega
    /**
     * Writes the name and observation locally first, then lets Logisticaentregue decide the
     * outcome, so the local write happens whether or not the delivery is then accepted.
     */
    private void fazbotaosalvar(String idgelatgentregue, String snomelegivelatgentregue, String sobsatgentregue) {
        int iid = 0;
        Fugeral fge = new Fugeral();
        int ilogentreguenomeobrgAtgentregue = getLogentreguenomeobrg();
        String surlgeralAtgentregue = getUrlgeral();
        String sidcondutorlegivelAtgentregue = getCondutor_id();
        // If anything here throws, the error is swallowed and iid stays 0, and Logisticaentregue
        // below is still built with id 0.
        try {
            iid = fge.strtoint(idgelatgentregue);
            Tabcadentrega tabcadentrega = new Tabcadentrega();
            tabcadentrega.setId(iid);
            tabcadentrega.setSupervisor(snomelegivelatgentregue);
            tabcadentrega.setPendencia(sobsatgentregue);
//atualiza tabela.
            BDcadentrega bdcadentrega = new BDcadentrega(this);
            bdcadentrega.atualizarnomeobser(tabcadentrega);
            bdcadentrega.fecharTabcadentrega();
        } catch (Exception e) {}
            // Receives the context, GPS helper, OAuth data, server link, driver id, the
            // required-name flag and the parsed id; only its isEntregue() result picks the branch
            // below.
            Logisticaentregue logisticaentregue =
                    new Logisticaentregue(this,null,gpsnovo,taboauth,0,surlgeralAtgentregue,
                            surlgeralAtgentregue,sidcondutorlegivelAtgentregue,ilogentreguenomeobrgAtgentregue,
                            iid);
            // When isEntregue() is false, the screen stays open with an error dialog and a toast.
            // The driver can fill Quem Recebeu and confirm again, and the local write above has
            // already happened.
            if(!logisticaentregue.isEntregue()){
// exibe uma mensagem de erro
                AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
                dialogo.setTitle("Sem Quem Recebeu");
                dialogo.setMessage("É obrigatório o preenchimento do Campo Quem Recebeu, para informar Entregue");
                dialogo.show();
                Toast.makeText(this, "É obrigatório o preenchimento do Campo Quem Recebeu, para informar Entregue", Toast.LENGTH_SHORT).show();
            }else{
                try {
                    Toast.makeText(this, "Foi gravado a Quem Recebeu e a Observação com Sucesso... ", Toast.LENGTH_SHORT).show();
                }finally {
                    try {
                        finish();
                    }catch (Exception e){}
                }
            }
    } //término do método fazbotaosalvar
}

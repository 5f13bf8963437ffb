/*
 * Edits the receiver name and observation of one delivery, with no confirmation and no server
 * call. onCreate loads the delivery given by the "id" extra into the two fields, and the save
 * button writes both back through atualizarnomeobser and closes the screen.
 */
package br.pelbero.terminal.motoboy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.entrega.BDcadentrega;
import br.pelbero.terminal.motoboy.entrega.Tabcadentrega;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class Mainennomeobser extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText etennomelegivel,etenobser;
    private Tabcadentrega tabcadentrega;
    private Button btennomeobsersalvar;
    /**
     * idgeral holds the delivery id text from the "id" extra; it is an empty string when the
     * intent has no extras.
     */
    private String idgeral;

    public String getIdgeral() {
        return idgeral;
    }

    public void setIdgeral(String idgeral) {
        this.idgeral = idgeral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ennomeobser);
        toolbar = (Toolbar)findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setTitle("Nome / Observação");
        setSupportActionBar(toolbar);
        String idgeldoc3;
        Bundle extras = getIntent().getExtras();
        if(extras!= null){
            idgeldoc3=extras.getString("id");
        }else{
            idgeldoc3 = "";
        }
        setIdgeral(idgeldoc3);
        try{
            etennomelegivel = (EditText) findViewById(R.id.etennomelegivel);
            etenobser = (EditText) findViewById(R.id.etenobser);
        }catch (Exception e){}
        consultacadentrega();
        btennomeobsersalvar = (Button) findViewById(R.id.btennomeobsersalvar);
            btennomeobsersalvar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String idgelennomeobser="",snomelegivelennomeobser="",sobsennomeobser="";
                    idgelennomeobser = getIdgeral();
                    // If reading a field throws, any value not yet read keeps its empty default
                    // and is saved as an empty string over the stored one.
                    try{
                        snomelegivelennomeobser = etennomelegivel.getText().toString();
                        sobsennomeobser = etenobser.getText().toString();
                    }catch (Exception e){}
                    fazbotaosalvar(idgelennomeobser,snomelegivelennomeobser,sobsennomeobser);
                }
            });
    }
    /**
     * Fills the name field from the supervisor column and the observation field from the pendencia
     * column, so the driver edits what is already stored.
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
     * The update is not inside a try, so a database failure is not swallowed here, and the toast
     * and finish are reached only after the update returns normally.
     */
    private void fazbotaosalvar(String idgelennomeobser, String snomelegivelennomeobser, String sobsennomeobser) { // início do método fazbotaosalvar
        Fugeral fge = new Fugeral();
        int iid = fge.strtoint(idgelennomeobser);
        Tabcadentrega tabcadentrega = new Tabcadentrega();
        tabcadentrega.setId(iid);
        tabcadentrega.setSupervisor(snomelegivelennomeobser);
        tabcadentrega.setPendencia(sobsennomeobser);
//atualiza tabela.
        BDcadentrega bdcadentrega = new BDcadentrega(this);
        bdcadentrega.atualizarnomeobser(tabcadentrega);
        bdcadentrega.fecharTabcadentrega();
        try {
            Toast.makeText(this, "Foi gravado a Quem Recebeu e a Observação com Sucesso... ", Toast.LENGTH_SHORT).show();
        }finally {
            try {
                finish();
            }catch (Exception e){}
        }
    } //término do método fazbotaosalvar
}

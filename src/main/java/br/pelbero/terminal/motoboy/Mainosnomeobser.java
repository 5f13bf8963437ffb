/*
 * Edits the received-by name and the observation of one cados row, whose id arrives as the "id"
 * intent extra. onCreate stores that id in idgeral, and consultacados loads the row into the two
 * text boxes. The save button sends the id, name and observation to fazbotaosalvar, which updates
 * them through BDcados.atualizarnomeobser and closes the screen.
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

import br.pelbero.terminal.motoboy.cados.BDcados;
import br.pelbero.terminal.motoboy.cados.Tabcados;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class Mainosnomeobser extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText etosnomelegivel;
    private EditText etosobser;
    private Button btosnomeobsersalvar;

    /**
     * Id string from the launching intent; the click handler reads it back through getIdgeral.
     */
    private String idgeral;

    private Tabcados tabcados;

    public String getIdgeral() {
        return idgeral;
    }

    public void setIdgeral(String idgeral) {
        this.idgeral = idgeral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_osnomeobser);
        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setTitle("Nome / Observação");
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();
        String sid = "";
        // Without extras sid stays empty, and without an "id" key getString returns null; either
        // value is used as is.
        if (extras != null) {
            sid = extras.getString("id");
        }
        setIdgeral(sid);
        //INICIAR OBJETOS
        try {
            etosnomelegivel = (EditText) findViewById(R.id.etosnomelegivel);
            etosobser = (EditText) findViewById(R.id.etosobser);
        } catch (Exception e) {
        }
        // Must follow the lookups above, since it fills both boxes.
        consultacados(sid);
        btosnomeobsersalvar = (Button) findViewById(R.id.btosnomeobsersalvar);
        btosnomeobsersalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CHAMA NOME//
                String snomelegivel = "";
                String sobser = "";
                String sosid = getIdgeral();
                // Both boxes are read in one try, so if the first read fails the observation also
                // stays empty.
                try {
                    snomelegivel = etosnomelegivel.getText().toString();
                    sobser = etosobser.getText().toString();
                } catch (Exception ex) {

                }
                fazbotaosalvar(sosid, snomelegivel, sobser);
            }
        });
    }

    private void consultacados(String sid) {
        tabcados = new Tabcados();
        BDcados dcados = new BDcados(this);
        tabcados = dcados.consultacados(this, tabcados, sid);
        etosnomelegivel.setText(tabcados.getNomelegivel());
        etosobser.setText(tabcados.getObser());
    }

    private void fazbotaosalvar(String sid, String snomelegivel, String sobser) {
        int iid;
        Fugeral fugeral = new Fugeral();
        // The id string is converted to an int for the update.
        iid = fugeral.strtoint(sid);
        //BANCO DE DADOS//
        Tabcados tabcados = new Tabcados();
        tabcados.setId(iid);
        tabcados.setNomelegivel(snomelegivel);
        tabcados.setObser(sobser);
        BDcados dcados = new BDcados(this);
        // Name and observation are written in one update call, and then the helper is closed.
        dcados.atualizarnomeobser(tabcados);
        dcados.fecharTabcados();
        String mesagem;
        mesagem = "Foi gravado a Quem Recebeu e a Observação com Sucesso... ";
        try {
            Toast.makeText(this, mesagem, Toast.LENGTH_SHORT).show();
        } finally {
            try {
                finish();
            } catch (Exception ex) {
            }
        }
    }
}

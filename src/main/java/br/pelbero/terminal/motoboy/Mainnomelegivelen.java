/*
 * Edits the supervisor field of the selected delivery row. Maintelalancten.iitemsele picks an id
 * from Maintelalancten.tsidcadentrega, and consultacadentrega loads that Tabcadentrega and puts
 * its supervisor into the text box. The save button writes the box's text back as supervisor
 * through BDcadentrega.atualizarnomelegivel, closes the helper and finishes the activity. Load and
 * save read the same static selection, so it must stay unchanged while the screen is open.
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

public class Mainnomelegivelen extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText etanomelegivel;
    private Button btsalvarnome;
    /**
     * Holds the row loaded on open; saving builds a new Tabcadentrega instead of changing this
     * one.
     */
    private Tabcadentrega tabcadentrega;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_nomelegivelen);
        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        //INICIAR OBJETOS
        try {
            etanomelegivel = (EditText) findViewById(R.id.etanomelegivelen);
        } catch (Exception e) {
        }
        // Needs etanomelegivel from the lookup above, since the loaded supervisor is written into
        // it.
        consultacadentrega();
        btsalvarnome = (Button) findViewById(R.id.btsalvarnomeen);
        btsalvarnome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CHAMA NOME//
                String ssupervisor = "";
                try {
                    // If reading the box fails, the empty string is kept and still saved.
                    ssupervisor = etanomelegivel.getText().toString();
                } catch (Exception ex) {

                }
                salvarnomelegivel(ssupervisor);
            }
        });
    }

    private void consultacadentrega() {
        String sidcadentrega;
        int iitemsele;
        // RECUPERAR OS CAMPOS//
        BDcadentrega dcadentrega = new BDcadentrega(this);
        ////PEGAR O ID//
        iitemsele = Maintelalancten.iitemsele;
        sidcadentrega = Maintelalancten.tsidcadentrega.get(iitemsele);
        tabcadentrega = new Tabcadentrega();
        //1/// FAZER A CONSULTA /////
        tabcadentrega = dcadentrega.consultacadentrega(this, tabcadentrega, sidcadentrega);
        // The box shows the supervisor field, and saving writes back into that same field.
        etanomelegivel.setText(tabcadentrega.getSupervisor());
    }

    private void salvarnomelegivel(String ssupervisor) {
        int iitemsele, iid;
        String sid;
        // RECUPERAR OS CAMPOS//
        ////PEGAR O ID//
        iitemsele = Maintelalancten.iitemsele;
        sid = Maintelalancten.tsidcadentrega.get(iitemsele);
        Fugeral fugeral = new Fugeral();
        // Ids are kept as strings in tsidcadentrega; the update takes the int form.
        iid = fugeral.strtoint(sid);
        //BANCO DE DADOS//
        Tabcadentrega entrega = new Tabcadentrega();
        entrega.setId(iid);
        entrega.setSupervisor(ssupervisor);
        BDcadentrega dcadentrega = new BDcadentrega(this);
        dcadentrega.atualizarnomelegivel(entrega);
        // The helper is closed once the update is done.
        dcadentrega.fecharTabcadentrega();
        String mesagem;
        mesagem = "Foi gravado a Quem Recebeu com Sucesso... ";
        // The toast is shown before finish, and Android keeps it on screen after the activity
        // closes.
        Toast.makeText(this, mesagem, Toast.LENGTH_SHORT).show();
        try {
            finish();
        } catch (Exception ex) {
        }
    }
}

/*
 * Lets the user view and edit the received-by name of one cados row. The row id comes from the
 * selection held in Maintelalanctos, where iitemsele picks an entry from tsidcados.
 * consultacadados loads that row into etanomelegivel, and the save button writes the edited text
 * back through BDcados.atualizarnomelegivel and then closes the screen. Both the load and the save
 * read the same static fields, so the selection has to be set before this activity starts and stay
 * unchanged while it is open.
 */
package br.pelbero.terminal.motoboy;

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

public class Mainnomelegivel extends AppCompatActivity {

    private Toolbar toolbar;
    private EditText etanomelegivel;
    private Button btsalvarnome;
    private Tabcados tabcados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_nomelegivel);
        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorfontetoobar));
        setSupportActionBar(toolbar);

        //INICIAR OBJETOS
        try {
            etanomelegivel = (EditText) findViewById(R.id.etanomelegivel);
        } catch (Exception e) {
        }
        // Runs after etanomelegivel is looked up, because it writes the loaded name into that box.
        consultacados();
        btsalvarnome = (Button) findViewById(R.id.btsalvarnome);
        btsalvarnome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CHAMA NOME//
                String snomelegivel = "";
                try {
                    snomelegivel = etanomelegivel.getText().toString();
                } catch (Exception ex) {

                }
                salvarnomelegivel(snomelegivel);
            }
        });
    }

    private void consultacados() {
        String sidcados;
        int iitemsele;
        // RECUPERAR OS CAMPOS//
        BDcados dcados = new BDcados(this);
        ////PEGAR O ID//
        iitemsele = Maintelalanctos.iitemsele;
        // The index selected in Maintelalanctos picks the id string of the row to show.
        sidcados = Maintelalanctos.tsidcados.get(iitemsele);
        //1/// FAZER A CONSULTA /////
        tabcados = new Tabcados();
        tabcados = dcados.consultacados(this, tabcados, sidcados);
        // The box is filled with the stored nomelegivel, so an existing name can be edited rather
        // than retyped.
        etanomelegivel.setText(tabcados.getNomelegivel());
    }

    private void salvarnomelegivel(String snomelegivel) {
        int iitemsele, iid;
        String sid;
        // RECUPERAR OS CAMPOS//
        ////PEGAR O ID//
        iitemsele = Maintelalanctos.iitemsele;
        sid = Maintelalanctos.tsidcados.get(iitemsele);
        Fugeral fugeral = new Fugeral();
        // The id is held as a string in tsidcados, and the update needs it as an int.
        iid = fugeral.strtoint(sid);
        //BANCO DE DADOS//
        Tabcados tabcados = new Tabcados();
        tabcados.setId(iid);
        tabcados.setNomelegivel(snomelegivel);
        BDcados dcados = new BDcados(this);
        dcados.atualizarnomelegivel(tabcados);
        // The database helper is closed right after the single update.
        dcados.fecharTabcados();
        String mesagem;
        mesagem = "Foi gravado a Quem Recebeu com Sucesso... ";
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

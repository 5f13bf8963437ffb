/*
 * Signs the courier in once and then skips itself on later launches. onCreate reads the stored
 * condutor record; when it already has a condutor id, it goes straight to Maintelaservicos and
 * finishes. Otherwise it shows the e-mail and id form. A tap on the button runs fazacesso, which
 * builds a Tabcadcondutor and a JSON body from the same three values and passes them, with the
 * OAuth record and the access URL, to Acessoappweb. entraacessotextus is the static step that
 * turns the server's answer into a stored condutor record and opens the next screen.
 */
package br.pelbero.terminal.motoboy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.acesso.Acessoappweb;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Dadoscondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Mensagemtela;
import br.pelbero.terminal.motoboy.util.Verificaperlocation;
import br.pelbero.terminal.motoboy.util.Verificapernoti;

import org.json.JSONObject;

import java.io.IOException;

// Sign-in: the typed e-mail and account id stand in for Google Sign-In.
public class MainPrincipal extends AppCompatActivity {

    private static final String SURLACESSO = "https://www.entregas.example/Appcondutorx/api/acessoapp/";
    /**
     * Sent as especie both in the record used for the OAuth client and in the JSON body, so the
     * two always carry the same value.
     */
    private static final String SESPECIE = "1";
    private Toolbar toolbar;
    private EditText etemail, etgoogleid;
    private Button btentrar;

    /**
     * On status 200 the response JSON is parsed by Dadoscondutor, written with Gravar, and the
     * handle is closed before navigation. The screen change is posted with runOnUiThread, so this
     * may be called from a worker thread. Any other status, such as 401 or 500, only shows a
     * message naming the e-mail and leaves the form open.
     */
    public static void entraacessotextus(final Activity activity, int httpretorno, String ssignemail, String ssignid, String sretornojson) throws IOException {
        if (httpretorno == 200) {
            Tabcadcondutor tabcadcondutor = new Dadoscondutor(sretornojson).getTabcadcondutor();
            BDcadcondutor ibd = new BDcadcondutor(activity);
            ibd.Gravar(activity, tabcadcondutor);
            ibd.fecharTabcadcondutor();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(activity, Maintelaservicos.class));
                    activity.finish();
                }
            });
        } else {
            new Mensagemtela(activity, "Acesso", "Acesso não autorizado para " + ssignemail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_principal);
        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitle("Acesso");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        BDcadcondutor ibd = new BDcadcondutor(this);
        String scondutor_id = ibd.Consultar(new Tabcadcondutor()).getCondutor_id();
        ibd.fecharTabcadcondutor();
        // Both null and an empty id mean there is no stored sign-in, so the form is shown. The
        // return stops the view setup once finish has been called.
        if (scondutor_id != null && !scondutor_id.equals("")) {
            startActivity(new Intent(this, Maintelaservicos.class));
            finish();
            return;
        }
        new Verificaperlocation(this);
        etemail = (EditText) findViewById(R.id.etacessoemail);
        etgoogleid = (EditText) findViewById(R.id.etacessogoogleid);
        btentrar = (Button) findViewById(R.id.btacessoentrar);
        btentrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fazacesso();
            }
        });
    }

    private void fazacesso() {
        new Verificapernoti(this);
        String semail = etemail.getText().toString().trim();
        String sgoogleid = etgoogleid.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces also returns here, without
        // any message.
        if (semail.equals("") || sgoogleid.equals("")) {
            return; // o Google Sign-In nunca entrega uma conta vazia
        }
        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        tabcadcondutor.setEmail(semail);
        tabcadcondutor.setGoogleid(sgoogleid);
        tabcadcondutor.setEspecie(SESPECIE);
        Taboauth taboauth = new Clientoauth(this, tabcadcondutor).getTaboauth();
        JSONObject json = new JSONObject();
        try {
            json.put("email", semail);
            json.put("googleid", sgoogleid);
            json.put("especie", SESPECIE);
        } catch (Exception e) {
        }
        new Acessoappweb(this, taboauth, "", SURLACESSO, json, semail, sgoogleid);
    }
}

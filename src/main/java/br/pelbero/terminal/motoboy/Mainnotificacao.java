/*
 * Runs the notification screen. onCreate wires the back button, which opens Maintelaservicos, and
 * calls fazgps to build the two GPS helpers. onStart then hands this activity and both helpers to
 * Retornonotificacao and calls fazretornonotificacao; because it runs after onCreate, the helpers
 * are already built. fazatualiza runs a sync sequence: it reads the condutor record, refreshes the
 * OAuth token, fetches and sends cados, and for tipocliente 1 also fetches and sends deliveries,
 * ending with a Rastreamento call at the current position.
 */
package br.pelbero.terminal.motoboy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.cados.Getcados;
import br.pelbero.terminal.motoboy.cados.Postcados;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.entrega.Getentrega;
import br.pelbero.terminal.motoboy.entrega.Postentrega;
import br.pelbero.terminal.motoboy.gps.Gpslocaservices;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.notificacao.Retornonotificacao;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.rastreamento.Rastreamento;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Verificapermissao;

public class Mainnotificacao extends AppCompatActivity {

    private Toolbar toolbar;
    private Button btvoltar;
    private Gpsnovo gpsnovo;
    private Gpslocaservices gpslocaservices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_notificacao);
        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        // INICIAR OBJETOS
        btvoltar = (Button) findViewById(R.id.btvoltar);
        btvoltar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The screen is closed before Maintelaservicos opens, so going back from there
                // does not return here.
                finish();
                Intent intent = new Intent(Mainnotificacao.this, Maintelaservicos.class);
                startActivityForResult(intent, 1);
            }
        });
        try {
            // Any GPS failure is ignored so the screen still opens; onStart's own try block covers
            // the helpers it then uses.
            fazgps();
        } catch (Exception ex) {
            //O GPS NÃO DEU CERTO
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Any exception from the notification work is ignored, so the screen stays up.
            Retornonotificacao notificacao = new Retornonotificacao(this, gpsnovo, gpslocaservices);
            notificacao.fazretornonotificacao();
        } catch (Exception ex) { }
    }

    public void fazgps() {
        String sdtgps;
        try {
            // The finally block builds the helpers whether or not the permission check throws.
            Verificapermissao vpermissao = new Verificapermissao(this);
        } finally {
            try {
                gpslocaservices = new Gpslocaservices(this); //Iniciar o GPS comum
            } catch (Exception ex) {
                //n faz nada
            }
            //gps novo
            if (gpsnovo == null) {
                gpsnovo = new Gpsnovo(this); //Iniciar o GPS
                sdtgps = String.valueOf(gpsnovo.getLatitude());
                sdtgps = String.valueOf(gpsnovo.getLongitude());
            } else {
                gpsnovo = new Gpsnovo(this); //Iniciar o GPS
                sdtgps = String.valueOf(gpsnovo.getLatitude());
                sdtgps = String.valueOf(gpsnovo.getLongitude());
            }
        }
        sdtgps = String.valueOf(gpsnovo.getLatitude());
    }

    /**
     * Makes sure gpsnovo exists; then, if its latitude is exactly 0, it builds a fresh Gpsnovo
     * once, while a non-zero latitude keeps the current instance.
     */
    public void vergps() {
        String sdtgps;
        if (gpsnovo == null) {
            gpsnovo = new Gpsnovo(this); //Iniciar o GPS
        }
        if (gpsnovo != null) {
            sdtgps = String.valueOf(gpsnovo.getLatitude());
            sdtgps = String.valueOf(gpsnovo.getLongitude());
        }
        sdtgps = String.valueOf(gpsnovo.getLatitude());
        sdtgps = String.valueOf(gpsnovo.getLongitude());
        // Recria o GPS se a latitude ainda for zero
        boolean iinitgps = true;
        if (iinitgps == true) {
            if (gpsnovo.getLatitude() != 0) {
                iinitgps = false;
            } else {
                gpsnovo = new Gpsnovo(this); //Iniciar o GPS
            }
        }
    }
    //API UPDATE/
    private void fazatualiza() {
        //AUTALIZA TUDO//
//1////LER TABCADCONDUTOR///
        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        Tabcadcondutor t;
        Fugeral fugeral = new Fugeral();
        int itipocliente;
        BDcadcondutor dcadcondutor = new BDcadcondutor(this);
        t = dcadcondutor.Consultar(tabcadcondutor);
        // All three link strings below take the same getLink value from the condutor record.
        String slinkcados = t.getLink();
        String slinkentrega = t.getLink();
        String sentregahoje = t.getLink();
        String scondutor_id = t.getCondutor_id();
        // tipocliente is stored as a string; as an int it decides whether the delivery steps run,
        // which happens only for 1.
        itipocliente = fugeral.strtoint(t.getTipocliente());
        boolean iteminternete;
//2/////VERIFICA INTERNET/////
        Taboauth taboatuh = new Taboauth();
        try {
            iteminternete = fugeral.teminternet(this);
        } catch (Exception ex) {
        }
//3////ATUALIZAR O TOKEN/////
        Clientoauth clientoauth = new Clientoauth(this, t);
        taboatuh = clientoauth.getTaboauth();
        dcadcondutor.fecharTabcadcondutor();
//4///GET CADATOS//
        Getcados getcados = new Getcados(this, null, gpsnovo, taboatuh, 0, slinkcados, slinkentrega, scondutor_id);
//5///POST CADATOS//
        Postcados.FazPostcados(this, null, gpsnovo, taboatuh, 0, slinkentrega, scondutor_id);
//6///GET CADENTREGA//
        if (itipocliente == 1) {
            Getentrega getentrega = new Getentrega(this, null, gpsnovo, taboatuh, 0, slinkentrega, sentregahoje, scondutor_id);
            ////7///POST CADENTREGA//
            Postentrega.Fazpostentrega(this, null, gpsnovo, taboatuh, 0, slinkentrega, scondutor_id);
        }
        try {
            // Sends the current gpsnovo position through Rastreamento; any exception, such as one
            // from a null gpsnovo, is ignored.
            Rastreamento rastreamento = new Rastreamento(this, gpsnovo.getLatitude(), gpsnovo.getLongitude(), 0, "");
        } catch (Exception ex) { }
    }
}

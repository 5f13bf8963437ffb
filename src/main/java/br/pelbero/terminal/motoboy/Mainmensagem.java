/*
 * Shows a location-use notice and records the user's answer. onCreate starts the two GPS helpers,
 * forwards any push-message extras to Retornofirebase, then reads the stored Tabcadprivado record.
 * If that record already holds opcao 2, the screen closes and MainPrincipal opens. Otherwise the
 * text built by Mensagemlocalizacao fills etobservacao and the two buttons wait. btmensasim stores
 * opcao 2 with today's date through BDcadprivado and moves to the main menu, so later starts skip
 * the notice. btmensanao shows a dialog and finishes the activity once it is dismissed.
 */
package br.pelbero.terminal.motoboy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.firebase.Retornofirebase;
import br.pelbero.terminal.motoboy.gps.Gpslocaservices;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.privado.BDcadprivado;
import br.pelbero.terminal.motoboy.privado.Tabcadprivado;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Mensagemlocalizacao;
import br.pelbero.terminal.motoboy.util.Verificacamera;
import br.pelbero.terminal.motoboy.util.Verificaexternal;

public class Mainmensagem extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText etobservacao;
    private String nomeapp;
    private Button btmensasim, btmensanao;
    //MENSAGEM FCM
    private boolean segundoplano;
    /**
     * Copy of the stored Tabcadprivado opcao, loaded by consultacadprivado. The value 2 makes
     * onCreate skip the notice, and fazbotasim sets it to 2.
     */
    private int opcao;
    //GPS////////
    private static Gpsnovo gpsnovo;
    private static Gpslocaservices gpslocaservices;

    public static Gpsnovo getGpsnovo() {
        return gpsnovo;
    }

    public static void setGpsnovo(Gpsnovo gpsnovo) {
        Mainmensagem.gpsnovo = gpsnovo;
    }

    public static Gpslocaservices getGpslocaservices() {
        return gpslocaservices;
    }

    public static void setGpslocaservices(Gpslocaservices gpslocaservices) {
        Mainmensagem.gpslocaservices = gpslocaservices;
    }

    public boolean isSegundoplano() {
        return segundoplano;
    }

    public void setSegundoplano(boolean segundoplano) {
        this.segundoplano = segundoplano;
    }

    public Button getBtmensasim() {
        return btmensasim;
    }

    public void setBtmensasim(Button btmensasim) {
        this.btmensasim = btmensasim;
    }

    public Button getBtmensanao() {
        return btmensanao;
    }

    public void setBtmensanao(Button btmensanao) {
        this.btmensanao = btmensanao;
    }

    public EditText getEtobservacao() {
        return etobservacao;
    }

    public void setEtobservacao(EditText etobservacao) {
        this.etobservacao = etobservacao;
    }

    public String getNomeapp() {
        return nomeapp;
    }

    public void setNomeapp(String nomeapp) {
        this.nomeapp = nomeapp;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public int getOpcao() {
        return opcao;
    }

    public void setOpcao(int opcao) {
        this.opcao = opcao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mainmensagem);
        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorfontetoobar));
        setSupportActionBar(toolbar);
        // INICIAR OBJETOS
        btmensasim = (Button) findViewById(R.id.btmensasim);
        btmensanao = (Button) findViewById(R.id.btmensanao);
        //GPS
        gpsnovo = new Gpsnovo(this); //Iniciar o GPS
        gpslocaservices = new Gpslocaservices(this); //Iniciar o GPS comum
        Verificacamera vercamera = new Verificacamera(this);
        Verificaexternal verexternal = new Verificaexternal(this);
        //MENSAGEM PELO FCM
        Bundle extras = null;
        String tipolancto, lancto;
        tipolancto = "";
        lancto = "";
        try {
            // A failure here is swallowed, which leaves extras null and treats the start as a
            // normal launch.
            extras = getIntent().getExtras();
        } catch (Exception ex) {
        }
        if (extras != null) {
            // A missing key makes toString throw, so that value and any after it stay empty
            // strings; notficicacaosegundoplano still runs with them.
            try {
                tipolancto = extras.get("tipolancto").toString();
                lancto = extras.get("lancto").toString();
            } catch (Exception ex) {
            }
            // Handled before the opcao check, so a message is forwarded even when the screen then
            // closes straight to the main menu.
            notficicacaosegundoplano(tipolancto, lancto);
            setSegundoplano(true);
        } else {
            setSegundoplano(false);
        }
        try {
            etobservacao = (EditText) findViewById(R.id.etobservacao);
        } catch (Exception ex) {
        }
        //TRAZER DA BASE
        consultacadprivado();
        if (getOpcao() != 2) {
            String snome = "";
            try {
                Resources resources = getResources();
                snome = resources.getString(R.string.labusuario);
                snome = resources.getString(R.string.app_name);
                setNomeapp(snome);
            } catch (Exception ex) {
            }
            //ITEM DE TRATAMENTO LAT LONG //
            Mensagemlocalizacao mensagemlocalizacao = new Mensagemlocalizacao(this, snome);
            String smesagem = mensagemlocalizacao.getSmesagem();
            etobservacao.setText(smesagem);
        } else {
            // opcao 2 means the notice was already accepted, so this screen is skipped and the
            // main menu opened.
            fechaevaimenuprincipal();
        }
        btmensanao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fazbotanao();
            }
        });
        btmensasim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fazbotasim();
            }
        });
    }

    public void fazbotanao() {
        String mesagem;
        // Uses the app name stored by onCreate in the branch that shows the notice.
        mesagem = "O app " + getNomeapp() + " Não poderá ser executado, agradecemos";
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Não");
        alertDialog.setMessage(mesagem);
//Then all you need simply to show the button to the screen, it's a simple plain button with text “OK”
        alertDialog.setNeutralButton("OK", null);
        // Finishing on dismiss rather than on the OK click means that closing the dialog by any
        // route also closes the activity.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
//call show() method to display the AlertDialog
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void fazbotasim() {
        Tabcadprivado tabcadprivado = new Tabcadprivado();
        Tabcadprivado privado = new Tabcadprivado();
        BDcadprivado dcadprivado = new BDcadprivado(this);
        Fugeral fugeral = new Fugeral();
        // Today's date, as the string Fugeral produces, is saved together with the answer.
        String sdatahoje = fugeral.convertedatepdataall(fugeral.Fazdataatual(0, 0), 6);
        tabcadprivado.setData(sdatahoje);
        // opcao 2 is the value consultacadprivado reads back on later starts to skip this screen.
        tabcadprivado.setOpcao(2);
        //2// gavarno DB//
        dcadprivado.Gravar(this, tabcadprivado);
        setOpcao(2);
        fechaevaimenuprincipal();
    }

    public void consultacadprivado() {
        Tabcadprivado tabcadprivado;
        Tabcadprivado tsprivado = new Tabcadprivado();
        BDcadprivado dcadprivado = new BDcadprivado(this);
        // The query is given an empty Tabcadprivado and only the result's opcao is kept; any value
        // other than 2 keeps the notice on screen.
        tabcadprivado = dcadprivado.Consultar(tsprivado);
        setOpcao(tabcadprivado.getOpcao());
    }

    //Meu MENU PRINCIPAL//
    public void fechaevaimenuprincipal() {
        // This activity is finished and MainPrincipal started, so going back from the menu does
        // not return to the notice.
        finish();
        startActivityForResult(new Intent(this, MainPrincipal.class), 1);
    }

    //noticao segundo plano
    public void notficicacaosegundoplano(String stplancto, String slacto) {
        int itplancto, ilancto;
        Fugeral fugeral = new Fugeral();
        // Both extras arrive as strings and are turned into ints through Fugeral.strtoint before
        // being handed on with the two GPS helpers from onCreate.
        itplancto = fugeral.strtoint(stplancto);
        ilancto = fugeral.strtoint(slacto);
        try {
            // The Retornofirebase constructor does the work and the instance is not kept; any
            // exception it throws is ignored so the screen still opens.
            Retornofirebase retornofirebase = new Retornofirebase(this, gpsnovo, gpslocaservices, itplancto, ilancto);
        } catch (Exception ex) { }
    }

}

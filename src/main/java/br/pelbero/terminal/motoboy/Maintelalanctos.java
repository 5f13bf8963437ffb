package br.pelbero.terminal.motoboy;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.cados.BDcados;
import br.pelbero.terminal.motoboy.cados.Tabcados;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.menuos.Menulancaos;
import br.pelbero.terminal.motoboy.menuos.MenulancaosAdapter;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;

/**
 * Lists one conductor's OS records and opens the detail screen for the tapped row.
 */
public class Maintelalanctos extends AppCompatActivity {

    private Toolbar toolbar;
    Button btvoltar;
    private Boolean bretornoos = false;
    private ArrayList<String> tsconteudo = new ArrayList<>();
    /**
     * Shared statically so other screens can read the row data by iitemsele.
     */
    public static ArrayList<String> tsidcados = new ArrayList<String>();
    public static ArrayList<String> tscados_id = new ArrayList<String>();
    public static ArrayList<String> tscadosende_id = new ArrayList<String>();

    public static ArrayList<String> tscodempre = new ArrayList<String>();
    public static ArrayList<String> tsos_id = new ArrayList<String>();

    public static Taboauth taboauth;
    public static Gpsnovo gpsnovo;
    public static String surlgeralapi;
    public static String scondutor_idgeral;

    public static int iitemsele;
    private String sconcluido = "";
    String sdiversos = "";
    Boolean bretornoatualizar = bretornoos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_telalanctos);
        gpsnovo = new Gpsnovo(this);
        String scondutor_id = pegadadoscondutor_id();
        //  ----------- TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.toobargeral);

        toolbar.setTitle("Lista de OS");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        Tabcadcondutor ocadcondutor1 = new Tabcadcondutor();
        BDcadcondutor dcadcondutor1 = new BDcadcondutor(this);
        // The conductor record supplies the API base link and conductor id. These are kept in
        // static fields for the adapter and the OAuth client.
        ocadcondutor1 = dcadcondutor1.Consultar(ocadcondutor1);
        surlgeralapi = ocadcondutor1.getLink();
        scondutor_idgeral = ocadcondutor1.getCondutor_id();
        taboauth = new Taboauth();
        Clientoauth coauth = new Clientoauth(this, ocadcondutor1);
        taboauth = coauth.getTaboauth();
        dcadcondutor1.fecharTabcadcondutor();

    }

    // --------------------------------------- PEGA IDENTIDADE DO CONDUTOR  ---------------------------------------

    private  String pegadadoscondutor_id(){

        // Stays empty if the lookup throws, because the exception is swallowed.
        String scondutor_id="";
        try {
            Tabcadcondutor tab = new Tabcadcondutor();
            BDcadcondutor dbdaos = new BDcadcondutor(this);
            tab = dbdaos.Consultar(tab);
            scondutor_id=tab.getCondutor_id();
            dbdaos.fecharTabcadcondutor();
            tab.getLink();
            new Fugeral();

        } catch (Exception er) {

        }
        return scondutor_id;
    }
    @Override
    protected void onStart() {
        // Runs on every return to the foreground, including after Maintelalanctoscompl closes, so
        // the list is reread from the database each time.
        String scondutor_id=pegadadoscondutor_id();
        mostracados(scondutor_id);
        super.onStart();
    }

    private void mostracados(String scondutor_id) {
        ArrayList<Menulancaos> tsdadosmenu = new ArrayList<Menulancaos>();

        BDTerminal dbTerminal = new BDTerminal(this);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // If opening fails, the helper is closed and opened once more. A second failure
            // propagates to the caller.
            try {
            db = dbTerminal.getWritableDatabase();

            } catch (Exception er) {
                dbTerminal.close();
                db = dbTerminal.getWritableDatabase();
            }
            String sql = "select os._id,os.cados_id,os.cadosende_id,os.os_id,os.os,os.codsoli,os.nomesoli,os.desdepto,os.destino,os.codempre," +
                    "os.fechado, os.recemobile,os.dataemissa,os.endemapa, os.tipoende,os.tipoendedescricao  " +
                    " from cados os " +
                    " where os.condutor_id  = ?";

            // This order fixes the row positions that iitemsele later refers to.
            sql = sql + " order by cados_id,cadosende_id ";

            // A null scondutor_id becomes the text "null" here.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(scondutor_id)});
            BDcados dbCados = new BDcados(this);

            Tabcados oCados = new Tabcados();

            // Cleared before each reload so repeated onStart calls don't stack old entries ahead
            // of the new ones.
            tsconteudo.clear();
            tsidcados.clear();
            tscados_id.clear();
            tscadosende_id.clear();
            tscodempre.clear();
            tsos_id.clear();

            Fugeral gen = new Fugeral();

            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
            }
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                String sid, scados_id,scadosende_id;
                String sos_id,sos, scodsoli, snomesoli,sdesdepto,sdestino,scodempre,sfechado,srecemobile, sdataemissa;
                String sendemapa,tipoendedescricao;
                int itipoende;
                int iid,icados_id,icadosende_id,ios_id;
                    sid = cursor.getString(0);
                    iid = cursor.getInt(0);

                    scados_id = cursor.getString(1);
                    icados_id = cursor.getInt(1);

                    scadosende_id = cursor.getString(2);
                    icadosende_id = cursor.getInt(2);

                    sos_id = cursor.getString(3);
                    ios_id = cursor.getInt(3);

                    sos = cursor.getString(4);
                    scodsoli = cursor.getString(5);

                    snomesoli = cursor.getString(6);
                    sdesdepto = cursor.getString(7);
                    sdestino = cursor.getString(8);
                    scodempre = cursor.getString(9);
                    sfechado = cursor.getString(10);
                    srecemobile = cursor.getString(11);

                    // The stored date is converted before display.
                    sdataemissa = gen.ConvMysqldata(cursor.getString(12));
                    sendemapa = cursor.getString(13);
                    itipoende = cursor.getInt(14);
                    tipoendedescricao = cursor.getString(15);


                    // OS sem número: remove o registro local e não exibe
                    if(ios_id==0){
                        oCados.setId(iid);
                        dbCados.deletar(oCados);
                        // Inside do-while, continue jumps to the moveToNext() condition, so the
                        // row is skipped and the loop still moves on.
                        continue;
                    }

                    // These static lists stay parallel to tsdadosmenu. Each kept row adds to all
                    // of them at the same index, and skipped rows add to none, so a list position
                    // is also an index into every list.
                    tsidcados.add(sid);
                    tscados_id.add(scados_id);
                    tscadosende_id.add(scadosende_id);
                    tscodempre.add(scodempre);
                    tsos_id.add(sos_id);

                    // Flags are converted only for display, after the raw values were already
                    // used.
                    sfechado = gen.Booleantocarac(sfechado);
                    srecemobile = gen.Booleantocarac(srecemobile);
                    Menulancaos ommenu = new Menulancaos();
                    ommenu.setId(iid);
                    ommenu.setNos1(sos);
                    ommenu.setData1(sdataemissa);
                    ommenu.setContato1(scodsoli + " " + snomesoli + " " + sdesdepto);
                    ommenu.setDestino1(sdestino);
                    ommenu.setRecebido1(srecemobile);
                    ommenu.setFechado1(sfechado);
                    ommenu.setEndemapa(sendemapa);
                    ommenu.setTipoende(itipoende);
                    ommenu.setTipoendedescricao(tipoendedescricao);
                    tsdadosmenu.add(ommenu);
                }while (cursor.moveToNext());
            }

            fazmenulancaos(tsdadosmenu);
            dbCados.fecharTabcados();

        }finally {
            if (cursor != null)
                cursor.close();
            dbTerminal.close();

        }
    }

    public void fazmenulancaos(ArrayList<Menulancaos> aux_tsdados) {

        ListView listaos;

        listaos = (ListView) findViewById(R.id.listaos);

        // The static values passed here are set in onCreate, which always runs before onStart
        // calls this.
        listaos.setAdapter(new MenulancaosAdapter(this, aux_tsdados,gpsnovo,taboauth,surlgeralapi,scondutor_idgeral));
        listaos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The clicked position indexes the static ts lists, which were filled in the same
                // order as the adapter rows.
                iitemsele=i;
                Intent intent = new Intent(Maintelalanctos.this, Maintelalanctoscompl.class);
                startActivityForResult(intent, 1);
            }
        });
    }

}

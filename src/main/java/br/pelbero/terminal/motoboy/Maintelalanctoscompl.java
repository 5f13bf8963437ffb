/*
 * Shows the details of the OS selected in Maintelalanctos and links to the screens that record its
 * outcome. Its buttons open those screens without extras. When the condutor's osleituraconteudo
 * flag is 1, onCreate may report the opening to the server, once per creation. mostracados runs on
 * every onStart, so the detail is rebuilt after returning from any of those screens. Which columns
 * appear depends on per-field flags in the condutor record, applied through campo.
 */
package br.pelbero.terminal.motoboy;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.cados.Gravaosstatus;
import br.pelbero.terminal.motoboy.cados.Mainosespera;
import br.pelbero.terminal.motoboy.cados.Mainosobser;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.menuos.Menulancaoscompl;
import br.pelbero.terminal.motoboy.menuos.MenulancaoscomplAdapter;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;

public class Maintelalanctoscompl extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_telalanctoscompl);
        //  ----------- TOOLBAR
        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitle("OS");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        abretela(R.id.btrecebidocompl, Mainrecebido.class);
        abretela(R.id.btnomelegivelcompl, Mainnomelegivel.class);
        abretela(R.id.btosobsercompl, Mainosobser.class);
        abretela(R.id.btosesperacompl, Mainosespera.class);
        abretela(R.id.btfotocompl, Mainprotocolofoto.class);
        abretela(R.id.btassinaturacompl, Mainassinatura.class);

        // faz a leitura do conteudo: a OS aberta vai ao servidor com status 1
        BDcadcondutor dcondutor = new BDcadcondutor(this);
        // The flag is read once here, so returning to the screen through onStart does not send it
        // again.
        if (dcondutor.Consultar(new Tabcadcondutor()).getOsleituraconteudo() == 1) {
            new Gravaosstatus(this, null, Maintelalanctos.taboauth, 0, Maintelalanctos.surlgeralapi,
                    Maintelalanctos.tscados_id.get(Maintelalanctos.iitemsele), Maintelalanctos.scondutor_idgeral);
        }
        dcondutor.fecharTabcadcondutor();
    }

    @Override
    protected void onStart() {
        // Loading here rather than in onCreate refreshes the list each time the screen becomes
        // visible again.
        mostracados();
        super.onStart();
    }

    // as telas leem a OS em Maintelalanctos.iitemsele
    private void abretela(int ibotao, final Class<?> tela) {
        findViewById(ibotao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Maintelalanctoscompl.this, tela));
            }
        });
    }

    private void mostracados() {
        ArrayList<Menulancaoscompl> tsdadosmenu = new ArrayList<Menulancaoscompl>();

        Tabcadcondutor tcondutor = new Tabcadcondutor();
        BDcadcondutor dcondutor = new BDcadcondutor(this);
        tcondutor = dcondutor.Consultar(tcondutor);
        dcondutor.fecharTabcadcondutor();

        // Column positions in this select are the indexes campo reads below: 0 os, 1 dataemissa, 2
        // fantasia, 3 to 7 the address, 8 to 11 the phones, 12 site, 13 email, 14 to 16 the wait,
        // 17 destino, and 18 to 20 the contact.
        String sql = "select os.os,os.dataemissa,os.fantasia,os.ende,os.bair,os.cida,os.esta,os.cepe," +
                "os.ddd,os.fone1,os.fone2,os.fax,os.site,os.email,os.horaesperaini,os.horaesperafin,os.qhoraespera," +
                "os.destino,os.codsoli,os.nomesoli,os.desdepto " +
                " from cados os " +
                " where os._id = ?";
        SQLiteDatabase db = new BDTerminal(this).getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{Maintelalanctos.tsidcados.get(Maintelalanctos.iitemsele)});
        try {
            if (cursor.moveToFirst()) {
                Menulancaoscompl ommenu = new Menulancaoscompl();
                // Number, date, wait and destination pass a fixed flag of 1, so they always show;
                // the other fields follow the condutor's settings.
                ommenu.setNos(campo(1, cursor, 0));
                ommenu.setData(new Fugeral().ConvMysqldata(campo(1, cursor, 1)));
                ommenu.setEmpresa(campo(tcondutor.getCampoempresa(), cursor, 2));
                ommenu.setEnde(campo(tcondutor.getCampoende(), cursor, 3, 4, 5, 6, 7));
                ommenu.setFones(campo(tcondutor.getCampofones(), cursor, 8, 9, 10, 11));
                ommenu.setSite(campo(tcondutor.getCamposite(), cursor, 12));
                ommenu.setEmail(campo(tcondutor.getCampoemail(), cursor, 13));
                ommenu.setEspera(campo(1, cursor, 14, 15, 16));
                ommenu.setDestino(campo(1, cursor, 17));
                // Each of the three parts is checked on its own and then joined with single
                // spaces, so a hidden or empty part still leaves its space. For example, with
                // codsoli hidden, nomesoli "N" and desdepto "D" give " N D".
                ommenu.setContato(campo(tcondutor.getCampocodsoli(), cursor, 18) + " " +
                        campo(tcondutor.getCamponomesoli(), cursor, 19) + " " +
                        campo(tcondutor.getCampodesdepto(), cursor, 20));
                tsdadosmenu.add(ommenu);
            }
        } finally {
            cursor.close();
            db.close();
        }

        ListView listaoscompl = (ListView) findViewById(R.id.listaoscompl);
        listaoscompl.setAdapter(new MenulancaoscomplAdapter(this, tsdadosmenu));
    }

    // junta as colunas preenchidas; a flag 0 do cadcondutor deixa o campo vazio
    private String campo(int iflag, Cursor cursor, int... colunas) {
        String s = "";
        if (iflag == 0) return s;
        for (int i : colunas) {
            String v = cursor.getString(i);
            if (v != null && v.length() > 0) s = s.length() > 0 ? s + " " + v : v;
        }
        return s;
    }
}

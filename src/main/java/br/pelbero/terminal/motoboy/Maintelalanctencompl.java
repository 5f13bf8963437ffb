/*
 * Shows the full record of one delivery and offers its follow-up screens. The row is the one
 * chosen in Maintelalancten, read once in onCreate through its local _id. mostracadentrega loads
 * it from cadentrega into a one-item list, and fazbotao wires six buttons that each open a screen
 * with that same _id as the extra "id". The data is not re-read when the user comes back from
 * those screens.
 */
package br.pelbero.terminal.motoboy;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.menuentrega.Menulancaentregacompl;
import br.pelbero.terminal.motoboy.menuentrega.MenulancaentregacomplAdapter;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;

public class Maintelalanctencompl extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main_telalanctencompl);

        toolbar = findViewById(R.id.toobargeral);
        toolbar.setTitle("Logística");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        // _id local da entrega tocada na lista
        String sid = Maintelalancten.tsidcadentrega.get(Maintelalancten.iitemsele);

        // sid is fixed here, so every button keeps this delivery even if the static selection in
        // Maintelalancten changes later.
        mostracadentrega(sid);

        fazbotao(R.id.btennomelegivel, Mainnomelegivelen.class, sid);
        fazbotao(R.id.btennomeobser, Mainennomeobser.class, sid);
        fazbotao(R.id.btenfoto, Mainprotocolofotoen.class, sid);
        fazbotao(R.id.btenassinatura, Mainassinaturaen.class, sid);
        fazbotao(R.id.btenausente, Mainatalhoausente.class, sid);
        fazbotao(R.id.btenentregue, Mainatalhoentregue.class, sid);
    }

    /**
     * Each call captures its own tela and sid in the listener. The target screen receives sid as a
     * String under the key "id".
     */
    private void fazbotao(int ibotao, final Class<?> tela, final String sid) {
        Button botao = (Button) findViewById(ibotao);
        botao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Maintelalanctencompl.this, tela);
                i.putExtra("id", sid);
                startActivity(i);
            }
        });
    }

    /**
     * Reads logcampocliente from the condutor record and closes that handle before opening the
     * terminal database. With no row for sid the cursor is empty and the list view gets an empty
     * list, so the screen shows nothing rather than failing.
     */
    private void mostracadentrega(String sid) {
        Fugeral fugeral = new Fugeral();
        BDcadcondutor dcadcondutor = new BDcadcondutor(this);
        int logcampocliente = dcadcondutor.Consultar(new Tabcadcondutor()).getLogcampocliente();
        dcadcondutor.fecharTabcadcondutor();

        ArrayList<Menulancaentregacompl> listamenu = new ArrayList<Menulancaentregacompl>();
        SQLiteDatabase db = new BDTerminal(this).getReadableDatabase();
        Cursor cursor = db.rawQuery("select refere,nota,data,hora,cliente,cuidado,ende,bair,cida,cepe,valornota,fantasia" +
                " from cadentrega where _id = ?", new String[] {sid});
        if (cursor.moveToFirst()) {
            Menulancaentregacompl menulancaentregacompl = new Menulancaentregacompl();
            menulancaentregacompl.setRefeenco1(cursor.getString(0));
            menulancaentregacompl.setNotaenco1(cursor.getString(1));
            // The stored date is passed through Fugeral.Mostradata for display; the other columns
            // are shown as stored.
            menulancaentregacompl.setDataenco1(fugeral.Mostradata(cursor.getString(2)));
            menulancaentregacompl.setHoraenco1(cursor.getString(3));
            menulancaentregacompl.setClienteenco1(cursor.getString(4));
            menulancaentregacompl.setCuidadoenco1(cursor.getString(5));
            menulancaentregacompl.setEndeenco1(cursor.getString(6));
            menulancaentregacompl.setBairenco1(cursor.getString(7));
            menulancaentregacompl.setCidaenco1(cursor.getString(8));
            menulancaentregacompl.setCepeenco1(cursor.getString(9));
            menulancaentregacompl.setValornota1(cursor.getString(10));
            // Only a flag of exactly 1 fills fantasia; any other value leaves it unset in the
            // item.
            if (logcampocliente == 1) {
                menulancaentregacompl.setFantasia1(cursor.getString(11));
            }
            listamenu.add(menulancaentregacompl);
        }
        cursor.close();
        db.close();

        ListView listview = (ListView) findViewById(R.id.listaentregacompl);
        listview.setAdapter(new MenulancaentregacomplAdapter(this, listamenu));
    }
}

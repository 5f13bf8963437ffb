/*
 * Keeps a single settings row in the local cadprivado table. Gravar updates the first row found,
 * or inserts one when the table is empty, and Consultar reads that first row into the passed
 * object. The constructor opens a writable database that neither method closes.
 */
package br.pelbero.terminal.motoboy.privado;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.pelbero.terminal.motoboy.BDTerminal;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class BDcadprivado {

    private SQLiteDatabase bd;


    public BDcadprivado(Context context){
        BDTerminal auxBd = new BDTerminal(context);
        bd = auxBd.getWritableDatabase();
    }


    public void Gravar(Context cContext, Tabcadprivado tabcadprivado) {

        // A null or empty date is replaced by the current date in format 6 before saving, and the
        // caller's object is changed too.
        if (tabcadprivado.getData() == null || tabcadprivado.getData().equals("")) {
            Fugeral fugeral = new Fugeral();
            tabcadprivado.setData(fugeral.convertedatepdataall(fugeral.Fazdataatual(0, 0), 6));
        }

        ContentValues valores = new ContentValues();
        valores.put("data", tabcadprivado.getData());
        valores.put("opcao", tabcadprivado.getOpcao());

        long idgeral = 0;
        Cursor cursor = bd.rawQuery("select _id from cadprivado", null);
        if (cursor.moveToFirst()) {
            idgeral = cursor.getLong(0);
        }
        cursor.close();

        // Uses 0 to mean no row yet. If the insert fails, SQLiteDatabase.insert returns -1, and
        // that becomes the stored id.
        if (idgeral == 0) {
            idgeral = bd.insert("cadprivado", null, valores);
        } else {
            bd.update("cadprivado", valores, "_id = ?", new String[] {"" + idgeral});
        }
        tabcadprivado.setId(idgeral);
    }


    public Tabcadprivado Consultar(Tabcadprivado tabcadprivado) {

        Cursor cursor = bd.rawQuery("select _id,data,opcao from cadprivado ", null);

        // With an empty table the object comes back unchanged.
        if (cursor.moveToFirst()) {
            tabcadprivado.setId(cursor.getLong(0));
            tabcadprivado.setData(cursor.getString(1));
            tabcadprivado.setOpcao(cursor.getInt(2));
        }
        cursor.close();

        return tabcadprivado;
    }

}

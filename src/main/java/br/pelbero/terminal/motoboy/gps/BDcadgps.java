/*
 * Saves GPS readings to the local cadgps table: open with the constructor, call Gravar, then
 * fechar, which ignores any close error.
 */
package br.pelbero.terminal.motoboy.gps;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.pelbero.terminal.motoboy.BDTerminal;

public class BDcadgps {

    private SQLiteDatabase bd;


    public BDcadgps(Context context){
        BDTerminal auxBd = new BDTerminal(context);
        bd = auxBd.getWritableDatabase();
    }


    public void Gravar(Context cContext, Tabcadgps tabcadgps) {

        ContentValues valores = new ContentValues();
        valores.put("data", tabcadgps.getData());
        valores.put("latitude", tabcadgps.getLatitude());
        valores.put("longitude", tabcadgps.getLongitude());

        // The new row id, or -1 if SQLiteDatabase.insert fails, is stored back on the passed
        // object.
        tabcadgps.setId(bd.insert("cadgps", null, valores));
    }


    public void fechar(){

        try {
            bd.close();
        }catch (Exception e){}
    }

}

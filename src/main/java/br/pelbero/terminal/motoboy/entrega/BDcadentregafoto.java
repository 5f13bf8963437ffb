/*
 * Stores and reads the photo rows of a delivery in the cadentregafoto table, keyed by the server
 * id cadentrega_id. The constructor opens a writable handle that inserir and fazlistar share until
 * fecharTabcadentregafoto closes it. BDcadentrega.excluircadentrega_id also deletes these rows
 * when their delivery is removed.
 */
package br.pelbero.terminal.motoboy.entrega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.pelbero.terminal.motoboy.BDTerminal;

import java.util.ArrayList;
import java.util.List;

public class BDcadentregafoto
{

	private SQLiteDatabase bd;

	public BDcadentregafoto(Context context)
	{
		BDTerminal auxBd = new BDTerminal(context);
		bd = auxBd.getWritableDatabase();
	}

	/**
	 * A failed insert is swallowed and leaves no row.
	 */
	public void inserir(Tabcadentregafoto tabcadentregafoto)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("cadentrega_id", tabcadentregafoto.getCadentrega_id());
		valores.put("latitude", tabcadentregafoto.getLatitude());
		valores.put("longitude", tabcadentregafoto.getLongitude());
		valores.put("imagem", tabcadentregafoto.getImagem64());

		try {

			bd.insert("cadentregafoto", null, valores);

		}catch(Exception e) {

		}
	}

	/**
	 * Returns every photo row of that delivery, or an empty list when there is none. The image
	 * comes back as the stored text through setSimagem.
	 */
	public List<Tabcadentregafoto> fazlistar(int icadentrega_id)
	{
		List<Tabcadentregafoto> lista = new ArrayList<Tabcadentregafoto>();
		Cursor cursor = bd.rawQuery("select _id,latitude,longitude,imagem from cadentregafoto where cadentrega_id = ?",
				new String[] {String.valueOf(icadentrega_id)});
		while (cursor.moveToNext()) {
			Tabcadentregafoto tabcadentregafoto = new Tabcadentregafoto();
			tabcadentregafoto.setId(cursor.getLong(0));
			tabcadentregafoto.setLatitude(cursor.getDouble(1));
			tabcadentregafoto.setLongitude(cursor.getDouble(2));
			tabcadentregafoto.setSimagem(cursor.getString(3));
			lista.add(tabcadentregafoto);
		}
		cursor.close();
		return lista;
	}

	public void fecharTabcadentregafoto()
	{
		try {

			bd.close();

		} catch (Exception erro)
		{}
	}
}

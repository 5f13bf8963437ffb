/*
 * Stores and reads the signature rows of a delivery in the cadentregaassi table, keyed by the
 * server id cadentrega_id. The constructor opens a writable handle that inserir and fazlistar
 * share until fecharTabcadentregaassi closes it. BDcadentrega.excluircadentrega_id also deletes
 * these rows when their delivery is removed.
 */
package br.pelbero.terminal.motoboy.entrega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.pelbero.terminal.motoboy.BDTerminal;

import java.util.ArrayList;
import java.util.List;

public class BDcadentregaassi
{

	private SQLiteDatabase bd;

	public BDcadentregaassi(Context context)
	{
		BDTerminal auxBd = new BDTerminal(context);
		bd = auxBd.getWritableDatabase();
	}

	/**
	 * A failed insert is swallowed and leaves no row.
	 */
	public void inserir(Tabcadentregaassi tabcadentregaassi)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("cadentrega_id", tabcadentregaassi.getCadentrega_id());
		valores.put("latitude", tabcadentregaassi.getLatitude());
		valores.put("longitude", tabcadentregaassi.getLongitude());
		valores.put("imagem", tabcadentregaassi.getImagem64());

		try {

			bd.insert("cadentregaassi", null, valores);

		}catch(Exception e) {

		}
	}

	/**
	 * Returns every signature row of that delivery, or an empty list when there is none. The image
	 * comes back as the stored text through setSimagem.
	 */
	public List<Tabcadentregaassi> fazlistar(int icadentrega_id)
	{
		List<Tabcadentregaassi> lista = new ArrayList<Tabcadentregaassi>();
		Cursor cursor = bd.rawQuery("select _id,latitude,longitude,imagem from cadentregaassi where cadentrega_id = ?",
				new String[] {String.valueOf(icadentrega_id)});
		while (cursor.moveToNext()) {
			Tabcadentregaassi tabcadentregaassi = new Tabcadentregaassi();
			tabcadentregaassi.setId(cursor.getLong(0));
			tabcadentregaassi.setLatitude(cursor.getDouble(1));
			tabcadentregaassi.setLongitude(cursor.getDouble(2));
			tabcadentregaassi.setSimagem(cursor.getString(3));
			lista.add(tabcadentregaassi);
		}
		cursor.close();
		return lista;
	}

	public void fecharTabcadentregaassi()
	{
		try {

			bd.close();

		} catch (Exception erro)
		{}
	}
}

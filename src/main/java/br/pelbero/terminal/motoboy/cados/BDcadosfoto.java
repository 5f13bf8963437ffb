/*
 * Stores and reads the photo rows of an OS in the cadosfoto table. The constructor opens a
 * writable handle through BDTerminal, which inserir uses until fecharTabcadosfoto closes it.
 * fazlistar reads through whatever handle the caller passes in.
 */
package br.pelbero.terminal.motoboy.cados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.pelbero.terminal.motoboy.BDTerminal;

import java.util.ArrayList;
import java.util.List;

public class BDcadosfoto
{

	private SQLiteDatabase bd;

	public BDcadosfoto(Context context)
	{
		BDTerminal auxBd = new BDTerminal(context);
		bd = auxBd.getWritableDatabase();
	}

	/**
	 * Insert errors are swallowed, so a failed write leaves no row and gives the caller no signal.
	 */
	public void inserir(Tabcadosfoto tabcadosfoto)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("codempre", tabcadosfoto.getCodempre());
		valores.put("os_id", tabcadosfoto.getOs_id());
		valores.put("cados_id", tabcadosfoto.getCados_id());
		valores.put("cadosende_id", tabcadosfoto.getCadosende_id());
		valores.put("latitude", tabcadosfoto.getLatitude());
		valores.put("longitude", tabcadosfoto.getLongitude());
		valores.put("imagem", tabcadosfoto.getImagem64());

		try {

			bd.insert("cadosfoto", null, valores);

		}catch(Exception e) {

		}
	}

	/**
	 * Rows must match both cados_id and cadosende_id of the given OS, converted to text for the
	 * query. With no match the list is empty, and with no ORDER BY the row order is left to
	 * SQLite.
	 */
	public List<Tabcadosfoto> fazlistar(SQLiteDatabase db, Tabcados tabcados)
	{
		List<Tabcadosfoto> lista = new ArrayList<Tabcadosfoto>();
		String sql = "select _id,latitude,longitude,imagem from cadosfoto where cados_id = ? and cadosende_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] {""+tabcados.getCados_id(), ""+tabcados.getCadosende_id()});

		while (cursor.moveToNext())
		{
			Tabcadosfoto tabcadosfotoaux = new Tabcadosfoto();
			tabcadosfotoaux.setId(cursor.getLong(0));
			tabcadosfotoaux.setLatitude(cursor.getDouble(1));
			tabcadosfotoaux.setLongitude(cursor.getDouble(2));
			tabcadosfotoaux.setSimagem(cursor.getString(3));

			lista.add(tabcadosfotoaux);
		}
		cursor.close();

		return lista;
	}

	public void fecharTabcadosfoto()
	{
		try {

			bd.close();

		} catch (Exception erro)
		{}
	}
}

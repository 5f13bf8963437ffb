/*
 * Stores and reads the signature rows of an OS in the cadosassi table. The constructor opens a
 * writable handle through BDTerminal, which inserir uses until fecharTabcadosassi closes it.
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

public class BDcadosassi
{

	private SQLiteDatabase bd;

	public BDcadosassi(Context context)
	{
		BDTerminal auxBd = new BDTerminal(context);
		bd = auxBd.getWritableDatabase();
	}

	/**
	 * Insert errors are swallowed, so a failed write leaves no row and gives the caller no signal.
	 */
	public void inserir(Tabcadosassi tabcadosassi)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("codempre", tabcadosassi.getCodempre());
		valores.put("os_id", tabcadosassi.getOs_id());
		valores.put("cados_id", tabcadosassi.getCados_id());
		valores.put("cadosende_id", tabcadosassi.getCadosende_id());
		valores.put("latitude", tabcadosassi.getLatitude());
		valores.put("longitude", tabcadosassi.getLongitude());
		valores.put("imagem", tabcadosassi.getImagem64());

		try {

			bd.insert("cadosassi", null, valores);

		}catch(Exception e) {

		}
	}

	/**
	 * Rows must match both cados_id and cadosende_id of the given OS, converted to text for the
	 * query. With no match the list is empty, and with no ORDER BY the row order is left to
	 * SQLite.
	 */
	public List<Tabcadosassi> fazlistar(SQLiteDatabase db, Tabcados tabcados)
	{
		List<Tabcadosassi> lista = new ArrayList<Tabcadosassi>();
		String sql = "select _id,latitude,longitude,imagem from cadosassi where cados_id = ? and cadosende_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] {""+tabcados.getCados_id(), ""+tabcados.getCadosende_id()});

		while (cursor.moveToNext())
		{
			Tabcadosassi tabcadosassiaux = new Tabcadosassi();
			tabcadosassiaux.setId(cursor.getLong(0));
			tabcadosassiaux.setLatitude(cursor.getDouble(1));
			tabcadosassiaux.setLongitude(cursor.getDouble(2));
			tabcadosassiaux.setSimagem(cursor.getString(3));

			lista.add(tabcadosassiaux);
		}
		cursor.close();

		return lista;
	}

	public void fecharTabcadosassi()
	{
		try {

			bd.close();

		} catch (Exception erro)
		{}
	}
}

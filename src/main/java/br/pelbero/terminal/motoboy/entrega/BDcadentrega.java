/*
 * Keeps the downloaded deliveries of the cadentrega table on the device, along with the changes
 * the courier makes to them. Each instance opens one writable handle in the constructor, and every
 * method uses it until fecharTabcadentrega. Rows are found either by the local _id, for screen
 * edits, or by condutor_id with cadentrega_id, for downloads. Fazlistagrava merges server data
 * without overwriting typed fields, atualizarmobile marks a row so that listamobile returns it,
 * and excluircadentrega_id removes a delivery together with its photos and signatures.
 */
package br.pelbero.terminal.motoboy.entrega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import br.pelbero.terminal.motoboy.BDTerminal;
import br.pelbero.terminal.motoboy.util.Avisocommusica;

import java.util.ArrayList;
import java.util.List;

public class BDcadentrega
{

	private SQLiteDatabase bd;

	/**
	 * False until Fazlistamapa runs; after that, true only if that call found at least one row
	 * with coordinates.
	 */
	private boolean temmapa;

	public boolean isTemmapa() {
		return temmapa;
	}

	public BDcadentrega(Context context)
	{
		BDTerminal auxBd = new BDTerminal(context);
		bd = auxBd.getWritableDatabase();
	}

	/**
	 * Maps every field to the column of the same name. _id is left out, so inserts get a new local
	 * id from SQLite and updates never change it.
	 */
	private ContentValues fazvalores(Tabcadentrega tabcadentrega)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("condutor_id", tabcadentrega.getCondutor_id());
		valores.put("cadentrega_id", tabcadentrega.getCadentrega_id());
		valores.put("codempre", tabcadentrega.getCodempre());
		valores.put("entrega_id", tabcadentrega.getEntrega_id());
		valores.put("refere", tabcadentrega.getRefere());
		valores.put("fantasia", tabcadentrega.getFantasia());
		valores.put("latitude", tabcadentrega.getLatitude());
		valores.put("longitude", tabcadentrega.getLongitude());
		valores.put("data", tabcadentrega.getData());
		valores.put("hora", tabcadentrega.getHora());
		valores.put("nota", tabcadentrega.getNota());
		valores.put("valornota", tabcadentrega.getValornota());
		valores.put("cliente", tabcadentrega.getCliente());
		valores.put("cuidado", tabcadentrega.getCuidado());
		valores.put("ende", tabcadentrega.getEnde());
		valores.put("bair", tabcadentrega.getBair());
		valores.put("cida", tabcadentrega.getCida());
		valores.put("esta", tabcadentrega.getEsta());
		valores.put("cepe", tabcadentrega.getCepe());
		valores.put("tipofrete", tabcadentrega.getTipofrete());
		valores.put("valorfunci", tabcadentrega.getValorfunci());
		valores.put("valorcliente", tabcadentrega.getValorcliente());
		valores.put("instrucao", tabcadentrega.getInstrucao());
		valores.put("tempendencia", tabcadentrega.getTempendencia());
		valores.put("temdistribuicao", tabcadentrega.getTemdistribuicao());
		valores.put("pendencia", tabcadentrega.getPendencia());
		valores.put("datadistribu", tabcadentrega.getDatadistribu());
		valores.put("dataretorno", tabcadentrega.getDataretorno());
		valores.put("temretorno", tabcadentrega.getTemretorno());
		valores.put("ordemdistribuicao", tabcadentrega.getOrdemdistribuicao());
		valores.put("valorpago", tabcadentrega.getValorpago());
		valores.put("tipopagto", tabcadentrega.getTipopagto());
		valores.put("tipodife", tabcadentrega.getTipodife());
		valores.put("valordife", tabcadentrega.getValordife());
		valores.put("tipoende", tabcadentrega.getTipoende());
		valores.put("atehora", tabcadentrega.getAtehora());
		valores.put("status", tabcadentrega.getStatus());
		valores.put("codsoli", tabcadentrega.getCodsoli());
		valores.put("supervisor", tabcadentrega.getSupervisor());
		valores.put("nmanifesto", tabcadentrega.getNmanifesto());
		valores.put("datapende", tabcadentrega.getDatapende());
		valores.put("codstatusep", tabcadentrega.getCodstatusep());
		valores.put("horapende", tabcadentrega.getHorapende());
		valores.put("dataalte", tabcadentrega.getDataalte());
		valores.put("mobile", tabcadentrega.getMobile());
		valores.put("fechado", tabcadentrega.getFechado());
		valores.put("datamobile", tabcadentrega.getDatamobile());
		valores.put("whatsapp", tabcadentrega.getWhatsapp());
		return valores;
	}

	/**
	 * Writes only mobile, datamobile and status for the local _id. Setting mobile to "T" makes the
	 * row appear in listamobile and keeps Fazlistagrava from overwriting it.
	 */
	public void atualizarmobile(Tabcadentrega tabcadentrega)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("mobile", tabcadentrega.getMobile());
		valores.put("datamobile", tabcadentrega.getDatamobile());
		valores.put("status", tabcadentrega.getStatus());

		bd.update("cadentrega", valores, "_id = ?" ,new String[] {""+tabcadentrega.getId()});
	}

	/**
	 * Like the other atualizar methods, it updates by local _id only; with no matching row nothing
	 * changes and no error is raised.
	 */
	public void atualizarobser(Tabcadentrega tabcadentrega)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("pendencia", tabcadentrega.getPendencia());

		bd.update("cadentrega", valores, "_id = ?" ,new String[] {""+tabcadentrega.getId()});
	}

	public void atualizarnomeobser(Tabcadentrega tabcadentrega)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("supervisor", tabcadentrega.getSupervisor());
		valores.put("pendencia", tabcadentrega.getPendencia());

		bd.update("cadentrega", valores, "_id = ?" ,new String[] {""+tabcadentrega.getId()});
	}

	public void atualizarnomelegivel(Tabcadentrega tabcadentrega)
	{
		ContentValues valores;

		valores = new ContentValues();
		valores.put("supervisor", tabcadentrega.getSupervisor());

		bd.update("cadentrega", valores, "_id = ?" ,new String[] {""+tabcadentrega.getId()});
	}

	/**
	 * Deletes by local _id, and errors are swallowed. Unlike excluircadentrega_id, this leaves
	 * photo and signature rows in place.
	 */
	public void deletar(Tabcadentrega tabcadentrega)
	{
		try {

			bd.delete("cadentrega", "_id = "+tabcadentrega.getId(), null);

		}catch(Exception e) {

		}
	}

	/**
	 * Fills the object passed in and returns it; with no row for sid the object comes back
	 * unchanged. Only _id, cadentrega_id, supervisor and pendencia are read.
	 */
	public Tabcadentrega consultacadentrega(Context cContext,Tabcadentrega tabcadentrega,String sid)
	{
		Cursor c = bd.rawQuery("select _id,cadentrega_id,supervisor,pendencia from cadentrega WHERE _id = ?", new String[] {String.valueOf(sid)});
		if (c.moveToFirst())
		{
			tabcadentrega.setId(c.getLong(0));
			tabcadentrega.setCadentrega_id(c.getInt(1));
			tabcadentrega.setSupervisor(c.getString(2));
			tabcadentrega.setPendencia(c.getString(3));
		}
		c.close();
		return tabcadentrega;
	}

	// entregas marcadas no app (mobile='T'), a enviar por Postentrega
	public List<Tabcadentrega> listamobile(String scondutor_id)
	{
		List<Tabcadentrega> lista = new ArrayList<Tabcadentrega>();
		// Reads only the fields needed to send each marked row, ordered by cadentrega_id.
		String sql = "select _id,cadentrega_id,entrega_id,codempre,status,datamobile,supervisor,pendencia from cadentrega ";
		sql = sql + " where mobile = 'T' and condutor_id = ? order by cadentrega_id";
		Cursor c = bd.rawQuery(sql, new String[] {String.valueOf(scondutor_id)});
		while (c.moveToNext())
		{
			Tabcadentrega tabcadentrega = new Tabcadentrega();
			tabcadentrega.setId(c.getLong(0));
			tabcadentrega.setCadentrega_id(c.getInt(1));
			tabcadentrega.setEntrega_id(c.getInt(2));
			tabcadentrega.setCodempre(c.getInt(3));
			tabcadentrega.setStatus(c.getString(4));
			tabcadentrega.setDatamobile(c.getString(5));
			tabcadentrega.setSupervisor(c.getString(6));
			tabcadentrega.setPendencia(c.getString(7));
			lista.add(tabcadentrega);
		}
		c.close();
		return lista;
	}

	/**
	 * Deletes by server id across cadentrega, cadentregafoto and cadentregaassi, in that order. If
	 * one statement throws, the later ones do not run and the error is ignored.
	 */
	public void excluircadentrega_id(String scadentrega_id)
	{
		try {
			bd.execSQL("delete from cadentrega WHERE cadentrega_id = ?", new Object[] {scadentrega_id});
			bd.execSQL("delete from cadentregafoto WHERE cadentrega_id = ?", new Object[] {scadentrega_id});
			bd.execSQL("delete from cadentregaassi WHERE cadentrega_id = ?", new Object[] {scadentrega_id});
		} catch (Exception erro) {}
	}

	// grava as entregas baixadas: novas inseridas, as já guardadas atualizadas, salvo as marcadas no app e ainda não enviadas
	public void Fazlistagrava(Context cContext, View view, List<Tabcadentrega> listadeentrega)
	{
		for (Tabcadentrega tabcadentrega : listadeentrega)
		{
			// The pair condutor_id and cadentrega_id is the key of a downloaded row, used both to
			// look it up and to update it.
			String[] chave = new String[] {String.valueOf(tabcadentrega.getCondutor_id()), String.valueOf(tabcadentrega.getCadentrega_id())};
			Cursor c = bd.rawQuery("select _id,mobile from cadentrega WHERE condutor_id = ? and cadentrega_id = ?", chave);
			// Example: a list holding one unknown delivery and one already stored with mobile "T"
			// inserts the first and leaves the second untouched. A stored row with any other
			// mobile value is updated.
			boolean bexiste = c.moveToFirst();
			boolean bmarcada = bexiste && "T".equals(c.getString(1));
			c.close();
			if (!bexiste)
			{
				try { bd.insert("cadentrega", null, fazvalores(tabcadentrega)); } catch (Exception erro) {}
				// An Avisocommusica is created for each inserted row, so a download of three new
				// deliveries creates three.
				try { new Avisocommusica(cContext,view); } catch (Exception erro) {}
			}
			else if (!bmarcada)
			{
				// quem recebeu e observação são digitados no app
				ContentValues valores = fazvalores(tabcadentrega);
				valores.remove("supervisor");
				valores.remove("pendencia");
				try {
					bd.update("cadentrega", valores, "condutor_id = ? and cadentrega_id = ?", chave);
				} catch (Exception erro) {}
			}
		}
	}

	public List<Tabcadentregagps> Fazlistamapa(Context cContext)
	{
		List<Tabcadentregagps> lista = new ArrayList<Tabcadentregagps>();
		String sql = "select latitude,longitude,refere,cliente,ende from cadentrega ";
		// Rows are not filtered by condutor_id; only a zero latitude or longitude excludes one.
		// They come out in ordemdistribuicao order, with ties broken by cadentrega_id.
		sql = sql + " where latitude <> 0 and longitude <> 0 order by ordemdistribuicao,cadentrega_id";
		Cursor c = bd.rawQuery(sql, null);
		while (c.moveToNext())
		{
			Tabcadentregagps tabcadentregagps = new Tabcadentregagps();
			tabcadentregagps.setLatitude(c.getDouble(0));
			tabcadentregagps.setLongitude(c.getDouble(1));
			// The marker text is refere, cliente and ende joined by single spaces.
			tabcadentregagps.setDescricao(c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
			lista.add(tabcadentregagps);
		}
		c.close();
		temmapa = lista.size() > 0;
		return lista;
	}

	public void fecharTabcadentrega()
	{
		try {

			bd.close();

		} catch (Exception erro)
		{}
	}
}

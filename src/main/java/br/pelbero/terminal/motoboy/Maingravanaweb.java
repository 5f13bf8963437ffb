/*
 * Reads delivery orders from the local SQLite store opened through BDTerminal and shows one text
 * line per order in the activity's list. onCreate inflates the layout and calls fazmostra00, which
 * walks every cados row by _id and hands each _id to mostraitem. mostraitem runs a left-joined
 * query for that row and appends summary lines to the shared tsconteudo list, which fazmostra00
 * then binds to an ArrayAdapter. The fazmostra01, fazmostra02 and fazmostra03 variants rebuild the
 * list from the cados table in other ways, using the BDcados, BDcadosfoto and BDcadosassi helpers.
 * gravaweb assembles a JSON object from a Tabcados record plus its photo and signature lists,
 * while darbaixa and dardeletar delete rows from the order tables.
 */
package br.pelbero.terminal.motoboy;

import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import br.pelbero.terminal.motoboy.cados.BDcados;
import br.pelbero.terminal.motoboy.cados.BDcadosassi;
import br.pelbero.terminal.motoboy.cados.BDcadosfoto;
import br.pelbero.terminal.motoboy.cados.Tabcados;
import br.pelbero.terminal.motoboy.cados.Tabcadosassi;
import br.pelbero.terminal.motoboy.cados.Tabcadosfoto;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ListActivity supplies the ListView; the display methods fill it by passing tsconteudo to
 * setListAdapter inside a new ArrayAdapter.
 */
public class Maingravanaweb extends ListActivity {
	
	private Button btgravar;

	private String scodempresql = "";
	private String sos_idsql = "";
	/**
	 * Holds the _id of the cados row being shown; fazmostra00 overwrites it on each pass before
	 * calling mostraitem.
	 */
	private String s_idsql = "";

	/**
	 * Static, so one Gpsnovo is shared by every instance of this activity; fazmostra02 and
	 * fazmostra03 replace it with a new one on each call.
	 */
	public static Gpsnovo gpsnovo = null ;

	/**
	 * Backs the list adapters: mostraitem and fazmostra03 append to it, while fazmostra01 and
	 * fazmostra02 clear it first.
	 */
	private ArrayList<String> tsconteudo = new ArrayList<String>();
	/**
	 * Filled only by mostraitem, which clears both lists on each call, so they hold the image
	 * strings of the most recent _id only.
	 */
	private ArrayList<String> tsfoto = new ArrayList<String>();
	private ArrayList<String> tsassi = new ArrayList<String>();
	
	private Tabcados  tabcados  =null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before findViewById, or the button lookup finds no view in the
		// hierarchy.
		setContentView(R.layout.main_gravanaweb);
		//MONTA BOTOES
		btgravar = (Button)findViewById(R.id.btgravagravanaweb);

		// Runs synchronously on the main thread, so every query in fazmostra00 and mostraitem
		// finishes before onCreate returns.
		fazmostra00();
		
		btgravar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
	}
	
	/**
	 * Opens its own writable connection, lists every cados _id and lets mostraitem build the
	 * display lines, then binds tsconteudo to the list.
	 */
	private void fazmostra00(){ 	
		
		SQLiteDatabase dbos=null;
		
		BDTerminal bdos = new BDTerminal(Maingravanaweb.this);
		dbos = bdos.getWritableDatabase();

		String sqlos_id = "select ";

		sqlos_id = sqlos_id + "os.cados_id,os.cadosende_id,os._id ";
		
		sqlos_id = sqlos_id + " from cados os ";

		sqlos_id = sqlos_id + " order by os._id ";

		// Ordering by _id fixes the list order; with rows of _id 1, 2 and 3, mostraitem runs three
		// times and each call opens and closes a second connection of its own.
		Cursor cros = dbos.rawQuery(sqlos_id, null);

		// With no rows the adapter is never set, so the list keeps whatever adapter it already
		// had.
		if (cros.getCount()>0){
			cros.moveToFirst();
			do{
				// cados_id and cadosende_id are read here but only the _id is passed to
				// mostraitem.
				String cados_id  =cros.getString(0);
				String cadosende_id =cros.getString(1);

				s_idsql = cros.getString(2);

				mostraitem(s_idsql);

			}while (cros.moveToNext());


			// The adapter wraps the tsconteudo list that mostraitem has just filled.
			ArrayAdapter<String> adaptador2 = new ArrayAdapter<String>(Maingravanaweb.this,
					android.R.layout.simple_list_item_1, tsconteudo);
			setListAdapter(adaptador2);
			
		}
		cros.close();
		// The cursor is closed before its database, since a cursor reads through that connection.
		dbos.close();

	}
		
	/**
	 * Deletes one order from cados, cadosfoto and cadosassi, matching on both cados_id and
	 * cadosende_id. The three deletes run as separate statements with no transaction around them
	 * in this method, so if a later one throws, the earlier deletes stay.
	 */
	private void darbaixa(String scados_id,String scadosende_id){

		SQLiteDatabase dbos=null;
		BDTerminal bdos = null;
				
		String sql="";
		
		bdos = new BDTerminal(Maingravanaweb.this);
		dbos = bdos.getWritableDatabase();
		sql = "delete from cados  ";
		sql = sql + " WHERE cados_id = '" + scados_id + "'";
		sql = sql + " and cadosende_id = '" + scadosende_id + "'";
		dbos.execSQL(sql);

		sql = "delete from cadosfoto  ";
		sql = sql + " WHERE cados_id = '" + scados_id + "'";
		sql = sql + " and cadosende_id = '" + scadosende_id + "'";
		dbos.execSQL(sql);

		sql = "delete from cadosassi  ";
		sql = sql + " WHERE cados_id = '" + scados_id + "'";
		sql = sql + " and cadosende_id = '" + scadosende_id + "'";
		dbos.execSQL(sql);
		
	}
	
	/**
	 * The two left joins return one row per photo and signature pair, so an order with 2 photos
	 * and 3 signatures yields 6 rows, 6 list lines, and 6 entries in each of tsfoto and tsassi. An
	 * order with neither still yields one row whose imagem columns are null.
	 */
	private void mostraitem(String s_idsql){ 
		
		SQLiteDatabase dbos=null;
		BDTerminal bdos = null;

		bdos = new BDTerminal(Maingravanaweb.this);
		dbos = bdos.getWritableDatabase();
		
		String sql = "select ";

		sql = sql + "os._id,os.condutor_id,os.cados_id,os.cadosende_id,os.os,os.fechado,os.destino,os.latitude oslatitude,os.longitude oslongitude";
		sql = sql + ",osfoto.imagem,osfoto.latitude osfotolatitude,osfoto.longitude osfotolongitude ";
		sql = sql + ",osassi.imagem,osassi.latitude osassilatitude,osassi.longitude osassilongitude ";
		
		sql = sql + " from cados os ";
		
		// The photo and signature tables are matched on both cados_id and cadosende_id;
		// fazmostra01 matches on codempre and os_id instead.
		sql = sql + " left join cadosfoto osfoto on osfoto.cados_id = os.cados_id and osfoto.cadosende_id = os.cadosende_id ";

		sql = sql + " left join cadosassi osassi on osassi.cados_id = os.cados_id and osassi.cadosende_id = os.cadosende_id ";
		
		sql = sql + " WHERE os._id = '" + s_idsql + "'";
		
		sql = sql + " order by os.cados_id,os.cadosende_id";

		String sconteudoitem = "";
		
		// Clearing here means tsfoto and tsassi keep only this order's images, while tsconteudo
		// keeps lines from every earlier call.
		tsfoto.clear();
		tsassi.clear();
			
		{
			Cursor crpro = dbos.rawQuery(sql, null);

			if (crpro.getCount()>0){

				crpro.moveToFirst();
	
				if ( crpro.getCount() > 0){
					
					crpro.moveToFirst();
						
					do {

						String sid = crpro.getString(0);

						String scondutor_id = crpro.getString(1);

						String scados_id = crpro.getString(2);

						String scadosende_id = crpro.getString(3);

						String sos = crpro.getString(4);

						String sfechado = crpro.getString(5);

						String sdestino = crpro.getString(6);
						
						double oslatitude = crpro.getDouble(7);
						
						double oslongitude = crpro.getDouble(8);
						
						String sosfotoimagem = crpro.getString(9);

						double osfotolatitude = crpro.getDouble(10);
						
						double osfotolongitude = crpro.getDouble(11);

						String sosassiimagem = crpro.getString(12);

						double osassilatitude = crpro.getDouble(13);
						
						double osassilongitude = crpro.getDouble(14);

						int  itimagemfoto = 0 ;
						int  itimagemassi = 0 ;
						
						// length() on a null imagem throws NullPointerException; the catch leaves
						// the count at 0, so a missing photo or signature shows as 0.
						try {
							itimagemfoto = sosfotoimagem.length();
						} catch (Exception e) {
				        }

						try {
							itimagemassi = sosassiimagem.length();
						} catch (Exception e) {
				        }

						// Builds a labelled line such as "id: 5 condutor_id: 2 cados_id: 10 ..."
						// from the row's text columns; a null column is printed as "null".
						sconteudoitem = "id: " + sid + " condutor_id: " + scondutor_id ;
						
						sconteudoitem = sconteudoitem + " cados_id: " + scados_id ;
						
						sconteudoitem = sconteudoitem + " cadosende_id: " + scadosende_id ;
						
						sconteudoitem = sconteudoitem + " os: " + sos ;
						
						sconteudoitem = sconteudoitem + " fechado: " + sfechado ;
					
						sconteudoitem = sconteudoitem + " destino: " + sdestino ;
						
						// These counts are the character length of the image string, not a number
						// of images: a 12000-character photo string shows as itimagemfoto: 12000.
						sconteudoitem = sconteudoitem + " itimagemfoto: " + itimagemfoto ;
						sconteudoitem = sconteudoitem + " itimagemassi: " + itimagemassi ;

						// Null image strings from the left joins are added as-is, so both lists
						// stay the same length as the result rows.
						tsfoto.add(sosfotoimagem) ;
						tsassi.add(sosassiimagem) ;
						
						tsconteudo.add(sconteudoitem);

					}while (crpro.moveToNext());

				}

			}
			crpro.close();
		}
		dbos.close();
	
		
	}
	
	/**
	 * Clears tsconteudo and lists cados ordered by cados_id and cadosende_id. Only the first of
	 * those rows is queried again, with its photo and signature joins, and its lines are shown.
	 */
	private void fazmostra01(){ 	

		// These locals share the names of the fields and hide them inside this method, so the
		// fields tsfoto and tsassi are not touched.
		ArrayList<String> tsfoto = new ArrayList<String>();
		ArrayList<String> tsassi = new ArrayList<String>();

		
		SQLiteDatabase dbos=null;
		
		tsconteudo.clear();
		
		BDTerminal bdos = new BDTerminal(Maingravanaweb.this);
		try {
			dbos = bdos.getWritableDatabase();
		} catch (Exception e) {
			dbos.close();
			dbos = bdos.getWritableDatabase();
		}

		String sqlos_id = "select ";

		sqlos_id = sqlos_id + "os.cados_id,os.cadosende_id,os._id ";
		
		sqlos_id = sqlos_id + " from cados os ";

		sqlos_id = sqlos_id + " order by os.cados_id,os.cadosende_id ";

		Cursor crosx = null;
		try {
			// If rawQuery throws, the connection is closed and crosx stays null. getCount then
			// throws, the catch leaves i at 0, and the method binds an empty list.
			try {
				crosx = dbos.rawQuery(sqlos_id, null);
			} catch (Exception e) {
				dbos.close();
			}

			int i = 0 ;
			try {
				i = crosx.getCount();
			} catch (Exception e) {
	        }

			if (i>0){
				
				crosx.moveToFirst();
				if ( crosx.getCount() > 0){

					String scados_id  =crosx.getString(0);
					String scadosende_id =crosx.getString(1);
					String s_id = crosx.getString(2);
						
					String sql = "select ";

					sql = sql + "os._id,os.cados_id,os.cadosende_id,os.codempre,os.os_id,os.os,os.fechado,os.latitude oslatitude,os.longitude oslongitude";
					sql = sql + ",osfoto.imagem,osfoto.latitude osfotolatitude,osfoto.longitude osfotolongitude ";
					sql = sql + ",osassi.imagem,osassi.latitude osassilatitude,osassi.longitude osassilongitude,";

					sql = sql + "os.datafechado,os.nomelegivel,os.obser ";
					
					sql = sql + " from cados os ";
					
					// The joins here can also produce several rows per order, one per photo and
					// signature pair, and each row adds a line.
					sql = sql + "left join cadosfoto osfoto on osfoto.codempre = os.codempre and osfoto.os_id = os.os_id ";

					sql = sql + "left join cadosassi osassi on osassi.codempre = os.codempre and osassi.os_id = os.os_id ";
					
					sql = sql + " WHERE os._id = '" + s_id + "'";
					
					sql = sql + " order by os.cados_id,os.cadosende_id ";

					String sconteudoitem = "";
						
					tsfoto.clear();
					tsassi.clear();

					Cursor crpro = dbos.rawQuery(sql, null);
					
					if (crpro.getCount()>0){

						crpro.moveToFirst();
			
						if ( crpro.getCount() > 0){
							
							crpro.moveToFirst();
								
							do {

								int id = crpro.getInt(0);
								int cados_id = crpro.getInt(1);
								int cadosende_id = crpro.getInt(2);
								int codempre = crpro.getInt(3);
								int os_id = crpro.getInt(4);
								int os = crpro.getInt(5);
								String sfechado = crpro.getString(6);
								
								double oslatitude = crpro.getDouble(7);
								
								double oslongitude = crpro.getDouble(8);
								
								String sosfotoimagem = crpro.getString(9);

								double osfotolatitude = crpro.getDouble(10);
								
								double osfotolongitude = crpro.getDouble(11);

								String sosassiimagem = crpro.getString(12);

								double osassilatitude = crpro.getDouble(13);
								
								double osassilongitude = crpro.getDouble(14);

								String sdatafechado = crpro.getString(15);

								String snomelegivel = crpro.getString(16);

								String sobser = crpro.getString(17);

								// Builds a short unlabelled line: id 7, os_id 33 and os 120 with a
								// null datafechado give "7 33 os: 120  " followed by fechado, a
								// space, then "null".
								sconteudoitem = id + " " + os_id + " os: " + os + "  " + sfechado + " " + sdatafechado ;

								// Unlike mostraitem, rows without an image add nothing to the
								// local lists.
								if (sosfotoimagem != null) {
									tsfoto.add(sosfotoimagem) ;
								}
								if (sosassiimagem != null) {
									tsassi.add(sosassiimagem) ;
								}
								
								tsconteudo.add(sconteudoitem);

							}while (crpro.moveToNext());

						}

					}

				}

				// only the first row is listed; the remaining rows are just walked through
				while (crosx.moveToNext()) {
				}
				
			}
		} finally {
			if (crosx!=null){
				crosx.close();
			}
		}
		
		try {
			dbos.close();
		} catch (Exception e) {
        }

		// The adapter is set even when tsconteudo is empty, which clears what the list showed
		// before.
		ArrayAdapter<String> adaptador2 = new ArrayAdapter<String>(Maingravanaweb.this, android.R.layout.simple_list_item_1, tsconteudo);
		setListAdapter(adaptador2);
		
	}
	
	/**
	 * Clears tsconteudo, reads the driver record and resets the shared gpsnovo, then handles only
	 * the first cados row in cados_id and cadosende_id order. For that row it asks BDcados,
	 * BDcadosassi and BDcadosfoto for the stored order and its signatures and photos, and shows
	 * their counts.
	 */
	private void fazmostra02(int itipograva){ 	

		ArrayList<String> tsfoto = new ArrayList<String>();
		ArrayList<String> tsassi = new ArrayList<String>();

		
		SQLiteDatabase dbos=null;
		
		tsconteudo.clear();

		BDcados bdadoscados = new BDcados(Maingravanaweb.this);

		{
 		
			List<Tabcadosassi> listadosassi1 = new ArrayList<Tabcadosassi>();
			BDcadosassi bdadosdcadosassi  = new BDcadosassi(Maingravanaweb.this);
			
			List<Tabcadosfoto> listadososfoto = new ArrayList<Tabcadosfoto>();
			BDcadosfoto bdadosdcadosfoto = new BDcadosfoto(Maingravanaweb.this);

			Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
			
			BDcadcondutor dbadoscondutor = new BDcadcondutor(Maingravanaweb.this);
			// Consultar fills the Tabcados-like driver record; its link and condutor_id are kept
			// in locals.
			tabcadcondutor = dbadoscondutor.Consultar(tabcadcondutor);
			String slink  = tabcadcondutor.getLink() ;
			String scondutor_id = tabcadcondutor.getCondutor_id() ;
		
			
			// Replaces the static gpsnovo, so any other user of the field sees this new instance.
			gpsnovo = new Gpsnovo(Maingravanaweb.this);
			
			BDTerminal bdos = new BDTerminal(Maingravanaweb.this);
			try {
				dbos = bdos.getWritableDatabase();
			} catch (Exception e) {
				dbos.close();
				dbos = bdos.getWritableDatabase();
			}

			String sqlos_id = "select ";

			sqlos_id = sqlos_id + "os.cados_id,os.cadosende_id,os._id ";
			
			sqlos_id = sqlos_id + " from cados os ";

			sqlos_id = sqlos_id + " order by os.cados_id,os.cadosende_id ";

			Cursor crosx = null;
			try {
				try {
					crosx = dbos.rawQuery(sqlos_id, null);
				} catch (Exception e) {
					dbos.close();
				}

				int i = 0 ;
				try {
					i = crosx.getCount();
				} catch (Exception e) {
		        }

				if (i>0){
					
					crosx.moveToFirst();
					if ( crosx.getCount() > 0){

						String scados_id  =crosx.getString(0);
						String scadosende_id =crosx.getString(1);
						String s_id = crosx.getString(2);
							
						String sql = "select ";

						sql = sql + "os._id,os.cados_id,os.cadosende_id,os.codempre,os.os_id,os.os,os.fechado,os.latitude oslatitude,os.longitude oslongitude,";

						sql = sql + "os.datafechado,os.nomelegivel,os.obser ";
						
						sql = sql + " from cados os ";
						
						sql = sql + " WHERE os._id = '" + s_id + "'";
						
						sql = sql + " order by os.cados_id,os.cadosende_id ";

						String sconteudoitem = "";
							
						tsfoto.clear();
						tsassi.clear();
					
						Cursor crpro = dbos.rawQuery(sql, null);
						
						if (crpro.getCount()>0){

							crpro.moveToFirst();
				
							if ( crpro.getCount() > 0){
								
								crpro.moveToFirst();
									
								do {

									int id = crpro.getInt(0);
									int cados_id = crpro.getInt(1);
									int cadosende_id = crpro.getInt(2);
									int codempre = crpro.getInt(3);
									int os_id = crpro.getInt(4);
									int os = crpro.getInt(5);
									String sfechado = crpro.getString(6);
									
									double oslatitude = crpro.getDouble(7);
									
									double oslongitude = crpro.getDouble(8);

									String sdatafechado = crpro.getString(9);

									String snomelegivel = crpro.getString(10);

									String sobser = crpro.getString(11);

									// Null name and observation become empty strings, so the line
									// shows nothing rather than "null" and the Tabcados gets
									// non-null text.
									if (snomelegivel==null){
										snomelegivel = "" ;
									}
									if (sobser==null){
										sobser = "" ;
									}

									Tabcados tabcadossalv = new Tabcados();
									
									tabcadossalv.setCados_id(cados_id);
									
									tabcadossalv.setCadosende_id(cadosende_id);
									
									tabcadossalv.setCodempre(codempre);
									
									tabcadossalv.setFechado(sfechado);

									tabcadossalv.setDatafechado(sdatafechado);
									
									tabcadossalv.setNomelegivel(snomelegivel);
									
									tabcadossalv.setObser(sobser);
									
									// The helper queries through the connection that is already
									// open, which stays open until it is closed after the loop.
									Tabcados tabcadosconsulta = bdadoscados.consultacadosweb(dbos,id);

									// The shown size is that of the list fazlistar returns, which
									// replaces the cleared reference.
									listadosassi1.clear();
									listadosassi1 = bdadosdcadosassi.fazlistar(dbos, tabcadosconsulta);
									
									listadososfoto.clear();
									listadososfoto = bdadosdcadosfoto.fazlistar(dbos, tabcadosconsulta);
									
									sconteudoitem = id + " " + os_id + " os: " + os + "  " + sfechado + " " + sdatafechado ;
									sconteudoitem = sconteudoitem + " snomelegivel " + snomelegivel ;
									sconteudoitem = sconteudoitem + " sobser: " + sobser ;

									// An order with 1 signature and 3 photos ends its line with "
									// listaassi: 1 listafoto: 3".
									sconteudoitem = sconteudoitem + " listaassi: " + listadosassi1.size() ;
									sconteudoitem = sconteudoitem + " listafoto: " + listadososfoto.size() ;
											
									tsconteudo.add(sconteudoitem);

								}while (crpro.moveToNext());

							}

						}

					}

					// only the first row is listed; the remaining rows are just walked through
					while (crosx.moveToNext()) {
					}
					
				}
			} finally {
				if (crosx!=null){
					crosx.close();
				}
			}
			
			try {
				dbos.close();
			} catch (Exception e) {
	        }
	
			ArrayAdapter<String> adaptador2 = new ArrayAdapter<String>(Maingravanaweb.this, android.R.layout.simple_list_item_1, tsconteudo);
			setListAdapter(adaptador2);
			
		}
	}
	
	/**
	 * Unlike fazmostra01 and fazmostra02, this walks every cados row, so each order gets one line
	 * with its photo and signature counts. tsconteudo is not cleared first, so the new lines
	 * follow any already there.
	 */
	private void fazmostra03(int itipograva){ 	

	   	List<Tabcadosassi> listadosassi1 = new ArrayList<Tabcadosassi>();
	   	List<Tabcadosfoto> listadososfoto = new ArrayList<Tabcadosfoto>();


	    BDcados bdadoscados = new BDcados(Maingravanaweb.this);

		BDcadosassi bdadosdcadosassi  = new BDcadosassi(Maingravanaweb.this);
		
		BDcadosfoto bdadosdcadosfoto = new BDcadosfoto(Maingravanaweb.this);

		Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
		
		
		BDcadcondutor dbadoscondutor = new BDcadcondutor(Maingravanaweb.this);

		tabcadcondutor = dbadoscondutor.Consultar(tabcadcondutor);
		
		String slink  = tabcadcondutor.getLink() ;
		String slinkapi  = tabcadcondutor.getLinkapi() ;
		String slogin  = tabcadcondutor.getLinkapi() ;
		String scondutor_id = tabcadcondutor.getCondutor_id() ;
	
		
		gpsnovo = new Gpsnovo(Maingravanaweb.this);
		
		SQLiteDatabase dbos=null;
		BDTerminal bdos = new BDTerminal(Maingravanaweb.this);
		try {
			dbos = bdos.getWritableDatabase();
		} catch (Exception e) {
			dbos.close();
			dbos = bdos.getWritableDatabase();
		}

		String sqlos_id = "select ";

		sqlos_id = sqlos_id + "os.cados_id,os.cadosende_id,os._id ";
		
		sqlos_id = sqlos_id + " from cados os ";

		sqlos_id = sqlos_id + " order by os.cados_id,os.cadosende_id ";

		Cursor crosx = null;
		
		try {
			try {
				crosx = dbos.rawQuery(sqlos_id, null);
			} catch (Exception e) {
				dbos.close();
			}
			
			int id = 0;
			
			// A fresh cursor sits before its first row, so moveToNext here also visits that first
			// row.
			while (crosx.moveToNext()) {
				
				// Only id is used afterwards; if a read throws, id keeps the previous row's value,
				// or 0 on the first row.
				try {
					int itot = crosx.getCount();
					String cados_id = crosx.getString(0);
					int iscados_id = crosx.getInt(0);
					int iscadosende_id = crosx.getInt(1);
					String cadosende_id = crosx.getString(1);
					id = crosx.getInt(2);
				} catch (Exception e) {
		        }

				// These placeholders are never read from the row, so each line begins with the id
				// and then "0 os: 0" and empty text, ending in the two counts such as "listaassi:
				// 0 listafoto: 2".
				String sfechado = "";
				String sdatafechado = "";
				String snomelegivel = "";
				String sobser = "";
				int os_id = 0 ;
				int os = 0 ;
				
				Tabcados tabcadosconsulta = bdadoscados.consultacadosweb(dbos,id);

				listadososfoto.clear();
				listadososfoto = bdadosdcadosfoto.fazlistar(dbos, tabcadosconsulta);

				listadosassi1.clear();
				listadosassi1 = bdadosdcadosassi.fazlistar(dbos, tabcadosconsulta);

				String sconteudoitem = id + " " + os_id + " os: " + os + "  " + sfechado + " " + sdatafechado ;
				sconteudoitem = sconteudoitem + " snomelegivel " + snomelegivel ;
				sconteudoitem = sconteudoitem + " sobser: " + sobser ;
				sconteudoitem = sconteudoitem + " listaassi: " + listadosassi1.size() ;
				sconteudoitem = sconteudoitem + " listafoto: " + listadososfoto.size() ;
						
				tsconteudo.add(sconteudoitem);

			}
		} finally {
			if (crosx!=null){
				crosx.close();
			}
		}

		ArrayAdapter<String> adaptador2 = new ArrayAdapter<String>(Maingravanaweb.this, android.R.layout.simple_list_item_1, tsconteudo);
		setListAdapter(adaptador2);
		
	}
	
	// builds the JSON body of an order with its photos and signatures; nothing is sent
	 private static void gravaweb(Context context,int istraw,String surl, String scodfunc,int iigfoto, Gpsnovo gpsnovogeral, Tabcados tabcadoscampos,List<Tabcadosfoto> listadosentregafoto,List<Tabcadosassi> listadosentregaassi,int itipogrg){
		 
		// Parallel lists: name i is paired with value i in the loop below. Both currently hold 16
		// entries in matching order, so adding or moving a field means editing both lists in step.
		ArrayList<String> tsnomecampo = new ArrayList<String>();
	    ArrayList<String> tsvalorcampo = new ArrayList<String>();
	   
	   	// Receives the flat fields plus the "fotos" and "assinas" arrays.
	   	JSONObject jsonPostBodyskip = new JSONObject();
	        
	        JSONObject jsonPostBodyobjetopai = new JSONObject();
	        
	        JSONArray jsonarrayobjetopai = new JSONArray();
	        
	        JSONObject jsonobjetofoto =new JSONObject();

	        JSONArray jsonarrayobjetopaiass = new JSONArray();
	        
	    	String campokey ="";
	     	String valorcampo ="";
	     	
		Gpsnovo gpsnovo ;

		double dlatitude = 0.00 ; 
		double dlongitude = 0.00 ; 
		
	  	// A caller-supplied Gpsnovo is reused; otherwise a new one is created. Either way, the
	  	// latitude and longitude sent are the device's current position, not the coordinates
	  	// stored with the order.
	  	if (gpsnovogeral==null){
      		gpsnovo = new Gpsnovo(context);

      	}else{
			gpsnovo = gpsnovogeral;
      	}
		
		if (gpsnovo!=null){
	   	   	dlatitude = gpsnovo.getLatitude();
	    	dlongitude =gpsnovo.getLongitude();
		}

		Fugeral fgeral = new Fugeral();

		String surlfotos = "osmobiles/" + fgeral.inttostr(iigfoto);

  		// String.valueOf keeps the full double text, so -23.5 becomes "-23.5".
  		String soslatitude = String.valueOf(dlatitude);
  		String soslongitude = String.valueOf(dlongitude);

    	tsnomecampo.clear() ;
    	tsnomecampo.add("cados_id");
    	tsnomecampo.add("cadosende_id");
    	tsnomecampo.add("codempre");
    	tsnomecampo.add("os_id");
    	
    	tsnomecampo.add("latitude");
    	tsnomecampo.add("longitude");
    	tsnomecampo.add("bateria");
    	
    	tsnomecampo.add("fechado");
    	
    	tsnomecampo.add("datafechado");

    	tsnomecampo.add("quemrecebeu");
    	
    	tsnomecampo.add("obser");
    	
    	tsnomecampo.add("horaesperaini");
    	tsnomecampo.add("horaesperafin");
    	
    	tsnomecampo.add("qhoraespera");
    	
    	tsnomecampo.add("qtdefoto");
    	tsnomecampo.add("qtdeassi");

      	boolean iserfoto = false ;
      	boolean iserassi = false ;

	// Both lists must be non-null, since size() is called on them directly.
	int iqtdefoto = listadosentregafoto.size();

	int iqtdassi = listadosentregaassi.size();
	
	// The flags depend only on list size; if every photo has an empty image, "fotos" is still
	// added but as an empty array.
	if (iqtdefoto>0) {
		iserfoto=true;
	}
	if (iqtdassi>0) {
		iserassi=true;
	}

	// The counts sent as qtdefoto and qtdeassi include entries the loops below skip for having no
	// image.
	String sqtdassi = fgeral.inttostr(iqtdassi);
	String sqtdefoto = fgeral.inttostr(iqtdefoto);

	String scados_id = fgeral.inttostr(tabcadoscampos.getCados_id()); 
	String scadosende_id = fgeral.inttostr(tabcadoscampos.getCadosende_id());
	String scodempre = fgeral.inttostr(tabcadoscampos.getCodempre());
	String sos_id = fgeral.inttostr(tabcadoscampos.getOs_id());

	String sfechado = tabcadoscampos.getFechado();
	String sdatafechado = tabcadoscampos.getDatafechado();
	String snomelegivel = tabcadoscampos.getNomelegivel();
	String sobser = tabcadoscampos.getObser();
	String shoraesperaini = tabcadoscampos.getHoraesperaini();
	String shoraesperafin = tabcadoscampos.getHoraesperafin();
	String sqhoraespera = tabcadoscampos.getQhoraespera();

      	tsvalorcampo.clear() ;
      	tsvalorcampo.add(scados_id);
      	tsvalorcampo.add(scadosende_id);
      	tsvalorcampo.add(scodempre);
      	tsvalorcampo.add(sos_id);
      	tsvalorcampo.add(soslatitude);
      	tsvalorcampo.add(soslongitude);
      	tsvalorcampo.add("0");
      	tsvalorcampo.add(sfechado);
      	tsvalorcampo.add(sdatafechado);
      	tsvalorcampo.add(snomelegivel);
      	tsvalorcampo.add(sobser);
      	tsvalorcampo.add(shoraesperaini);
      	tsvalorcampo.add(shoraesperafin);
      	tsvalorcampo.add(sqhoraespera);
      	tsvalorcampo.add(sqtdefoto);
      	tsvalorcampo.add(sqtdassi);

   		// Builds one JSON object per photo that has a non-empty image. Any exception while reading
   		// or putting stops the loop with break, so the later photos are left out.
   		for (int i = 0; i < iqtdefoto; i++) {

   			String simagem ;
   			try {
   				simagem = listadosentregafoto.get(i).getSimagem();
   			} catch (Exception e) {
   				break;
   			}

   			long ltamanho = 0 ;
   			// A null image makes length() throw; ltamanho stays 0 and the entry is skipped.
   			try {
   				ltamanho = simagem.length();
   			} catch (Exception e) {
   			}

   			if (ltamanho>0) {

   				jsonobjetofoto =new JSONObject();

   				try {
   					// Coordinates are stored as JSON strings, not numbers.
   					valorcampo = String.valueOf(listadosentregafoto.get(i).getLatitude());
   					jsonobjetofoto.put("latitude", valorcampo);
   				} catch (Exception e) {
   					campokey = "latitude";
   					break;
   				}

   				try {
   					valorcampo = String.valueOf(listadosentregafoto.get(i).getLongitude());
   					jsonobjetofoto.put("longitude", valorcampo);
   				} catch (Exception e) {
   					campokey = "longitude";
   					break;
   				}

   				try {
   					jsonobjetofoto.put("imagem", simagem);
   					jsonarrayobjetopai.put(jsonobjetofoto);
   					campokey = "imagem";
   					valorcampo = simagem;
   				} catch (Exception e) {
   					campokey = "imagem";
   					valorcampo = simagem;
   					break;
   				}
   			}
   		}

   		// Same pass for signatures; each gets a fresh JSONObject, and the non-empty ones go into
   		// jsonarrayobjetopaiass.
   		for (int i = 0; i < iqtdassi; i++) {

   			String simagem ;
   			try {
   				simagem = listadosentregaassi.get(i).getSimagem();
   			} catch (Exception e) {
   				break;
   			}

   			long ltamanho = 0 ;
   			try {
   				ltamanho = simagem.length();
   			} catch (Exception e) {
   			}

   			if (ltamanho>0) {

   				JSONObject jsonobjetoass =new JSONObject();

   				try {
   					valorcampo = String.valueOf(listadosentregaassi.get(i).getLatitude());
   					jsonobjetoass.put("latitude", valorcampo);
   					campokey = "longitude";
   				} catch (Exception e) {
   					campokey = "latitude";
   					break;
   				}

   				try {
   					valorcampo = String.valueOf(listadosentregaassi.get(i).getLongitude());
   					jsonobjetoass.put("longitude", valorcampo);
   				} catch (Exception e) {
   					break;
   				}

   				try {
   					jsonobjetoass.put("imagem", simagem);
   					jsonarrayobjetopaiass.put(jsonobjetoass);
   					campokey = "imagem";
   					valorcampo = simagem;
   				} catch (Exception e) {
   					campokey = "imagem";
   					valorcampo = simagem;
   					break;
   				}
   			}
   		}

   		// Copies each name and value pair into the body; the 16 names are distinct, so no put
   		// overwrites another.
   		int itotcampos = tsnomecampo.size();
   		for (int i = 0; i < itotcampos; i++) {
   			try {
   				campokey = tsnomecampo.get(i).toString();
   				valorcampo = tsvalorcampo.get(i).toString();
   			} catch (Exception e) {
   			}
   			if (valorcampo!=null) {
   				try {
   					jsonPostBodyskip.put(campokey, valorcampo);
   				} catch (Exception e) {
   				}
   			}
   		}

   		// The arrays are attached only when the matching list had entries.
   		if (iserfoto) {
   			try {
   				jsonPostBodyskip.put("fotos", jsonarrayobjetopai);
   			} catch (Exception e) {
   			}
   		}

   		if (iserassi) {
   			try {
   				jsonPostBodyskip.put("assinas", jsonarrayobjetopaiass);
   			} catch (Exception e) {
   			}
   		}
        
	}
	
	/**
	 * Empties cadentrega, cadentregafoto and cadentregaassi in full, since none of the deletes has
	 * a WHERE clause. It is static, so any Context can call it without this activity.
	 */
	public static void dardeletar(Context context){

		String sSQLm9  = "" ;

		SQLiteDatabase dbentrega;
		
		BDTerminal datadbEnd = new BDTerminal(context);
		dbentrega = datadbEnd.getWritableDatabase();
		
		// If one delete throws, the deletes after it do not run, and the exception passes to the
		// caller once the finally block has run.
		try {
			sSQLm9  = "";
			sSQLm9 = sSQLm9 + " delete from cadentrega ";
			dbentrega.execSQL(sSQLm9);

			sSQLm9  = "";
			sSQLm9 = sSQLm9 + " delete from cadentregafoto ";
			dbentrega.execSQL(sSQLm9);

			sSQLm9  = "";
			sSQLm9 = sSQLm9 + " delete from cadentregaassi ";
			dbentrega.execSQL(sSQLm9);
		} finally {
			dbentrega.close();
		}

	} // dardeletar
	
}

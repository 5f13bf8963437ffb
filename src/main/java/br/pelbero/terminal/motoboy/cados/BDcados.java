/*
 * Reads and writes the cados table of the database opened through BDTerminal, mapping Tabcados
 * objects to its columns. Updates and single lookups address rows by the local _id key. Bulk
 * deletion goes by cados_id, and Fazlistagrava matches on the cados_id, cadosende_id and
 * condutor_id triple to insert new entries or refresh known ones. Every method uses the one
 * writable connection held in bd until fecharTabcados closes it. consultanos stores a second
 * result in cados_id, so getCados_id must be read after calling it.
 */
package br.pelbero.terminal.motoboy.cados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import br.pelbero.terminal.motoboy.BDTerminal;
import br.pelbero.terminal.motoboy.util.Avisocommusica;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BDcados
{
	
	private SQLiteDatabase bd;
	
	/**
	 * Set by consultanos to the cados_id of the row it found, or 0 when none matched.
	 */
	private int cados_id;
	
	public int getCados_id() {
		return cados_id;
	}
	public void setCados_id(int cados_id) {
		this.cados_id = cados_id;
	}
	
	public BDcados(Context context)
	{
		BDTerminal auxBd = new BDTerminal(context);
		// Opened once per instance; every query and write of this object goes through it.
		bd = auxBd.getWritableDatabase();
	}
	
	/**
	 * Writes every mapped column as a new row; _id is not supplied, so the database assigns it.
	 */
	public void inserir(Tabcados tabcados)
	{
		ContentValues valores;
		
		valores = new ContentValues();
		valores.put("cados_id",tabcados.getCados_id());
		valores.put("cadosende_id",tabcados.getCadosende_id());
		valores.put("codempre",tabcados.getCodempre());
		valores.put("os_id",tabcados.getOs_id());
		valores.put("os",tabcados.getOs()); 
		
		valores.put("latitude", tabcados.getLatitude());
		valores.put("longitude",tabcados.getLongitude());
		
		valores.put("fechado", tabcados.getFechado());
		valores.put("codsoli", tabcados.getCodsoli());
		valores.put("nomesoli", tabcados.getNomesoli());
		valores.put("desdepto", tabcados.getDesdepto());
		valores.put("hinicio", tabcados.getHinicio());
		
		valores.put("destino", tabcados.getDestino());
		valores.put("fantasia", tabcados.getFantasia());
		valores.put("ende", tabcados.getEnde());
		valores.put("bair", tabcados.getBair());
		valores.put("cida", tabcados.getCida());
		valores.put("esta", tabcados.getEsta());
		valores.put("cepe", tabcados.getCepe());
		valores.put("ddd", tabcados.getDdd());
		valores.put("fone1", tabcados.getFone1());
		valores.put("fone2", tabcados.getFone2());
		valores.put("fax", tabcados.getFax());
		valores.put("site", tabcados.getSite());
		valores.put("email", tabcados.getEmail());
		valores.put("bateria", tabcados.getBateria());
		
		valores.put("statusweb", tabcados.getStatusweb());
		valores.put("condutor_id", tabcados.getCondutor_id());
		
		valores.put("recemobile", tabcados.getRecemobile());
		valores.put("datafechado", tabcados.getDatafechado());
		valores.put("datarecemobile", tabcados.getDatarecemobile());
		
		valores.put("dataemissa", tabcados.getDataemissa());
		valores.put("hfim", tabcados.getHfim());
		valores.put("qhora", tabcados.getQhora());
		valores.put("horaesperaini", tabcados.getHoraesperaini());
		valores.put("horaesperafin", tabcados.getHoraesperafin());
		valores.put("qhoraespera", tabcados.getQhoraespera());
		valores.put("endemapa", tabcados.getEndemapa());
        valores.put("tipoende", tabcados.getTipoende());
        valores.put("tipoendedescricao", tabcados.getTipoendedescricao());
		
		try {
			
			// SQLiteDatabase.insert reports a failure by returning -1, and that value is discarded
			// here.
			bd.insert("cados", null, valores);
			
		}catch(Exception e) {
			
			
		}
	}
	
	/**
	 * Overwrites every mapped column of the row whose _id equals tabcados.getId(); nomelegivel and
	 * obser are not touched.
	 */
	public void atualizar(Tabcados tabcados)
	{
		ContentValues valores;
		valores = new ContentValues();

		valores.put("cados_id",tabcados.getCados_id());
		valores.put("cadosende_id",tabcados.getCadosende_id());
		valores.put("codempre",tabcados.getCodempre());
		valores.put("os_id",tabcados.getOs_id());
		valores.put("os",tabcados.getOs()); 
		
		valores.put("latitude", tabcados.getLatitude());
		valores.put("longitude",tabcados.getLongitude());
		
		valores.put("fechado", tabcados.getFechado());
		valores.put("codsoli", tabcados.getCodsoli());
		valores.put("nomesoli", tabcados.getNomesoli());
		valores.put("desdepto", tabcados.getDesdepto());
		valores.put("hinicio", tabcados.getHinicio());
		
		valores.put("destino", tabcados.getDestino());
		valores.put("fantasia", tabcados.getFantasia());
		valores.put("ende", tabcados.getEnde());
		valores.put("bair", tabcados.getBair());
		valores.put("cida", tabcados.getCida());
		valores.put("esta", tabcados.getEsta());
		valores.put("cepe", tabcados.getCepe());
		valores.put("ddd", tabcados.getDdd());
		valores.put("fone1", tabcados.getFone1());
		valores.put("fone2", tabcados.getFone2());
		valores.put("fax", tabcados.getFax());
		valores.put("site", tabcados.getSite());
		valores.put("email", tabcados.getEmail());
		valores.put("bateria", tabcados.getBateria());
		
		valores.put("statusweb", tabcados.getStatusweb());
		valores.put("condutor_id", tabcados.getCondutor_id());
		
		valores.put("recemobile", tabcados.getRecemobile());
		valores.put("datafechado", tabcados.getDatafechado());
		valores.put("datarecemobile", tabcados.getDatarecemobile());
		
		valores.put("dataemissa", tabcados.getDataemissa());
		valores.put("hfim", tabcados.getHfim());
		valores.put("qhora", tabcados.getQhora());
		valores.put("horaesperaini", tabcados.getHoraesperaini());
		valores.put("horaesperafin", tabcados.getHoraesperafin());
		valores.put("qhoraespera", tabcados.getQhoraespera());
		valores.put("endemapa", tabcados.getEndemapa());
        valores.put("tipoende", tabcados.getTipoende());
        valores.put("tipoendedescricao", tabcados.getTipoendedescricao());
        
		try {
			
			// The id becomes the bound argument by string concatenation, so an id of 42 becomes
			// "42".
			bd.update("cados", valores, "_id = ?" ,new String[] {""+tabcados.getId()});
			
		}catch(Exception e) {

		}
	}

	/**
	 * Changes only the closed flag and its date, leaving all other columns as stored.
	 */
	public void atualizarfechado(Tabcados tabcados) 
	{
		ContentValues valores;
		
		valores = new ContentValues();
		valores.put("fechado", tabcados.getFechado());
		valores.put("datafechado", tabcados.getDatafechado());
		try {
			
			bd.update("cados", valores, "_id = ?" ,new String[] {""+tabcados.getId()});
			
		}catch(Exception e) {
			
		}
	}	

	
	public void deletar(Tabcados tabcados)
	{
		try {

			
			// The id is concatenated into the WHERE clause rather than bound.
			bd.delete("cados", "_id = "+tabcados.getId(), null);
			
		}catch(Exception e) {
			
		}
	}
	
	/**
	 * Loads only _id, os_id and os for each row, so the other Tabcados fields keep their defaults.
	 * Rows come sorted by codempre, then os_id; an empty table gives an empty list.
	 */
	public List<Tabcados> buscar() 
	{
		List<Tabcados> tabcados = new ArrayList<Tabcados>();
		Cursor cursor;
		String[] campos =  {"_id","os_id","os"};
		
		cursor = bd.query("cados", campos, null, null, null, null, "codempre,os_id ASC");
		
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do{
				Tabcados tabcadosaux = new Tabcados();
				tabcadosaux.setId(cursor.getLong(0));
				tabcadosaux.setOs_id(cursor.getInt(1));
				tabcadosaux.setOs(cursor.getInt(2));
				
 
				tabcados.add(tabcadosaux);
				
			}while(cursor.moveToNext());
		}
		cursor.close();
		
		return tabcados;
	}
	
	/**
	 * Builds one display string per row from _id, os_id and os separated by spaces, so a row with
	 * _id 3, os_id 1205 and os 77 becomes "3 1205 77".
	 */
	public ArrayList<String> listacompl()
	{
		String[] campos =  {"_id","os_id","os"};
		Cursor cursor = bd.query("cados", campos, null, null, null, null, "codempre,os_id ASC");
		String nomeCampo;
		final ArrayList<String> list = new ArrayList<String>();
		list.clear();
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			do{
				nomeCampo = cursor.getString(0) + " " +cursor.getString(1) + " " +  cursor.getString(2);
				list.add(nomeCampo);
				
			}while(cursor.moveToNext());
		}
		cursor.close();
		return list; 
	}	
	
	/**
	 * The argument is ignored and every row is removed; unlike most writes here, an exception from
	 * delete propagates.
	 */
	public void deletarall(Tabcados tabcados)
	{
		bd.delete("cados", null, null);
	}	

	 /**
	  * Same column set as atualizar except fechado, so a refreshed row keeps whatever closed state
	  * is stored locally.
	  */
	 public void atualizarsemfechar(Tabcados tabcados)
	    {
	    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	
	    	ContentValues valores;

	    	valores = new ContentValues();
		
	    	valores.put("cados_id",tabcados.getCados_id());
			valores.put("cadosende_id",tabcados.getCadosende_id());
			valores.put("codempre",tabcados.getCodempre());
			valores.put("os_id",tabcados.getOs_id());
			valores.put("os",tabcados.getOs()); 

			valores.put("latitude", tabcados.getLatitude());
			valores.put("longitude",tabcados.getLongitude());

			valores.put("codsoli", tabcados.getCodsoli());
			valores.put("nomesoli", tabcados.getNomesoli());
			valores.put("desdepto", tabcados.getDesdepto());
			valores.put("hinicio", tabcados.getHinicio());

			valores.put("destino", tabcados.getDestino());
			valores.put("fantasia", tabcados.getFantasia());
			valores.put("ende", tabcados.getEnde());
			valores.put("bair", tabcados.getBair());
			valores.put("cida", tabcados.getCida());
			valores.put("esta", tabcados.getEsta());
			valores.put("cepe", tabcados.getCepe());
			valores.put("ddd", tabcados.getDdd());
			valores.put("fone1", tabcados.getFone1());
			valores.put("fone2", tabcados.getFone2());
			valores.put("fax", tabcados.getFax());
			valores.put("site", tabcados.getSite());
			valores.put("email", tabcados.getEmail());
			valores.put("bateria", tabcados.getBateria());

			valores.put("statusweb", tabcados.getStatusweb());
			valores.put("condutor_id", tabcados.getCondutor_id());

			valores.put("recemobile", tabcados.getRecemobile());
			valores.put("datafechado", tabcados.getDatafechado());
			valores.put("datarecemobile", tabcados.getDatarecemobile());

			valores.put("dataemissa", tabcados.getDataemissa());
			valores.put("hfim", tabcados.getHfim());
			valores.put("qhora", tabcados.getQhora());
			valores.put("horaesperaini", tabcados.getHoraesperaini());
			valores.put("horaesperafin", tabcados.getHoraesperafin());
			valores.put("qhoraespera", tabcados.getQhoraespera());
			valores.put("endemapa", tabcados.getEndemapa());
            valores.put("tipoende", tabcados.getTipoende());
            valores.put("tipoendedescricao", tabcados.getTipoendedescricao());
			
			try {
				bd.update("cados", valores, "_id = ?" ,new String[] {""+tabcados.getId()});
			}catch(Exception e) {

			}
	    }
	 
	    /**
	     * Runs the given SQL and returns the first column of the first row as an int, or 0 when no
	     * row comes back. Fazlistagrava relies on this with a query whose first column is _id.
	     */
	    public int verificacadosl(String sqlos)
	    {
	    	int total=0;
	    	Cursor c = bd.rawQuery(sqlos, null);
	    	
	    	if (c.getCount()>0) 
	    	{
	    		 c.moveToFirst(); 
	    		 total = c.getInt(0);
	    	}
	    	c.close();
	    	
	    	return total;
	    }

		public void fecharTabcados()
		{
			try {
				
				bd.close();
				
			} catch (Exception erro)
			{}
			
			
		}

		/**
		 * This update and the other partial updates below are not wrapped in try, so database
		 * errors reach the caller.
		 */
		public void atualizarnomelegivel(Tabcados tabcados) 
		{
			ContentValues valores;
			
			valores = new ContentValues();
			valores.put("nomelegivel", tabcados.getNomelegivel());
			
			bd.update("cados", valores, "_id = ?" ,new String[] {""+tabcados.getId()});
		}
		

		 /**
		  * Looks up the row whose _id equals sid, bound as a parameter, and copies five columns
		  * into the given object. When nothing matches, the object is returned unchanged.
		  */
		 public Tabcados consultacados(Context cContext,Tabcados tabcados,String sid)
		    {  
		    	String sql="";
		    	Cursor c;
		    	
		    	new BDcados(cContext).fecharTabcados();

		    	sql=sql+"select os._id,os.cados_id,os.cadosende_id,os.nomelegivel,os.obser from cados os  ";
		    	sql=sql+"WHERE _id  = ?";
		    	c = bd.rawQuery(sql, new String[] {String.valueOf(sid)});
		    	if (c.getCount()>0) 
		    	{
		    		c.moveToFirst(); 
		    		
		    		tabcados.setId(c.getInt(0));
		    		tabcados.setCados_id(c.getInt(1));
		    		tabcados.setCadosende_id(c.getInt(2));
		    		tabcados.setNomelegivel(c.getString(3));
					tabcados.setObser(c.getString(4));			
		    	}
		    	c.close();
		    	
		    	return tabcados;
		   }		
		

	/**
	 * Changes only the obser column of the row with this _id.
	 */
	public void atualizarobser(Tabcados tabcados)
		{
			ContentValues valores;
			

			valores = new ContentValues();
			
			valores.put("obser", tabcados.getObser());
			
			bd.update("cados", valores, "_id = ?" ,new String[] {""+tabcados.getId()});
		}

	/**
	 * Changes only the three waiting-time columns of the row with this _id.
	 */
	public void atualizarespera(Tabcados tabcados) 
	{
		
		ContentValues valores;
		
		valores = new ContentValues();
		valores.put("horaesperaini", tabcados.getHoraesperaini());
		valores.put("horaesperafin", tabcados.getHoraesperafin());
		valores.put("qhoraespera", tabcados.getQhoraespera());
		
		bd.update("cados", valores, "_id = ?" ,new String[] {""+tabcados.getId()});
	}		


	/**
	 * Queries the database passed in, not the bd field. When no row matches, it returns a fresh
	 * Tabcados with default values.
	 */
	public Tabcados consultacadosweb(SQLiteDatabase bd,int osid)
	  {
		Tabcados tabcados= new Tabcados();
        
        int cados_id=0,os_id=0,cadosende_id=0,codempre=0,os=0;
        double latitude=0,longitude=0;
        String sql="";
        String fechado="";
        String datafechado="";
        String nomelegivel="";
        String obser="";
        String horaesperaini="";
        String horaesperafin="";
        String qhoraespera="";
       
        Fugeral f= new  Fugeral();
        
        String osids=f.inttostr(osid);
        
        	sql=""; 
       	 	sql=sql+"select os._id,os.cados_id,os.cadosende_id,os.codempre,os.os_id,os.os,os.fechado,os.latitude,os.longitude, ";
    	 	sql=sql+"os.datafechado,os.nomelegivel,os.obser, ";
    	 	sql=sql+"os.horaesperaini,os.horaesperafin,os.qhoraespera ";
       	 	sql=sql+" from cados os ";
       	 	// The id is turned into text with Fugeral.inttostr and quoted inside the SQL.
       	 	sql=sql+" where os._id = '"+osids+"'";
                    
       	 	Cursor cocorrencia= bd.rawQuery(sql, null);

           if (cocorrencia.getCount() > 0)
            {
        		cocorrencia.moveToFirst();
        		
        		cados_id=cocorrencia.getInt(1);
        		cadosende_id=cocorrencia.getInt(2);

        		codempre=cocorrencia.getInt(3);
        		os_id=cocorrencia.getInt(4);
        		os=cocorrencia.getInt(5);
        		fechado=cocorrencia.getString(6); 
        		latitude=cocorrencia.getDouble(7);
        		longitude=cocorrencia.getDouble(8);   
        		datafechado=cocorrencia.getString(9);
        		
        		nomelegivel=cocorrencia.getString(10);
        		obser=cocorrencia.getString(11);

        		horaesperaini=cocorrencia.getString(12);
        		horaesperafin=cocorrencia.getString(13);
        		qhoraespera=cocorrencia.getString(14);
        		
        		// Null waiting times become empty strings, so callers get "" instead of null for
        		// these three fields.
        		if (horaesperaini==null) horaesperaini="";
        		if (horaesperafin==null) horaesperafin="";
        		if (qhoraespera==null) qhoraespera="";
        		
        		tabcados.setCados_id(cados_id);
        		tabcados.setCadosende_id(cadosende_id);
        		tabcados.setOs_id(os_id);
        		tabcados.setCodempre(codempre);
        		
        		tabcados.setFechado(fechado);
            	tabcados.setDatafechado(datafechado);
            	tabcados.setNomelegivel(nomelegivel);
            	tabcados.setObser(obser);
        		tabcados.setLatitude(latitude);
        		tabcados.setLongitude(longitude);

            	tabcados.setHoraesperaini(horaesperaini);
            	tabcados.setHoraesperafin(horaesperafin);
            	tabcados.setQhoraespera(qhoraespera);
            }


	try {
	
    	cocorrencia.close();
	
	} catch (Exception erro) {}
        
       return tabcados;
	}

	
/**
 * Deletes every row sharing this cados_id, bound as a parameter; errors are ignored.
 */
public void excluircados_id(String scados_id)
{
	String sql="";
	
	sql="";
	sql=sql+"delete from cados  ";
	sql=sql+" WHERE cados_id = ?";
	try { bd.execSQL(sql, new Object[] {scados_id}); } catch (Exception erro) {}
}

	/**
	 * Merges a list into the table one entry at a time. An empty list gives cnompos -1, so the
	 * loop never runs.
	 */
	public void Fazlistagrava(Context cContext, View view,List<Tabcados> listadeos)
	    {
	    	Tabcados tabcados;
	      	int cnompos = listadeos.size()-1;
	      	
	      	
	      	String sql="";
	      	int posiniini=0;
	      	int posfimfim=cnompos;
	      	int cados;

	      	Fugeral f=new Fugeral();

	      	
	    	for (int posfim=posiniini;posfim <=posfimfim; posfim++)
	        {
			tabcados= new Tabcados(); 
			tabcados=listadeos.get(posfim);
			
			String scados=f.inttostr(tabcados.getCados_id());
			String scadosende=f.inttostr(tabcados.getCadosende_id());
			String scondutor_id_auxi=f.inttostr(tabcados.getCondutor_id());
			
			// A separate connection is opened for each entry and closed at the end of that
			// iteration.
			BDcados bdcados = new BDcados(cContext);

			sql = "";
			sql = sql+ "select os._id,os.cados_id,os.cadosende_id from cados os  ";
			sql = sql+ "WHERE os.cados_id = '"+scados+"'";
			sql = sql+ " and os.cadosende_id = '"+scadosende+"'";
			sql = sql+ " and os.condutor_id = '"+scondutor_id_auxi+"'";

			// For example, an entry with cados_id 10, cadosende_id 2 and condutor_id 5 that
			// matches the row with _id 7 yields 7 and takes the update branch; no match yields 0.
			cados = bdcados.verificacadosl(sql);
            if (cados==0)
            {
    			// The Avisocommusica alert is raised only for entries not yet stored.
    			new Avisocommusica(cContext,view);
                try {
                    
                    bdcados.inserir(tabcados);
                    
                } catch (Exception erro) {}
            }
			else 
			{
				try {
					
					// The entry takes the matched _id so that atualizarsemfechar targets that row
					// and keeps its closed state.
					tabcados.setId(cados);
					bdcados.atualizarsemfechar(tabcados);
					
				} catch (Exception erro) {  }
			}
			
			bdcados.fecharTabcados();
	        }
	 }
	

		
	 /**
	  * Finds the first row whose os equals ios and returns its _id, or 0 when none matches. It
	  * also stores that row's cados_id for getCados_id.
	  */
	 public int consultanos(Context cContext,int ios)
	    {
    	int os_id=0;
    	int cados=0;
    	String scont="";
    	String sql=""; 
        
    	Cursor c;
    	
        Fugeral f= new  Fugeral();
        scont=f.inttostr(ios);

        c=null;
	
	    try {
            	sql=sql+"select os._id,os.cados_id from cados os  ";
            	sql=sql+"where os.os = '"+scont+"'";
                    
	            c = bd.rawQuery(sql, null);

	            int qtd=c.getCount();

	            // moveToFirst on an empty cursor only returns false, so the qtd check alone
	            // decides whether values are read.
	            c.moveToFirst();

	            if (qtd > 0)
	            {
	            	os_id=c.getInt(0);
	            	cados=c.getInt(1);
	            }
	        
	    	}
	    	
	    	catch (Exception erro) {}

	    	try {

	    		// If rawQuery threw, c is still null; the resulting exception is caught here, and
	    		// the method returns zeros.
	    		c.close();

	    	} catch (Exception erro) {}

    	setCados_id(cados);
    	
    	return os_id;
	}		
	
	/**
	 * Writes nomelegivel and obser together in one update, keyed by _id.
	 */
	public void atualizarnomeobser(Tabcados tabcados) 
	{
		ContentValues valores;
		
		valores = new ContentValues();
		valores.put("nomelegivel", tabcados.getNomelegivel());
		valores.put("obser", tabcados.getObser());
		
		bd.update("cados", valores, "_id = ?" ,new String[] {""+tabcados.getId()});
	}

}

/*
 * Reads and writes the cadcondutor table of the BDTerminal database, mapping each column to the
 * Tabcadcondutor field of the same name. The constructor opens one writable handle, and every
 * method shares it until fecharTabcadcondutor closes it. Gravar is the save path: it removes rows
 * belonging to any other condutor_id, looks up the _id of the matching row, then updates that row
 * or inserts a new one. Consultar and Consultar01 copy the first row the table returns into an
 * object the caller supplies. atualizarkm rewrites only kmttotal and dataatual for a known _id.
 */
package br.pelbero.terminal.motoboy.condutor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.pelbero.terminal.motoboy.BDTerminal;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class BDcadcondutor {

    /**
     * Writable handle opened in the constructor and used by every method except the delete inside
     * Gravar; it stays open until fecharTabcadcondutor.
     */
    private SQLiteDatabase bd;


    /**
     * Opens the handle once here rather than per call, so every later method assumes it is already
     * open.
     */
    public BDcadcondutor(Context context){
        BDTerminal auxBd = new BDTerminal(context);
        bd = auxBd.getWritableDatabase();
    }


    /**
     * Adds a new row from every persisted field; _id is left out so the database assigns it, and
     * the passed object's id is not updated with the new key.
     */
    public void inserir(Tabcadcondutor tabcadcondutor){
        ContentValues valores = new ContentValues();
        Fugeral fugeral = new Fugeral();


        valores.put("relatorioapp", tabcadcondutor.getRelatorioapp());
        valores.put("link", tabcadcondutor.getLink());
        valores.put("tipocliente", tabcadcondutor.getTipocliente());
        valores.put("condutor_id", tabcadcondutor.getCondutor_id());
        valores.put("botaofinaliza", tabcadcondutor.getBotaofinaliza());
        valores.put("campoempresa", tabcadcondutor.getCampoempresa());
        valores.put("campoende", tabcadcondutor.getCampoende());
        valores.put("campocodsoli", tabcadcondutor.getCampocodsoli());
        valores.put("camponomesoli", tabcadcondutor.getCamponomesoli());
        valores.put("campodesdepto", tabcadcondutor.getCampodesdepto());
        valores.put("campofones", tabcadcondutor.getCampofones());
        valores.put("camposite", tabcadcondutor.getCamposite());
        valores.put("campoemail", tabcadcondutor.getCampoemail());
        valores.put("email", tabcadcondutor.getEmail());
        valores.put("googleid", tabcadcondutor.getGoogleid());
        valores.put("qtderela", tabcadcondutor.getQtderela());
        valores.put("especie", tabcadcondutor.getEspecie());
        valores.put("linkapi", tabcadcondutor.getLinkapi());
        valores.put("titulo", tabcadcondutor.getTitulo());
        // kmttotal and modulokm are stored as the strings Fugeral returns; Consultar reads them
        // back with getLong and getInt, so those strings need to be numeric for the values to
        // survive a round trip.
        valores.put("kmttotal", fugeral.longtostr(tabcadcondutor.getKmttotal()));
        valores.put("dataatual", tabcadcondutor.getDataatual());

        valores.put("modulokm", fugeral.inttostr(tabcadcondutor.getModulokm()));

        valores.put("camporelakmcondutor", tabcadcondutor.getCamporelakmcondutor());
        valores.put("logausenteobsobrg", tabcadcondutor.getLogausenteobsobrg());
        valores.put("osleituraconteudo", tabcadcondutor.getOsleituraconteudo());

        valores.put("logentreguenomeobrg", tabcadcondutor.getLogentreguenomeobrg());
        valores.put("logcampocliente", tabcadcondutor.getLogcampocliente());

        valores.put("logcampowhatsapp", tabcadcondutor.getLogcampowhatsapp());

        // insert returns the new row id, or -1 on failure; the result is discarded, so the caller
        // never learns that an insert failed.
        bd.insert("cadcondutor", null, valores);

    }

    /**
     * Overwrites every persisted column of the row whose _id equals the object's id; if no row
     * matches, nothing changes and no error is raised.
     */
    public void atualizar(Tabcadcondutor tabcadcondutor){

        Fugeral fugeral = new Fugeral();

        ContentValues valores = new ContentValues();
        valores.put("relatorioapp", tabcadcondutor.getRelatorioapp());
        valores.put("link", tabcadcondutor.getLink());
        valores.put("tipocliente", tabcadcondutor.getTipocliente());
        valores.put("condutor_id", tabcadcondutor.getCondutor_id());
        valores.put("botaofinaliza", tabcadcondutor.getBotaofinaliza());
        valores.put("campoempresa", tabcadcondutor.getCampoempresa());
        valores.put("campoende", tabcadcondutor.getCampoende());
        valores.put("campocodsoli", tabcadcondutor.getCampocodsoli());
        valores.put("camponomesoli", tabcadcondutor.getCamponomesoli());
        valores.put("campodesdepto", tabcadcondutor.getCampodesdepto());
        valores.put("campofones", tabcadcondutor.getCampofones());
        valores.put("camposite", tabcadcondutor.getCamposite());
        valores.put("campoemail", tabcadcondutor.getCampoemail());
        valores.put("email", tabcadcondutor.getEmail());
        valores.put("googleid", tabcadcondutor.getGoogleid());
        valores.put("qtderela", tabcadcondutor.getQtderela());
        valores.put("especie", tabcadcondutor.getEspecie());
        valores.put("linkapi", tabcadcondutor.getLinkapi());
        valores.put("titulo", tabcadcondutor.getTitulo());
        valores.put("kmttotal", fugeral.longtostr(tabcadcondutor.getKmttotal()));
        valores.put("dataatual", tabcadcondutor.getDataatual());
        valores.put("modulokm", fugeral.inttostr(tabcadcondutor.getModulokm()));
        valores.put("camporelakmcondutor", tabcadcondutor.getCamporelakmcondutor());
        valores.put("logausenteobsobrg", tabcadcondutor.getLogausenteobsobrg());
        valores.put("osleituraconteudo", tabcadcondutor.getOsleituraconteudo());

        valores.put("logentreguenomeobrg", tabcadcondutor.getLogentreguenomeobrg());
        valores.put("logcampocliente", tabcadcondutor.getLogcampocliente());

        valores.put("logcampowhatsapp", tabcadcondutor.getLogcampowhatsapp());

        bd.update("cadcondutor", valores, "_id = ?", new String[] {"" + tabcadcondutor.getId()});



    }

    /**
     * Writes the same columns with the same WHERE clause as atualizar; neither method closes bd,
     * so the handle stays usable afterwards. Gravar calls this one.
     */
    public void atualizarsemfechar(Tabcadcondutor tabcadcondutor){

        Fugeral fugeral = new Fugeral();

        ContentValues valores = new ContentValues();
        valores.put("relatorioapp", tabcadcondutor.getRelatorioapp());
        valores.put("link", tabcadcondutor.getLink());
        valores.put("tipocliente", tabcadcondutor.getTipocliente());
        valores.put("condutor_id", tabcadcondutor.getCondutor_id());
        valores.put("botaofinaliza", tabcadcondutor.getBotaofinaliza());
        valores.put("campoempresa", tabcadcondutor.getCampoempresa());
        valores.put("campoende", tabcadcondutor.getCampoende());
        valores.put("campocodsoli", tabcadcondutor.getCampocodsoli());
        valores.put("camponomesoli", tabcadcondutor.getCamponomesoli());
        valores.put("campodesdepto", tabcadcondutor.getCampodesdepto());
        valores.put("campofones", tabcadcondutor.getCampofones());
        valores.put("camposite", tabcadcondutor.getCamposite());
        valores.put("campoemail", tabcadcondutor.getCampoemail());
        valores.put("email", tabcadcondutor.getEmail());
        valores.put("googleid", tabcadcondutor.getGoogleid());
        valores.put("qtderela", tabcadcondutor.getQtderela());
        valores.put("especie", tabcadcondutor.getEspecie());
        valores.put("linkapi", tabcadcondutor.getLinkapi());
        valores.put("titulo", tabcadcondutor.getTitulo());
        valores.put("kmttotal", fugeral.longtostr(tabcadcondutor.getKmttotal()));
        valores.put("dataatual", tabcadcondutor.getDataatual());
        valores.put("modulokm", fugeral.inttostr(tabcadcondutor.getModulokm()));
        valores.put("camporelakmcondutor", tabcadcondutor.getCamporelakmcondutor());

        valores.put("logausenteobsobrg", tabcadcondutor.getLogausenteobsobrg());

        valores.put("osleituraconteudo", tabcadcondutor.getOsleituraconteudo());

        valores.put("logentreguenomeobrg", tabcadcondutor.getLogentreguenomeobrg());

        valores.put("logcampocliente", tabcadcondutor.getLogcampocliente());

        valores.put("logcampowhatsapp", tabcadcondutor.getLogcampowhatsapp());

        bd.update("cadcondutor", valores, "_id = ?", new String[] {"" + tabcadcondutor.getId()});



    }


    public void deletar(Tabcadcondutor tabcadcondutor){

        // The long id is concatenated into the WHERE text instead of being bound; a long renders
        // only as digits with an optional minus sign.
        bd.delete("cadcondutor", "_id = " + tabcadcondutor.getId(), null);
    }


    /**
     * Closes the shared handle and ignores any exception; call it last, because every other method
     * of this instance uses bd.
     */
    public void fecharTabcadcondutor(){

        try {
            bd.close();
        }catch (Exception e){}
    }


    /**
     * Saves tabcadcondutor as the row for its condutor_id: it first removes rows with any other
     * condutor_id, then updates the matching row, or inserts one when none exists.
     */
    public void Gravar(Context cContext,Tabcadcondutor tabcadcondutor) {

        String scondutor_id,ssql;
        int idgeral;
        scondutor_id = tabcadcondutor.getCondutor_id();

        // The delete runs on a second handle that is opened here and closed right after; the
        // instance's own bd is untouched and serves the lookup and the write that follow.
        BDTerminal auxbd = new BDTerminal(cContext);
        SQLiteDatabase iauxbd = auxbd.getWritableDatabase();

        // Rows whose condutor_id is NULL survive this delete, because in SQL NULL <> ? is never
        // true.
        ssql = "delete from cadcondutor where condutor_id <> ?";
        iauxbd.execSQL(ssql, new Object[] {scondutor_id});
        iauxbd.close();


        ssql = "select condutor._id from cadcondutor condutor  WHERE condutor.condutor_id = ?";
        // Returns the _id of the first matching row, or 0 when there is none, so the branch below
        // treats 0 as no row.
        idgeral  = Verificacadcondutorsql(ssql, new String[] {String.valueOf(scondutor_id)});

        if(idgeral==0) {
            inserir(tabcadcondutor);
        } else {
            // The found _id replaces whatever id the caller set, so the update hits the existing
            // row; for example, a found _id of 3 makes the WHERE match 3 even if the object
            // carried 0.
            tabcadcondutor.setId(idgeral);
            atualizarsemfechar(tabcadcondutor);
        }

    }

    /**
     * Runs ssql with no bind arguments and returns column 0 of the first row as an int; with no
     * rows it returns 0, so a caller cannot tell an empty result from a stored 0.
     */
    public int Verificacadcondutorsql(String ssql) {

        Cursor cursor;
        int iretorno=0 ;

        cursor = bd.rawQuery(ssql, null);
        if ((cursor.getCount() > 0)) {
            cursor.moveToFirst();
            iretorno = cursor.getInt(0);
        }
        cursor.close();
        return iretorno;

    }

    // Same as above, with bound query parameters
    private int Verificacadcondutorsql(String ssql, String[] argumentos) {

        Cursor cursor;
        int iretorno=0 ;

        // Each ? in ssql takes the next element of argumentos in order; the result follows the
        // same rules as the public overload.
        cursor = bd.rawQuery(ssql, argumentos);
        if ((cursor.getCount() > 0)) {
            cursor.moveToFirst();
            iretorno = cursor.getInt(0);
        }
        cursor.close();
        return iretorno;

    }

    /**
     * Fills the passed object from the first row of cadcondutor and returns that same object.
     * There is no WHERE clause, so when there are several rows the one SQLite yields first wins.
     * On an empty table the object comes back unchanged.
     */
    public Tabcadcondutor Consultar(Tabcadcondutor tabcadcondutor) {

        Cursor cursor;
        int lidointeiro001;
        int lidointeiro002;
        int lidointeiro005;
        int lidointeiro007;
        int lidointeiro010;
        int lidointeiro011;
        int lidointeiro012;
        int lidointeiro013;
        int lidointeiro014;
        int lidointeiro020;
        int lidointeiro021;
        int lidointeiro022;
        int lidointeiro023;
        int lidointeiro025;
        int lidointeiro026;
        int lidointeiro027;
        int lidointeiro028;

        int lidointeiro030;
        int lidointeiro031;
        String lidostr001;
        String lidostr003;
        String lidostr004;
        String lidostr009;
        String lidostr010;
        String lidostr012;
        String lidostr015;
        Long lidolong024;
        String lidostr024;
        String lidostr027;


        String ssql;

        Fugeral fugeral = new Fugeral();

        // The order of this select list fixes the cursor indices read below, from 0 = _id to 28 =
        // logcampowhatsapp; a new column has to be appended here and read at its new index.
        ssql = "select _id,relatorioapp,link,tipocliente,condutor_id,botaofinaliza,campoempresa,campoende,campocodsoli,camponomesoli,campodesdepto,campofones,camposite,campoemail,email,googleid,qtderela,especie,linkapi,titulo,kmttotal,dataatual,modulokm,camporelakmcondutor,logausenteobsobrg,osleituraconteudo,  logentreguenomeobrg,logcampocliente,logcampowhatsapp  from cadcondutor ";
        cursor = bd.rawQuery(ssql, null);

        if ((cursor.getCount() > 0)) {

            cursor.moveToFirst();

            if ((cursor.getCount() > 0)) {

                cursor.moveToFirst();

                // Each index must match the position in the SELECT, not the number in the local
                // variable's name; for example, email is at 14 and googleid is at 15.
                lidointeiro001 = cursor.getInt(0);

                lidointeiro002 = cursor.getInt(1);
                lidostr003 = cursor.getString(2);
                lidostr004 = cursor.getString(3);
                lidostr009 = cursor.getString(4);
                lidointeiro010 = cursor.getInt(5);
                lidointeiro011 = cursor.getInt(6);
                lidointeiro012 = cursor.getInt(7);
                lidointeiro013 = cursor.getInt(8);
                lidointeiro014 = cursor.getInt(9);
                lidointeiro020 = cursor.getInt(10);
                lidointeiro021 = cursor.getInt(11);
                lidointeiro022 = cursor.getInt(12);
                lidointeiro023 = cursor.getInt(13);
                lidostr027 = cursor.getString(14);
                lidostr024 = cursor.getString(15);
                lidointeiro025 = cursor.getInt(16);
                lidostr001 = cursor.getString(17);
                lidostr010 = cursor.getString(18);
                lidostr012 = cursor.getString(19);
                lidolong024 = cursor.getLong(20);
                lidostr015 = cursor.getString(21);
                lidointeiro026 = cursor.getInt(22);
                lidointeiro030 = cursor.getInt(23);
                lidointeiro031 = cursor.getInt(24);
                lidointeiro027 = cursor.getInt(25);
                lidointeiro028 = cursor.getInt(26);
                lidointeiro005 = cursor.getInt(27);
                lidointeiro007 = cursor.getInt(28);

                // Every mapped setter runs, so values already in the object are replaced by the
                // row's columns; atualizatelaservicos is not read and keeps its earlier value.
                tabcadcondutor.setId(lidointeiro001);
                tabcadcondutor.setRelatorioapp(lidointeiro002);
                tabcadcondutor.setLink(lidostr003);
                tabcadcondutor.setTipocliente(lidostr004);
                tabcadcondutor.setCondutor_id(lidostr009);
                tabcadcondutor.setBotaofinaliza(lidointeiro010);
                tabcadcondutor.setCampoempresa(lidointeiro011);
                tabcadcondutor.setCampoende(lidointeiro012);
                tabcadcondutor.setCampocodsoli(lidointeiro013);
                tabcadcondutor.setCamponomesoli(lidointeiro014);
                tabcadcondutor.setCampodesdepto(lidointeiro020);
                tabcadcondutor.setCampofones(lidointeiro021);
                tabcadcondutor.setCamposite(lidointeiro022);
                tabcadcondutor.setCampoemail(lidointeiro023);
                tabcadcondutor.setEmail(lidostr027);
                tabcadcondutor.setGoogleid(lidostr024);
                tabcadcondutor.setQtderela(lidointeiro025);
                tabcadcondutor.setEspecie(lidostr001);
                tabcadcondutor.setLinkapi(lidostr010);
                tabcadcondutor.setTitulo(lidostr012);
                tabcadcondutor.setKmttotal(lidolong024);
                tabcadcondutor.setDataatual(lidostr015);
                tabcadcondutor.setModulokm(lidointeiro026);

                tabcadcondutor.setLogausenteobsobrg(lidointeiro031);
                tabcadcondutor.setOsleituraconteudo(lidointeiro027);
                tabcadcondutor.setLogentreguenomeobrg(lidointeiro028);
                tabcadcondutor.setLogcampocliente(lidointeiro005);
                tabcadcondutor.setCamporelakmcondutor(lidointeiro030);

                tabcadcondutor.setLogcampowhatsapp(lidointeiro007);


            }
        }
        cursor.close();

        return tabcadcondutor;
    }


    /**
     * Updates only kmttotal and dataatual for the row with the object's _id and leaves every other
     * column as it is; the id must already be set, for example by Consultar01 or Gravar.
     */
    public void atualizarkm(Tabcadcondutor tabcadcondutor){

        Fugeral fugeral = new Fugeral();

        ContentValues valores = new ContentValues();

        valores.put("kmttotal", fugeral.longtostr(tabcadcondutor.getKmttotal()));
        valores.put("dataatual", tabcadcondutor.getDataatual());

        bd.update("cadcondutor", valores, "_id = ?", new String[] {"" + tabcadcondutor.getId()});

    }


    /**
     * Lighter read of the first row: it sets only id, condutor_id, kmttotal, dataatual and
     * modulokm on the passed object and leaves every other field as it was.
     */
    public Tabcadcondutor Consultar01(Tabcadcondutor tabcadcondutor) {

        Cursor cursor;
        int lidointeiro001;
        int lidointeiro026;
        String lidostr004;
        String lidostr015;

        Long lidolong024;
        String ssql;

        Fugeral fugeral = new Fugeral();

        // The reads below follow this list: 0 _id, 1 condutor_id, 2 kmttotal, 3 dataatual, 4
        // modulokm.
        ssql = "select _id,condutor_id,kmttotal,dataatual,modulokm from cadcondutor ";
        cursor = bd.rawQuery(ssql, null);

        if ((cursor.getCount() > 0)) {

            cursor.moveToFirst();

            if ((cursor.getCount() > 0)) {

                cursor.moveToFirst();

                lidointeiro001 = cursor.getInt(0);

                lidostr004 = cursor.getString(1);
                lidolong024 = cursor.getLong(2);
                lidostr015 = cursor.getString(3);
                lidointeiro026 = cursor.getInt(4);

                tabcadcondutor.setId(lidointeiro001);
                tabcadcondutor.setCondutor_id(lidostr004);
                tabcadcondutor.setKmttotal(lidolong024);
                tabcadcondutor.setDataatual(lidostr015);
                tabcadcondutor.setModulokm(lidointeiro026);
            }
        }
        cursor.close();

        return tabcadcondutor;
    }

}

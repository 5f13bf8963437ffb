/*
 * Builds and versions the app's local SQLite database through SQLiteOpenHelper, which calls
 * onCreate when the database file is new and onUpgrade when the stored version is lower than
 * VERSAO_BD. onCreate builds each CREATE TABLE statement by appending fragments to one string,
 * then runs it along with that table's indexes. It creates cados with its photo and signature
 * tables cadosfoto and cadosassi, cadentrega with cadentregafoto and cadentregaassi, and also
 * cadcondutor, cadgps and cadprivado. onUpgrade keeps no data: it drops every table and calls
 * onCreate again, so any version bump empties the local store.
 */
package br.pelbero.terminal.motoboy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BDTerminal extends SQLiteOpenHelper {

    //*****************************************************************************
    public BDTerminal(Context ctx ) {
        // Passes the fixed file name and version with a null cursor factory, so the default cursor
        // is used; the file is opened or created only on the first getReadableDatabase or
        // getWritableDatabase call.
        super(ctx, NOME_BD, null, VERSAO_BD);
    }


    //*****************************************************************************
    public void onCreate(SQLiteDatabase bd ) {
        //------------------------------------------------------------------
        // tabela do pedido
        //------------------------------------------------------------------

        try {
            // All statements from here through cadcondutor share this one try block, so if any
            // execSQL throws, the tables and indexes after it in the block are not created and the
            // error is dropped; cadgps and cadprivado have their own blocks and are still
            // attempted.
            String s = "";


            s = "";
            // SQLite applies declared types as affinities rather than enforcing them: varchar(n)
            // and text become TEXT with no length limit, double becomes REAL, smallint INTEGER,
            // and date or datetime NUMERIC, so a 40-character codsoli is stored whole despite
            // varchar(15).
            s += "CREATE TABLE cados (_id integer PRIMARY KEY AUTOINCREMENT," ;
            s += "condutor_id integer not null, ";  // id do condutor
            s += "cados_id integer not null,";      // id do cados
            s += "cadosende_id integer not null, " ;
            s += "codempre INTEGER," ;  //id da empresa
            s += "os_id integer, " ;  //id da os
            s += "os integer, " ;
            s += "latitude double,";
            s += "longitude double," ;
            s += "fechado VARCHAR(1)," ;
            s += "codsoli varchar(15)," ;
            s += "nomesoli varchar(30)," ;
            s += "desdepto varchar(35)," ;
            s += "destino text," ;
            s += "fantasia varchar(25)," ;
            s += "ende varchar(55)," ;
            s += "bair varchar(25)," ;
            s += "cida varchar(25)," ;
            s += "esta varchar(2)," ;
            s += "cepe varchar(8)," ;
            s += "ddd varchar(4)," ;
            s += "fone1 varchar(9)," ;
            s += "fone2 varchar(9)," ;
            s += "fax varchar(9)," ;
            s += "site varchar(50)," ;
            s += "email varchar(150),";
            s += "bateria double," ;
            s += "statusweb smallint," ;
            s += "confirma smallint," ;
            s += "datafechado datetime,";
            s += "recemobile varchar(1), " ;
            s += "nomelegivel varchar(55), " ;
            s += "obser text, " ;
            // The tab inside the string is only whitespace to SQLite and does not change the
            // column.
            s += "	datarecemobile datetime," ;
            s += "dataemissa date, " ;
            s += "hinicio varchar(5)," ;
            s += "	hfim varchar(5)," ;
            s += "qhora varchar(5), " ;
            s += "horaesperaini varchar(5)," ;
            s += "horaesperafin varchar(5)," ;
            s += "qhoraespera varchar(5), " ;
            //Endereco do mapa
            s += "tipoende integer, ";
            s += "endemapa text, ";
            // This is the only column fragment without a trailing comma because the closing
            // parenthesis follows; a column added after it needs a comma added here first.
            s += "tipoendedescricao varchar(50) ";
            s += ")";

            bd.execSQL(s);
            // os_id and cados_id get single-column indexes so lookups by either value alone avoid
            // a full scan.
            bd.execSQL("CREATE INDEX cados_os_id ON cados (os_id);");
            bd.execSQL("CREATE INDEX cados_cados_id ON cados (cados_id);");
            // The unique index rejects a second row with the same condutor_id, cados_id and
            // cadosende_id: rows (5, 10, 1) and (5, 10, 2) can coexist, but inserting (5, 10, 1)
            // again fails with a constraint error.
            bd.execSQL("CREATE UNIQUE INDEX cados_cados_id_cadosende_id ON cados (condutor_id,cados_id,cadosende_id);");
            // Covers codempre then os_id, so it serves queries filtering on codempre alone or on
            // both columns, but not on os_id alone.
            bd.execSQL("CREATE INDEX cados_codempre_cados_id ON cados (codempre, os_id);");



            //------------------------------------------------------------------
            // variaveis da tabela cadosfoto
            //------------------------------------------------------------------
            s = "";
            // One row per photo of a cados stop, repeating codempre, os_id, cados_id and
            // cadosende_id; no foreign key is declared, so nothing removes these rows when a cados
            // row goes, and the picture bytes sit in imagem, whose longblob type gets BLOB
            // affinity.
            s += "CREATE TABLE cadosfoto (_id integer PRIMARY KEY AUTOINCREMENT," ;
            s += "codempre integer,os_id integer, " ;
            s += "cados_id integer, cadosende_id integer,";
            s += "latitude double,";
            s += " longitude double, imagem longblob " ;
            s += ");" ;
            bd.execSQL(s);
            bd.execSQL("CREATE INDEX cadosfoto_os_id ON cadosfoto (os_id);");
            bd.execSQL("CREATE INDEX cadosfoto_cados_id ON cadosfoto (cados_id);");
            bd.execSQL("CREATE INDEX cadosfoto_cados_id_cadosende_id ON cadosfoto (cados_id,cadosende_id);");
            bd.execSQL("CREATE INDEX cadosfoto_codempre_cadosfoto_id ON cadosfoto(codempre, os_id);");


            //------------------------------------------------------------------
            // variaveis da tabela cadosassi
            //------------------------------------------------------------------
            s = "";
            // Same layout and index set as cadosfoto, holding the signature image instead of a
            // photo.
            s += "CREATE TABLE cadosassi (_id integer PRIMARY KEY AUTOINCREMENT," ;
            s += "codempre integer,os_id integer, " ;
            s += "cados_id integer, cadosende_id integer,";

            s += "latitude double,";
            s += "longitude double,imagem longblob );";

            bd.execSQL(s);
            bd.execSQL("CREATE INDEX cadosassi_os_id ON cadosassi (os_id);");
            bd.execSQL("CREATE INDEX cadosassi_codempre_cadosassi_id ON cadosassi (codempre, os_id);");
            bd.execSQL("CREATE INDEX cadosassi_cados_id ON cadosassi (cados_id);");
            bd.execSQL("CREATE INDEX cadosassi_cados_id_cadosende_id ON cadosassi (cados_id,cadosende_id);");



            //------------------------------------------------------------------
            // variaveis da tabela cadentrega
            //------------------------------------------------------------------
            s = "";
            // Delivery rows keyed by condutor_id and cadentrega_id; the decimal(15,2) money
            // columns get NUMERIC affinity, so a value such as 12.50 is kept as the REAL 12.5 and
            // nothing rounds it to two places.
            s += "CREATE table cadentrega (" ;
            s += "	_id integer PRIMARY KEY AUTOINCREMENT,  " ;
            s += " condutor_id integer not null," ; //id do condutor
            s += " cadentrega_id integer not null, " ;
            s += " codempre integer, " ;
            s += " entrega_id integer," ;
            s += "	refere integer," ;
            s += " fantasia varchar(25), " ;
            s += "latitude double,longitude double," ;

            s += " data date, hora varchar(5), nota integer," ;
            s += "	valornota decimal(15,2), cliente varchar(60) , cuidado varchar(60) ," ;
            s += "	ende varchar(60) ,  bair varchar(40) ,  cida varchar(45) ,  " ;
            s += " esta varchar(2) ,  cepe varchar(9) ,  tipofrete varchar(40) ," ;
            s += " valorfunci decimal(15,2) , " ;
            s += " valorcliente decimal(15,2), instrucao text," ;
            s += "	tempendencia varchar(1) , temdistribuicao varchar(1) ,pendencia text," ;
            s += " datadistribu datetime,  dataretorno datetime,	  temretorno varchar(1) ," ;
            s += " ordemdistribuicao integer ,  valorpago decimal(15,2) , tipopagto smallint ," ;
            s += " tipodife smallint ,  valordife decimal(15,2) , tipoende varchar(1) ," ;
            s += " atehora varchar(5) , status smallint,  codsoli varchar(14) ," ;
            s += " supervisor varchar(50) ,  nmanifesto integer, datapende date ," ;
            s += " codstatusep smallint , horapende varchar(5) , dataalte datetime , " ;
            s += " mobile varchar(1), " ;
            s += " fechado varchar(1),datamobile datetime," ;
            s += " whatsapp varchar(15) " ;
            s += " )" ;

            bd.execSQL(s);
            // The same cadentrega_id may appear once for each condutor_id, but a second row for
            // the same driver and id is rejected.
            bd.execSQL("CREATE UNIQUE INDEX cadentrega_cadentrega_id ON cadentrega (condutor_id,cadentrega_id);");
            // SQLite matches column names without regard to case, so REFERE and NOTA refer to the
            // lower-case columns declared above.
            bd.execSQL("CREATE INDEX cadentrega_refere ON cadentrega (REFERE);");
            bd.execSQL("CREATE INDEX cadentrega_nota ON cadentrega (NOTA);");
            bd.execSQL("CREATE INDEX cadentrega_datapende ON cadentrega (DATAPENDE,NOTA);");

            // These composite indexes lead with condutor_id, so one driver's rows filtered by
            // reference, note number, mobile or fechado value can be found through them.
            bd.execSQL("CREATE INDEX cadentrega_funci_cadentregaid ON cadentrega (condutor_id,CADENTREGA_ID);");
            bd.execSQL("CREATE INDEX cadentrega_funcirefere ON cadentrega (condutor_id,REFERE);");
            bd.execSQL("CREATE INDEX cadentrega_funcinota on cadentrega (condutor_id,NOTA);");
            bd.execSQL("CREATE INDEX cadentrega_funcimobile on cadentrega (condutor_id,MOBILE);");
            bd.execSQL("CREATE INDEX cadentrega_funcifechado on cadentrega (condutor_id,FECHADO);");



            //------------------------------------------------------------------
            // variaveis da tabela cadentregafoto
            //------------------------------------------------------------------
            s = "";
            // Delivery photos link to cadentrega only through cadentrega_id, without the codempre
            // and os_id columns that cadosfoto carries.
            s += "CREATE TABLE cadentregafoto (_id integer PRIMARY KEY AUTOINCREMENT," ;
            s += " cadentrega_id integer, " ;
            s += "latitude double,";
            s += " longitude double, imagem longblob " ;
            s += ");" ;
            bd.execSQL(s);
            bd.execSQL("CREATE INDEX cadentregafoto_cadentrega_id ON cadentregafoto (cadentrega_id);");


            //------------------------------------------------------------------
            // variaveis da tabela cadentregaassi
            //------------------------------------------------------------------
            s = "";
            // Signature images for deliveries, laid out like cadentregafoto with the same single
            // index.
            s += "CREATE TABLE cadentregaassi (_id integer PRIMARY KEY AUTOINCREMENT," ;
            s += "cadentrega_id integer," ;

            s += "latitude double,";
            s += "longitude double,imagem longblob );";

            bd.execSQL(s);
            bd.execSQL("CREATE INDEX cadentregaassi_cadentrega_id ON cadentregaassi (cadentrega_id);");
            //------------------------------------------------------------------
            // variaveis da tabela cadcondutor
            //------------------------------------------------------------------
            s = "";
            // Driver settings and login data in a single table; the SMALLINT flag columns get
            // INTEGER affinity and kmttotal's float(15,2) gets REAL.
            s += "CREATE TABLE cadcondutor(_id integer PRIMARY KEY AUTOINCREMENT," ;
            s += "relatorioapp SMALLINT, " ; // ativa a funçao de relatorio do app
            s += "link varchar(249)," ;
            s += "tipocliente varchar(249)," ;
            s += "condutor_id varchar(249)," ;
            s += "botaofinaliza SMALLINT,";
            s += "campoempresa SMALLINT," ;
            s += "campoende SMALLINT," ;
            s += "campocodsoli SMALLINT," ;
            s += "camponomesoli SMALLINT," ;
            s += "campodesdepto SMALLINT," ;
            s += "campofones SMALLINT," ;
            s += "camposite SMALLINT," ;
            s += "campoemail SMALLINT," ;
            s += "email varchar(249)," ;
            s += "googleid varchar(30)," ;
            s += "qtderela SMALLINT," ;
            s += "especie varchar(249)," ;
            s += "titulo varchar(249)," ;
            s += "kmttotal float(15,2)," ; // Total de km acumulado
            s += "dataatual date,";
            s += "modulokm SMALLINT,";
            s += "camporelakmcondutor SMALLINT, ";
            s += "logausenteobsobrg SMALLINT, ";
            s += "osleituraconteudo SMALLINT, ";  // Faz a leitura do conteudo
            s += "logentreguenomeobrg SMALLINT, ";  //Obriga o nome na entrega
            s += "logcampocliente SMALLINT, ";  //Grava e exibe o nome na tela
            s += "listaentregaordem SMALLINT, ";  //Lista em ordem
            s += "logcampowhatsapp SMALLINT, ";

            // linkapi closes the column list, so this fragment carries the closing parenthesis and
            // semicolon.
            s += "linkapi varchar(249));";

            // No index is created on cadcondutor, so every read of it scans the table.
            bd.execSQL(s);


        } catch (Exception ex) {
        }


        //*****************************************************************************
        try {
            String s = "";
            // Stores timestamped GPS fixes; timestamp gets NUMERIC affinity, so the column keeps
            // whatever text or number the caller writes.
            s += "CREATE TABLE cadgps (_id integer PRIMARY KEY AUTOINCREMENT,";
            s += "data timestamp,";
            s += "latitude double,";
            s += "longitude double );";

            bd.execSQL(s);
        } catch (Exception ex) {
        }
        try {
            String s = "";
            // Each row pairs a timestamp with a smallint option code.
            s += "CREATE TABLE cadprivado (_id integer PRIMARY KEY AUTOINCREMENT,";
            s += "data timestamp,";
            s += "opcao smallint )";

            bd.execSQL(s);
        } catch (Exception ex) {
        }

    }


    //*****************************************************************************
    public void onUpgrade(SQLiteDatabase bd , int versaoAntiga, int novaVersao ) {
        // The old and new version numbers are ignored, so every table is dropped whether the step
        // is 80 to 81 or 70 to 81. Each drop has its own try because DROP TABLE without IF EXISTS
        // throws when the table is absent, and one missing table should not stop the later drops.
        try {
            bd.execSQL("drop table cados;");
        } catch (Exception ex) {
        }
        try {
            bd.execSQL("drop table cadosfoto;");
        } catch (Exception ex) {
        }
        try {
            bd.execSQL("drop table cadosassi;");
        } catch (Exception ex) {
        }

        try {
            bd.execSQL("drop table cadentrega;");
        } catch (Exception ex) {
        }
        try {
            bd.execSQL("drop table cadentregafoto;");
        } catch (Exception ex) {
        }
        try {
            bd.execSQL("drop table cadentregaassi;");
        } catch (Exception ex) {
        }

        try {
            bd.execSQL("drop table cadcondutor;");
        } catch (Exception ex) {
        }
        try {
            bd.execSQL("drop table cadgps;");
        } catch (Exception ex) {
        }
        // After this last drop onCreate rebuilds every table empty; dropping a table also drops
        // its indexes, so the same index names can be created again without clashing.
        try {
            bd.execSQL("drop table cadprivado;");
        } catch (Exception ex) {
        }

        //------------------------------------------------------------------
        // cria as tabelas
        //------------------------------------------------------------------
        onCreate(bd);

    }
    //*****************************************************************************



    //--------------------------------------------------------------
    // Atributos da classe
    //--------------------------------------------------------------


    private static final String NOME_BD = "terminalmoto";        // Nome do banco de dados
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * database, which wipes all local rows; a value below the stored version makes the open fail.
     */
    private static final int VERSAO_BD = 81;

}

/*
 * Shows a delivery driver's deliveries from the local SQLite database as a list that can be
 * filtered by a search field and a spinner-chosen column. onCreate reads the condutor record once
 * to fill the static settings (API link, condutor id, OAuth data, flags), creates Gpsnovo, checks
 * whether map data exists, and wires the search box and map button. mostracaden builds a
 * parameterized query, deletes rows whose cadentrega_id is zero, and turns the other rows into
 * Menulancaentrega items. It also refills the static id lists and hands the items to
 * fazmenulancaentrega, which installs the adapter and row click. onStart rebuilds the unfiltered
 * list each time the screen becomes visible.
 */
package br.pelbero.terminal.motoboy;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.entrega.BDcadentrega;
import br.pelbero.terminal.motoboy.entrega.Tabcadentrega;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.menuentrega.Menulancaentrega;
import br.pelbero.terminal.motoboy.menuentrega.MenulancaentregaAdapter;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;
import java.util.List;

public class Maintelalancten extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Cleared by mostracaden and given one empty string per row read, deleted rows included, so
     * its size counts query rows rather than shown entries.
     */
    private ArrayList<String> tsconteudo=new ArrayList<String>();

    /**
     * Position of the last tapped row, stored before the detail activity opens; it lines up with
     * tsidcadentrega and tscadentregaid_id because those lists only gain entries for rows that are
     * shown.
     */
    public static int iitemsele=0;
    private Button btmapaen1;

    private TextView tvqtdelista;

    /**
     * Filled once in onCreate from the OAuth client and passed into every adapter that
     * fazmenulancaentrega creates.
     */
    public static Taboauth taboauth;
    public static String surlgeralapi;

    public static String scondutor_idgeral;

    public static Gpsnovo gpsnovo;

    private String condutor_id;

    /**
     * Local _id, as text, of each shown row, in the same order as the adapter's list; rebuilt on
     * every mostracaden call.
     */
    public static ArrayList<String> tsidcadentrega=new ArrayList<String>();

    /**
     * cadentrega_id text of each shown row, kept in the same order as tsidcadentrega.
     */
    public static ArrayList<String> tscadentregaid_id= new ArrayList<String>();

    public String getCondutor_id() {
        return condutor_id;
    }

    public void setCondutor_id(String condutor_id) {
        this.condutor_id = condutor_id;
    }

    /**
     * Copied from BDcadentrega after Fazlistamapa in onCreate; decides whether the map button
     * opens the route screen or shows an alert.
     */
    private boolean temmapa;
    public boolean isTemmapa() {
        return temmapa;
    }

    public void setTemmapa(boolean temmapa) {
        this.temmapa = temmapa;
    }


    /**
     * Set by pegadadoscondutor_id; when it equals 1, mostracaden copies fantasia into each entry,
     * so it must be read before the list is built.
     */
    private int logcampocliente;

    public int getLogcampocliente() {
        return logcampocliente;
    }

    public void setLogcampocliente(int logcampocliente) {
        this.logcampocliente = logcampocliente;
    }

    private EditText etpesquisalog;

    private Button btmaparotaen;
    /**
     * Read from the condutor record in onCreate and handed to each MenulancaentregaAdapter.
     */
    private int logentreguenomeobrg;

    public int getLogentreguenomeobrg() {
        return logentreguenomeobrg;
    }

    public void setLogentreguenomeobrg(int logentreguenomeobrg) {
        this.logentreguenomeobrg = logentreguenomeobrg;
    }

    public static int logcampowhatsapp;

    private Spinner spinner = null;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main_telalancten);

        toolbar = findViewById(R.id.toobargeral);
        toolbar.setTitle("Lista de Logística");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        btmaparotaen=(Button)findViewById(R.id.btmaparotaen);

        gpsnovo =new Gpsnovo(this);

        // pegadadoscondutor_id also sets logcampocliente, so it has to run before the first
        // mostracaden call further down.
        String condutor_id                                           ="";
        condutor_id=pegadadoscondutor_id();
        setCondutor_id(condutor_id);

        int logentregue=0;

        Tabcadcondutor tabcadcondutor=new Tabcadcondutor();
        BDcadcondutor dcadcondutor = new BDcadcondutor(this);

        // Consultar fills the record, and its link, flags and condutor_id are copied out before
        // fecharTabcadcondutor closes the helper.
        tabcadcondutor=dcadcondutor.Consultar(tabcadcondutor);
        surlgeralapi=tabcadcondutor.getLink();
        logentregue=tabcadcondutor.getLogentreguenomeobrg();

        scondutor_idgeral=tabcadcondutor.getCondutor_id();
        taboauth = new Taboauth();
        Clientoauth clientoauth =null;

        // Clientoauth is built from the same condutor record, and its Taboauth replaces the empty
        // one created just above.
        clientoauth=new Clientoauth(this,tabcadcondutor);

        taboauth    = clientoauth.getTaboauth();

        logcampowhatsapp=tabcadcondutor.getLogcampowhatsapp();

        dcadcondutor.fecharTabcadcondutor();

        setLogentreguenomeobrg(logentregue);

        BDcadentrega dcadentrega = new BDcadentrega(this);
        // Fazlistamapa must run before isTemmapa is read, since the map flag comes from it.
        dcadentrega.Fazlistamapa(this);

        setTemmapa(dcadentrega.isTemmapa());

        etpesquisalog= (EditText) findViewById(R.id.etpesquisalog);

        spinner=(Spinner) findViewById(R.id.spinner01);

        tvqtdelista=(TextView) findViewById(R.id.tvqtdelista);

        // The order of these labels is the search code: an ArrayAdapter uses the item position as
        // its id, so Referencia is 0 (refere), Nota 1, Destinatário 2 (cliente) and Endereço 3
        // (ende) in mostracaden's switch.
        List<String> list = new ArrayList<String>();
        list.add("Referencia");
        list.add("Nota");
        list.add("Destinatário");
        list.add("Endereço");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item,list);

        // Drop down layout style - list view with radio button
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(spinnerArrayAdapter);

        // First build of the list, without a filter.
        mostracaden(condutor_id,false,0,"");


        etpesquisalog.addTextChangedListener( new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                String strText = etpesquisalog.getText().toString();
                // getSelectedItemId returns a long; it is passed through its decimal string into
                // an Integer, giving the position 0 to 3.
                Integer iParcod  = Integer.valueOf(Long.valueOf(spinner.getSelectedItemId()).toString());
                int iCod         = iParcod.intValue();

                // Every keystroke re-runs the whole query; when the box is emptied, mostracaden
                // skips the filter and the full list returns.
                Pesquisar(iCod,strText);
            }
        });


        btmaparotaen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Uses the value taken in onCreate; onStart does not refresh it.
                if (isTemmapa()){
                    Maintelalancten.this.startActivityForResult(new Intent(Maintelalancten.this,Mainmaparotaen.class), 1);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(Maintelalancten.this);
                    builder.setTitle("Sem");
                    builder.setMessage("Logistica sem Georreferenciamento");
                    // The listener passed here is the null static field, so OK only dismisses the
                    // dialog.
                    builder.setNeutralButton("OK", DialogInterface);
                    builder.show();
                }
            }
        });

    }
    private static final DialogInterface.OnClickListener DialogInterface = null;

    /**
     * Filtered rebuild for the condutor id cached by onCreate or onStart.
     */
    public void Pesquisar(int iCod,String strText){

        mostracaden(getCondutor_id(),true,iCod,strText);
    }

    Button btvoltar;

    private Boolean bretornoos=false;

    private String sconcluido="";

    String sdiversos="";

    Boolean bretornoatualizar=bretornoos;

    /**
     * Queries this condutor's deliveries, optionally filtered on one column, then rebuilds the
     * list view, the static id lists and the count label.
     */
    private void mostracaden(String condutor_id,
                             boolean btempesquisa,
                             int icopiapesquisa,
                             String strTextsrc){

        Cursor cursor = null;
        Fugeral fugeral= new Fugeral();
        int i=0;
        String sid="";
        String sentregaid="";

        String data="";
        String hora="";

        String cliente="";
        String cuidado="";
        String ende="";
        String bair="";
        String cida="";

        String cepe="";

        String refere="";
        String nota="";

        int id=0;
        int notagravar=0;

        int logcampocliente=getLogcampocliente();

        String fantasia="";
        String whatsapp="";

        ArrayList<Menulancaentrega> listamenu = new ArrayList<Menulancaentrega>();

        BDTerminal dbHelper = new BDTerminal(this);
        SQLiteDatabase dblancadian = null;
        // If opening the database throws, the helper is closed and the open is tried once more; a
        // second failure propagates to the caller.
        try {
            dblancadian = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            dbHelper.close();
            dblancadian = dbHelper.getWritableDatabase();
        }

        String  sComando= "";

        sComando = sComando + "select " +
                                "entrega._id,entrega.cadentrega_id,entrega.data, entrega.hora,entrega.refere,entrega.nota,entrega.valornota," +
                                " entrega.cliente,entrega.cuidado,entrega.ende,entrega.bair,entrega.cida,entrega.esta," +
                                " entrega.cepe,entrega.instrucao,entrega.fantasia, entrega.whatsapp ";
        sComando = sComando + "  from cadentrega entrega";

        String sWhere           = "";
        String sCampoPesquisa   = "";
        String sPcDir           = "";
        List<String> argumentos = new ArrayList<String>();

        // The condutor id and the search text are bound as parameters; only the column name is
        // concatenated, and it comes from the fixed switch below.
        sWhere = sWhere + " where entrega.condutor_id  = ?";
        argumentos.add(String.valueOf(condutor_id));

        // The non-short-circuit & evaluates both sides, so strTextsrc must never be null here.
        if (btempesquisa & !strTextsrc.equals("")){

            // Example: text "12" with Nota gives "nota like '12%'" (prefix match); with
            // Destinatário it gives "cliente like '%12%'" (match anywhere).
            switch (icopiapesquisa) {
                case 0:
                    sCampoPesquisa  = "refere";
                    sPcDir          = "";
                    break;
                case 1:
                    sCampoPesquisa  = "nota";
                    sPcDir          = "";
                    break;
                case 2:
                    sCampoPesquisa  = "cliente";
                    sPcDir          = "%";
                    break;
                case 3:
                    sCampoPesquisa  = "ende";
                    sPcDir          = "%";
                    break;
                default:
                    sCampoPesquisa  = "refere";
                    sPcDir          = "%";
                    break;
            }
            sWhere = sWhere + " and entrega." + sCampoPesquisa + "  like ?";
            argumentos.add(sPcDir + strTextsrc + "%");
        }
        sComando=sComando + sWhere;

        // Rows are ordered by latitude first, then by cadentrega_id.
        sComando = sComando + " order by entrega.latitude,entrega.cadentrega_id ";

        try
        {
            cursor = dblancadian.rawQuery(sComando, argumentos.toArray(new String[0]));
            BDcadentrega dbAdapterentrega=new BDcadentrega(this);

            Tabcadentrega tabcadentrega = new Tabcadentrega();
            tsconteudo.clear();
            tsidcadentrega.clear();
            tscadentregaid_id.clear();

            // With no rows the loop is skipped, the adapter gets an empty list and the label reads
            // "Qtde: 0".
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                if (cursor.getCount()>0)
                {
                    cursor.moveToFirst();
                    i=0;
                    do {
                        i=i+1;

                        sid=cursor.getString(0);
                        id=cursor.getInt(0);
                        sentregaid=cursor.getString(1);
                        notagravar=cursor.getInt(1);
                        data=cursor.getString(2);
                        data=fugeral.Mostradata(data);
                        hora=cursor.getString(3);
                        refere=cursor.getString(4);
                        nota=cursor.getString(5);
                        String valornota=cursor.getString(6);
                        cliente=cursor.getString(7);
                        cuidado=cursor.getString(8);
                        ende=cursor.getString(9);
                        bair=cursor.getString(10);
                        cida=cursor.getString(11);
                        String esta=cursor.getString(12);
                        cepe=cursor.getString(13);

                        String instrucao=cursor.getString(14);
                        fantasia=cursor.getString(15);
                        whatsapp=cursor.getString(16);

                        if (notagravar==0)
                        {// registro sem cadentrega_id: removido da base local
                            // The deletion goes through a separate BDcadentrega helper; the row is
                            // left out of the list and the id lists but still adds to tsconteudo.
                            tabcadentrega.setId(id);
                            dbAdapterentrega.deletar(tabcadentrega);

                        }
                        else
                        {
                            String sendl="";
                            Menulancaentrega menulancaentrega = new Menulancaentrega();
                            menulancaentrega.setRefeen1(refere);
                            // The link text joins street, district, city and postal code with
                            // commas, for example "Rua A,Centro,Pelotas,96000"; a null column
                            // becomes the text "null" under Java concatenation.
                            sendl=ende + "," +bair + "," + cida + "," + cepe;

                            menulancaentrega.setId(id);
                            menulancaentrega.setNotaen1(nota);
                            menulancaentrega.setDataen1(data);
                            menulancaentrega.setHoraen1(hora);
                            menulancaentrega.setClienteen1(cliente);
                            menulancaentrega.setCuidadoen1(cuidado);
                            menulancaentrega.setEndeen1(ende);
                            menulancaentrega.setBairen1(bair);
                            menulancaentrega.setCidaen1(cida);
                            menulancaentrega.setCepeen1(cepe);

                            menulancaentrega.setEndelink1(sendl);

                            // fantasia stays unset on the entry unless the condutor record enables
                            // the client field.
                            if (logcampocliente==1){
                                menulancaentrega.setFantasia1(fantasia);
                            }

                            menulancaentrega.setWhatsapp1(whatsapp);

                            listamenu.add(menulancaentrega);
                            tsidcadentrega.add(sid);
                            tscadentregaid_id.add(sentregaid);

                        }
                        tsconteudo.add("");
                    } while(cursor.moveToNext());
                }

            }

            // A new adapter replaces the old one on every call.
            fazmenulancaentrega(listamenu);

            dbAdapterentrega.fecharTabcadentrega();
            String stot="";
            // The count shown is the number of list entries, so deleted rows are not counted.
            stot=fugeral.inttostr(listamenu.size());
            stot="Qtde: " + stot;
            tvqtdelista.setText(stot);


        } finally {
            // The cursor and the database helper are closed even when the query or loop throws.
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
    }

    /**
     * Reads the condutor record and returns its condutor_id, setting logcampocliente as a side
     * effect; if anything throws, it returns "" and leaves logcampocliente as it was.
     */
    private String pegadadoscondutor_id(){
        Fugeral fugeral =new Fugeral();
        Tabcadcondutor tabcadcondutor=new Tabcadcondutor();
        String condutor_id="";
        try {
            BDcadcondutor dbAdaptertabcaddiverso=new BDcadcondutor(this);
            tabcadcondutor=dbAdaptertabcaddiverso.Consultar(tabcadcondutor);
            String surl=tabcadcondutor.getLinkapi();
            condutor_id=tabcadcondutor.getCondutor_id();
            setLogcampocliente(tabcadcondutor.getLogcampocliente());
            dbAdaptertabcaddiverso.fecharTabcadcondutor();

        } catch (Exception e) {
        }
        return condutor_id;
    }

    /**
     * Installs a new adapter with the shared GPS, OAuth, API link and condutor settings, and makes
     * a row tap open the detail screen.
     */
    public void fazmenulancaentrega(ArrayList<Menulancaentrega> listamenu){
        int ilogentreguenomeobrg=getLogentreguenomeobrg();
        ListView listview = null;
        listview = (ListView) this.findViewById(R.id.listaentrega);
        listview.setAdapter(new MenulancaentregaAdapter(this, listamenu ,gpsnovo, Maintelalancten.taboauth,surlgeralapi,scondutor_idgeral,ilogentreguenomeobrg));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored in the static field before the detail activity starts, so
                // that screen can look up the tapped entry; request code 1.
                iitemsele = position;
                Maintelalancten.this.startActivityForResult(new Intent(Maintelalancten.this,Maintelalanctencompl.class), 1);
            }
        });

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart()
    {
        // Runs after onCreate and each time the activity returns to the foreground, so the list is
        // rebuilt from the database and shows changes made by other screens. The filter is off
        // even if etpesquisalog still holds text.
        String condutor_id="";

        condutor_id=pegadadoscondutor_id();
        setCondutor_id(condutor_id);

        mostracaden(condutor_id,false,0,"");

        super.onStart();

    }

}

/*
 * Runs the main services screen of the courier terminal: a toolbar, a navigation drawer whose
 * header shows the driver's e-mail, and a five-row list. The list and the drawer send the user to
 * the same handlers, which open the work-order and delivery screens, open the report screen when
 * allowed, run a server sync, or shut the terminal down. On creation it schedules a periodic
 * background tracking task and stores a starting GPS position. The sync reads the driver record,
 * checks connectivity, gets an OAuth token, runs the work-order get and post, runs the delivery
 * get and post for client type 1, and then sends a tracking point.
 */
package br.pelbero.terminal.motoboy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.pelbero.terminal.motoboy.cados.Getcados;
import br.pelbero.terminal.motoboy.cados.Postcados;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.desliga.Desliga;
import br.pelbero.terminal.motoboy.entrega.Getentrega;
import br.pelbero.terminal.motoboy.entrega.Postentrega;
import br.pelbero.terminal.motoboy.filafuncio.Filafuncio;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.rastreamento.Rastreamento;
import br.pelbero.terminal.motoboy.tipos.Tipomenuadapter;
import br.pelbero.terminal.motoboy.tipos.Tipomenuimg;
import br.pelbero.terminal.motoboy.tipos.Tipomenunome;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Mensagemlocalprivado;
import br.pelbero.terminal.motoboy.util.Mensagemtela;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Maintelaservicos extends AppCompatActivity  implements
        NavigationView.OnNavigationItemSelectedListener{


    private final  Intent itservico = new Intent("servico_Terminal_Motoboy_EB");
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private TextView stxtsernavemail;

    public static int ilogistica;
    public static int irelatorio;
    public static int itipomenu;
    /**
     * Static, so other classes can read it. onCreate and onStart both set it from qtdemenu, and
     * onStart passes it to faztipomenu as the row count.
     */
    public static  int itotalmenu =0;
    /**
     * Report permission flag copied from the driver record. faztelarelafuncio opens the report
     * screen only when it is 1.
     */
    private int relatorioapp;

    private boolean bretornoos=false;
    /**
     * Both are cleared at the start of fazatualiza, and darbaixa clears the recording flag after
     * its deletes.
     */
    private boolean bestaatualizacados=false, bestagravacados=false;

    private String scodempresql="", sos_idsql="";

    private ArrayList<String> tsfoto=new ArrayList<String>();
    private ArrayList<String> tsassi=new ArrayList<String>();
    /**
     * Filled at the end of onCreate from the GPS reading, or from the fallback lookup when the
     * reading is zero.
     */
    private double latitude=0, longitude=0;
    private int tipoatualizacao;
    private Gpsnovo gpsnovo;

    public int getRelatorioapp() {
        return relatorioapp;
    }

    public void setRelatorioapp(int relatorioapp) {
        this.relatorioapp = relatorioapp;
    }


    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }




    /**
     * Static callback that reports a queue request by HTTP status. Only 200 counts as success; any
     * other code, such as 404 or 500, shows the failure text in a dialog titled "Fila". The JSON
     * body is not read.
     */
    public  static void retornofilafuncio(Activity oit, String sretornojson,  int ihttpretorno){
        String sdados = "";


                    if (ihttpretorno != 200) {
                        sdados = "Fila NÃO adicionada";
                    } else {
                        sdados = "Inclusão OK";
                    }

                    new Mensagemtela(oit, "Fila", sdados);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Criar Conteúdo
        setContentView(R.layout.main_telaservicos);
        //criar Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbartelaservicos);
        toolbar.setTitle("Serviços");
        toolbar.setTitleTextColor(Color.BLACK);
        //Adicionar como sendo a Action Bar
        setSupportActionBar(toolbar);
        //Configurar o DrawerLayout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawertelaservicos);
        //CRIAR O ActionBarDrawerToggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout,
                toolbar, R.string.open_drawer, R.string.close_drawer );
        //add o Listener
        drawerLayout.addDrawerListener(toggle);   //sincronizar o estado do toggle
        toggle.syncState();
        //Navigation View add
        navigationView = (NavigationView) findViewById(R.id.navheader_telaservicos);
        navigationView.setNavigationItemSelectedListener(this);
        //mostrar o email no Menu
        View headerView = navigationView.getHeaderView(0);
        TextView navEmail = (TextView) headerView.findViewById(R.id.txtsernavemail);
        // Reads the stored driver record only to get the e-mail for the drawer header, then closes
        // that table before continuing.
        Tabcadcondutor oitc = new Tabcadcondutor();
        BDcadcondutor ibd = new BDcadcondutor(this);
        oitc = ibd.Consultar(oitc);
        String semail = oitc.getEmail();
        ibd.fecharTabcadcondutor();
        navEmail.setText(semail);
        // A failure building the GPS helper is ignored and leaves gpsnovo null, so every later use
        // checks for null first.
        try {
            gpsnovo = new Gpsnovo(this);
        } catch (Exception e) {
        }
        // Schedules the background tracking task on every creation; ativagcmtask cancels the
        // previous one first, so no duplicate builds up.
        fazrastreamento();
        setRelatorioapp(fazrelatorioapp());
        double dalta=0,dbaixa=0;
        // The live reading is used only when its latitude is non-zero; a latitude of 0.0 is
        // treated as "no fix yet".
        if (gpsnovo != null && gpsnovo.getLatitude()!=0.0d) {
            dalta = gpsnovo.getLatitude();
            dbaixa = gpsnovo.getLongitude();
        }
        itotalmenu = qtdemenu();
        // Fallback when both coordinates are still 0.0, for example a helper that has no fix yet:
        // Localizacao returns a Tabcadgps, and its coordinates replace the zeros.
        if ((gpsnovo != null) && (dalta==0.0d) && (dbaixa==0.0d)) {
            Tabcadgps obdgps = new Tabcadgps();
            obdgps = gpsnovo.Localizacao(this);
            dbaixa = obdgps.getLongitude();
            dalta = obdgps.getLatitude();
        }
        setLatitude(dalta);
        setLongitude(dbaixa);
    }

    /**
     * Removes one work order from the local tables cados, cadosfoto and cadosassi, matching
     * codempre and os_id as bound parameters. The finally block closes the database even if a
     * delete throws, but the recording flag is cleared only when all three deletes succeed.
     */
    private void darbaixa(String scodempre, String sos_id){
        BDTerminal objBd = new BDTerminal(this);
        SQLiteDatabase db = objBd.getWritableDatabase();
        try {
            String xsql="";
            xsql = "delete from cados ";
            xsql = xsql + " WHERE codempre = ?";
            xsql = xsql + " and os_id = ?";
            db.execSQL(xsql, new Object[]{scodempre, sos_id});
            xsql="";
            xsql = "delete from cadosfoto ";
            xsql = xsql + " WHERE codempre = ?";
            xsql = xsql + " and os_id = ?";
            db.execSQL(xsql, new Object[]{scodempre, sos_id});
            xsql="";
            xsql = "delete from cadosassi ";
            xsql = xsql + " WHERE codempre = ?";
            xsql = xsql + " and os_id = ?";

            db.execSQL(xsql, new Object[]{scodempre, sos_id});
        }
        finally {
            db.close();
        }
        bestagravacados = false;
    }

    @Override
    protected void onStart() {
        // Rebuilds the list and rereads the report flag each time the screen becomes visible, so a
        // flag changed while another screen was open takes effect on return.
        itotalmenu = qtdemenu();
        setRelatorioapp(fazrelatorioapp());
        faztipomenu(itotalmenu);
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Shutdown order: cancel the background tracking tasks, send the shutdown notice with the
     * current coordinates, then close the screen. Errors are swallowed so finish() still runs.
     */
    protected void finalizaapp(){
        try {
            desligagcmtask();

            double dalta=0;
            double dbaixa=0;

            // Retries creating the GPS helper if onCreate could not, so the shutdown notice can
            // carry a position; the coordinates stay 0 if no helper exists.
            if (gpsnovo == null){

                gpsnovo = new Gpsnovo(this);
            }
            if (gpsnovo != null) {
                dalta = gpsnovo.getLatitude();
                dbaixa = gpsnovo.getLongitude();
            }
            new Desliga(this, dalta, dbaixa);
        }
        catch (Exception ee) {
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void faztelalancaos()  {
        Intent it = new Intent(this, Maintelalanctos.class);
        startActivityForResult(it,1);
    }

    private void faztelaentrega()  {
        Intent it = new Intent(this, Maintelalancten.class);
        startActivityForResult(it,1);
    }

    /**
     * Manual sync, run on the UI thread behind a progress dialog. Work orders are fetched and
     * posted for every driver; deliveries are added only for client type 1.
     */
    private void fazatualiza() {
        bestaatualizacados = false;
        bestagravacados = false;
        Tabcadcondutor obdtablas = new Tabcadcondutor();
        Fugeral ofg = new Fugeral();
        BDcadcondutor ibc = new BDcadcondutor(this);
        obdtablas = ibc.Consultar(obdtablas);
        // All three URL variables hold the same link from the driver record; they are passed
        // separately to the sync classes.
        String surlweblogalt = obdtablas.getLink();
        String surlweblogger = obdtablas.getLink();
        String surlweblogdif = obdtablas.getLink();
        String scondutor_id = obdtablas.getCondutor_id();
        // Client type parsed from the record's text value; 1 enables the delivery get and post
        // below.
        int itipocliente = ofg.strtoint(obdtablas.getTipocliente());
        Taboauth otaboauth = new Taboauth();
        //inicia verificacao de rede
        boolean btemrede=false;
        try{
            // An exception during the connectivity check counts as no network, so the sync is
            // skipped and "Sem Rede" is shown.
            btemrede = ofg.teminternet((this));
        } catch(Exception ee){
        }
        if (btemrede) {
            try {
                Toast.makeText(this, "Atualização os Dados... ", Toast.LENGTH_SHORT).show();
            } catch (Exception ee) {
            }
            // Cancelable progress dialog; the finally block below dismisses it even if a sync step
            // throws.
            ProgressDialog progress = ProgressDialog.show(this, "Atualização das informações ", "por favor aguarde...", false, true);
            try {
                Clientoauth objcliente= new Clientoauth(this,obdtablas);
                otaboauth = objcliente.getTaboauth();
                // The driver table is closed only after Clientoauth has been built from the record
                // just read.
                ibc.fecharTabcadcondutor();

                double dalta=0,dbaixa=0;

                if (gpsnovo == null) {
                    gpsnovo = new Gpsnovo(this);
                }
                if (gpsnovo != null) {
                    dalta = gpsnovo.getLatitude();
                    dbaixa = gpsnovo.getLongitude();
                }
                //getcadastro
                Getcados objgetcadastro = new Getcados(this, null, gpsnovo, otaboauth,0, surlweblogalt, surlweblogalt, scondutor_id);
                //postcadastro
                Postcados.FazPostcados(this, null, gpsnovo, otaboauth, 0, surlweblogalt, scondutor_id);
                //se entrega
                if (itipocliente == 1) {
                //getentrega
                    Getentrega objgetentrega = new Getentrega(this, null, gpsnovo, otaboauth, 0, surlweblogdif, surlweblogger, scondutor_id);
                //postentrega
                    Postentrega.Fazpostentrega(this, null, gpsnovo, otaboauth, 0, surlweblogalt, scondutor_id);
                }
                // Sends a tracking point with the current coordinates. Its exceptions are ignored
                // so a tracking failure does not abort the sync.
                try {
                    Rastreamento obd = new Rastreamento( this, gpsnovo.getLatitude() ,gpsnovo.getLongitude() , 0, "");
                } catch (Exception e) {
                }
            } finally {
                progress.dismiss();
            }
        } else {
            try {
                Toast.makeText(this, "Sem Rede ", Toast.LENGTH_SHORT).show();
            } catch (Exception ee) {
            }
        }

    }

    /**
     * Builds one row per index from 0 to itotalmenu-1, each titled by faztipomenunome(index). The
     * click handler maps positions 0 to 4 to actions, so with five rows, tapping position 2 opens
     * the report check and position 4 shuts down.
     */
    public void faztipomenu(int itotalmenu){
        final ListView lv;
        Tipomenuimg mip;
        ArrayList<Tipomenuimg> lst;
        lst = new ArrayList<Tipomenuimg>();
        int irelplicativa = getRelatorioapp();
        for (int iw=0; iw <itotalmenu; iw++){
            mip = new Tipomenuimg();
            mip.setTitulo(new Tipomenunome().faztipomenunome(iw));
            lst.add(mip);
        };
        lv = (ListView)findViewById(R.id.lv);
        lv.setAdapter(new Tipomenuadapter(this, lst));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int iopcao, long arg3){
                switch  (iopcao) {
                    case 4:
                        finalizaapp();
                        break;
                    case 3:
                        fazatualiza();
                        break;
                    case 2:
                        faztelarelafuncio(getRelatorioapp());
                        break;
                    case 1:
                        faztelaentrega();
                        break;
                    case 0:
                        faztelalancaos();
                        break;
                    default:
                        break ;
                }
            }
        });
    }

    /**
     * Opens the driver table on every call and returns its report flag, so the value is always
     * current.
     */
    public int fazrelatorioapp(){
        Tabcadcondutor oitc = new Tabcadcondutor();
        BDcadcondutor ibd = new BDcadcondutor(this);
        oitc = ibd.Consultar(oitc);
        int iestaapp = oitc.getRelatorioapp();
        return iestaapp;
    }

    /**
     * Only 1 grants access; any other value, such as 0, shows the "Sem acesso" dialog instead of
     * opening the screen.
     */
    private void faztelarelafuncio(int irelatorioapp)  {
        if ( irelatorioapp ==1) {
            Intent it = new Intent(this, Maintelarelafuncio.class);
            startActivityForResult(it, 1);
        } else {
            new Mensagemtela(this, "Acesso", "Sem acesso ao relatório");
        }
    }

    private void fazmostradadosteste()  {
        Intent it = new Intent(this, Maingravanaweb.class);
        startActivityForResult(it,1);
    }

    private void desligaservitualizaweb(){
        Intent intent = new Intent();
        intent.setClass(this, Servitualizaweb.class);
        try {
            this.stopService(intent);
        }
        catch (Exception ex){
        }
    }

    private void  ativaservico_Terminal_Motoboy_ON() {
        // FLAG_NO_CREATE returns null when no matching broadcast is pending, so the alarm is
        // created only if none exists yet. It first fires now and repeats every 3600 * 1000 ms,
        // which is one hour, waking the device.
        boolean bfaz = (PendingIntent.getBroadcast(this,0,new Intent("servico_Terminal_Motoboy_ON"),PendingIntent.FLAG_NO_CREATE) == null);
        if (bfaz) {
            PendingIntent pintent = PendingIntent.getBroadcast(this,0,new Intent("servico_Terminal_Motoboy_ON"),0);
            Calendar firingCal = Calendar.getInstance();
            firingCal.setTimeInMillis(System.currentTimeMillis());
            AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
            //alarme repetitivo
            am.setRepeating(AlarmManager.RTC_WAKEUP,firingCal.getTimeInMillis(),3600 * 1000,pintent);
        }
    }

    private void desliga_Terminal_Motoboy_ON() {
        // Rebuilds a PendingIntent with the same action and request code 0 so it matches the one
        // scheduled above and can be cancelled.
        PendingIntent intent = PendingIntent.getBroadcast(this,0,new Intent("servico_Terminal_Motoboy_ON"),0);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Service.ALARM_SERVICE);
        alarmManager.cancel(intent);
    }


    private void desligagcmtask(){
        // Cancels every task scheduled for Servicogcmtask, including the "tracking" task created
        // by ativagcmtask.
        GcmNetworkManager.getInstance(this).cancelAllTasks(Servicogcmtask.class);
    }

    /**
     * Handles the same actions as the list, plus the queue and privacy items that only the drawer
     * offers. Returning true marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.menu_servos:
                faztelalancaos();
                break;
            case R.id.menu_servfila:
                fazfilafuncio();
                 break;
            case R.id.menu_servlogis:
                faztelaentrega();
                break;
            case R.id.menu_servatualiza:
                fazatualiza();
                break;
            case R.id.menu_localizacao:
                fazprivacidade();
                break;
            case R.id.menu_servrela:
                faztelarelafuncio(getRelatorioapp());
                break;
            case R.id.menu_servdesliga:
                finalizaapp();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Asks for confirmation before joining the staff queue. "Sim" sends the request with the
     * current coordinates, or 0,0 if there is no GPS helper; "Não" only shows a toast.
     */
    private void fazfilafuncio(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Fila de Funcionário");
        alert.setMessage("Por favor escolha sim ou não, obrigado.");
        alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                double dalta=0, dbaixa=0;
                if (gpsnovo != null) {
                    dalta = gpsnovo.getLatitude();
                    dbaixa = gpsnovo.getLongitude();
                }
                Filafuncio oit = new Filafuncio(Maintelaservicos.this,dalta, dbaixa);
            }
        });
        alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(Maintelaservicos.this, "Não!",Toast.LENGTH_SHORT).show();
            }
        });
        alert.show();
    }


    private void ativaservice(){
        Intent interv = new Intent();
        interv.setClass(this, Servitualizaweb.class);
        this.startService(interv);
    }

    /**
     * Fixed row count; it matches the five positions, 0 to 4, handled in faztipomenu's click
     * switch.
     */
    private int qtdemenu(){
        return 5;
    }


//task bkground
    private void ativagcmtask(){
        // Clears existing tasks first, then schedules a persisted task tagged "tracking" that runs
        // about every 60 seconds, with a 45-second flex window, only while the network is
        // connected. Persisted means it survives a reboot, and setUpdateCurrent replaces a task
        // with the same tag.
        cancelgcmtask();
        GcmNetworkManager gtast=GcmNetworkManager.getInstance(this);
        PeriodicTask ptast = new PeriodicTask.Builder()
                .setService(Servicogcmtask.class)
                .setPeriod( (long) 60)
                .setFlex((long) 45)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setRequiresCharging(false)
                .setUpdateCurrent(true)
                .setTag("tracking")
                .build();
        gtast.schedule(ptast);

    }

    private void cancelgcmtask(){
        GcmNetworkManager.getInstance(this).cancelAllTasks(Servicogcmtask.class);
    }

    private void fazprivacidade(){
        // Shows the location-privacy message, passing 1 as its mode argument.
        new Mensagemlocalprivado(this, 1);
    }

    private void fazrastreamento(){
        // Starting tracking only means scheduling the periodic background task.
        ativagcmtask();
    }
 }

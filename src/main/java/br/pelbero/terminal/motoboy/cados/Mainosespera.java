/*
 * Times a wait in an activity and saves its start, end and length. onCreate records the start
 * time, adds a chronometer to a table row and starts it. Each tick formats the elapsed time,
 * stores it and marks that a wait exists. salvar runs from the save button and again from
 * onDestroy. It writes the times to the BDcados record picked in Maintelalanctos, and the
 * temespera flag makes sure only one of those calls writes.
 */
package br.pelbero.terminal.motoboy.cados;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.Maintelalanctos;
import br.pelbero.terminal.motoboy.R;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Mainosespera extends AppCompatActivity {

	private Toolbar toolbar = null;
	private Button btsalvarosespera = null;

	private Chronometer  chro = null;
	private long         milliseconds = 0;
	private long         millisecondsStop = 0;

	public  Chronometer getChro() {
		return chro;
	}
	public  void 		 setChro(Chronometer chro) {
		this.chro = chro;
	}
	public  long   		 getMilliseconds() {
		return milliseconds;
	}
	public  void         setMilliseconds(long milliseconds) {
		this.milliseconds = milliseconds;
	}
	public  long         getMillisecondsStop() {
		return millisecondsStop;
	}
	public  void         setMillisecondsStop(long millisecondsStop) {
		this.millisecondsStop = millisecondsStop;
	}

	private Date dataini;
	private Date datafin;

	private Date dataatual;
	private Date datalimite;

	private String horaespera;
	private boolean temespera = false;


	public Date getDataini() {
		return dataini;
	}
	public void setDataini(Date dataini) {
		this.dataini = dataini;
	}
	public Date getDatafin() {
		return datafin;
	}
	public void setDatafin(Date datafin) {
		this.datafin = datafin;
	}
	public Date getDataatual() {
		return dataatual;
	}
	public void setDataatual(Date dataatual) {
		this.dataatual = dataatual;
	}
	public Date getDatalimite() {
		return datalimite;
	}
	public void  setDatalimite(Date datalimite) {
		this.datalimite = datalimite;
	}

	public String getHoraespera() {
		return horaespera;
	}
	public void  setHoraespera(String horaespera) {
		this.horaespera = horaespera;
	}

	public boolean isTemespera() {
		return temespera;
	}
	public void setTemespera(boolean temespera) {
		this.temespera = temespera;
	}

	public Button getBtsalvarosespera() {
		return btsalvarosespera;
	}
	public void setBtsalvarosespera(Button btsalvarosespera) {
		this.btsalvarosespera = btsalvarosespera;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_osespera);

		toolbar = (Toolbar) findViewById(R.id.toobargeral);
		toolbar.setTitleTextColor(Color.BLACK);
		setSupportActionBar(toolbar);


		Fugeral fugeral = new Fugeral();

		
        // This start time is the base for the duration that salvar computes.
        this.setDataini		( fugeral.Fazdataatual(0,0) 	 		);
 
        this.setDatalimite  ( fugeral.Fazdataatual(2,1) 	 		);

        // Until the first tick sets temespera, salvar writes nothing.
        this.setHoraespera  (""); 
        this.setTemespera   (false); 

        btsalvarosespera = (Button) findViewById(R.id.btsalvarosespera);
        btsalvarosespera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Order matters: saving first clears temespera, so the salvar call in onDestroy
				// after finish does nothing.
				salvar();

		        parar();

			    finish();
			}
		});
		
        // The chronometer is built in code rather than from the layout, which is why it is added
        // to tablerow00 further down.
        this.chro = new Chronometer(this);

    	// This shows "00:00:00" style text until the first tick replaces it.
    	this.chro.setText(DateFormat.format("HH:mm:ss", 0));
    	this.chro.setTextSize(70);
    	this.chro.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                // For 3725000 ms elapsed: hours 1, minutes 62 - 60 = 2, seconds 3725 - 3720 = 5,
                // giving "01:02:05". Hours do not wrap, so 25 hours shows "25:00:00".
                String textTime = (String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(time), TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time)), TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));

                setDataatual( fugeral.Fazdataatual(0,0) 	 		);

                long tt  = fugeral.Calentredatas(getDatalimite(), getDataatual(),-1,0);
        		
                // Each tick sets this, so saving is enabled about one second after the screen
                // opens.
                setTemespera (true);
                
                chronometer.setTextColor(Color.parseColor("#FF0000"));
 
				setHoraespera(textTime);
                
                
               chronometer.setText(textTime);
            }
        });    
    	
		// Cronometro --------
    	milliseconds = 0;
        millisecondsStop = 0;

	    TableRow table = (TableRow) findViewById(R.id.tablerow00);
	    table.addView(chro);

	    inicio();
	}
	
	public void inicio(){

		// The base is set to now, so the elapsed time counts from zero.
		this.chro.setBase(SystemClock.elapsedRealtime());
		this.chro.start();
	}
	
	public void parar(){

	     this.chro.stop();
	}

	public void salvar(){

	 
		if (isTemespera() == true){

		    Fugeral fugeral = new Fugeral();


		     Date datadata      = fugeral.Fazdataatual(0,0) ;
		     this.setDatafin(datadata );

    		int hh = 0;
    		int mm = 0;    		
    		long milliseconds = fugeral.Calentredatas(this.dataini, this.datafin,hh,mm);
    		CharSequence tempo = DateFormat.format("HH:mm:ss", milliseconds);
    		String schrono01  = tempo.toString();
    		
    		String shoraini   = fugeral.convertedateshora(this.dataini);
    		String shorafin   = fugeral.convertedateshora(this.datafin);
    		
    		// This keeps "HH:mm" from the tick text, for example "01:02:05" becomes "01:02". The
    		// format always gives at least five characters.
    		String shoraespera = this.horaespera.substring(0,5);
    		
	        // salvar banco --------------------------------------------------------
    		int iitemsele = Maintelalanctos.iitemsele;

    		// The id comes from static list state in Maintelalanctos, which must hold the current
    		// selection before this screen opens.
    		String sidcados  	= Maintelalanctos.tsidcados.get(iitemsele);
    		
 	   		int  iid       = fugeral.strtoint (sidcados);   
  	   		
	   		Tabcados tabcados = new Tabcados();
 	   		// A fresh Tabcados is filled with only the id and the three wait fields.
 	   		tabcados.setId(iid);

 	   		tabcados.setHoraesperaini(shoraini);
 	   		tabcados.setHoraesperafin(shorafin);
 	   		tabcados.setQhoraespera(shoraespera);

	   		BDcados bdcados = new BDcados(this);
	   		bdcados.atualizarespera(tabcados);
	   		bdcados.fecharTabcados();	

	   		Toast.makeText(this, "Foi gravado a Espera com Sucesso... ", Toast.LENGTH_SHORT).show();
	   		setTemespera(false); // ja gravada: o onDestroy apos o finish nao grava de novo
 		}		
					
	}

    @Override
    public void onDestroy() {

 		// This saves a wait that was timed but not saved, for example when the user leaves without
 		// the button.
 		salvar();

        parar();

        super.onDestroy();
    }

}

/*
 * Runs a background loop while the service is started. Each onStartCommand clears the stop flag,
 * creates a Gpsnovo in a static field and starts a new WorkerThread. The worker loads the stored
 * driver record and OAuth data into static fields once. It then repeats every 36 seconds: check
 * the stop flag, check connectivity, make sure a Gpsnovo exists, and read latitude and longitude
 * when both are available. onDestroy sets the stop flag, and each worker leaves its loop on its
 * next pass and stops the service.
 */
package br.pelbero.terminal.motoboy;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Servitualizaweb extends Service {

	/**
	 * Set in onCreate; the worker thread relies on it, which holds because the system calls
	 * onCreate before onStartCommand.
	 */
	private static Context context;
	public static String surlgeral;
	public static String surlgeralapi;
	public static String scondutor_idgeral;
	public static int itipocliente;
	public static Taboauth taboauth;

	/**
	 * bservicopara is volatile so that a change made by onDestroy on the main thread is seen by
	 * the worker loops.
	 */
	private volatile boolean ativo,
			bservicopara; //Boleano para saber se a Thread está ativa
	private List<WorkerThread> threads;
	public static Gpsnovo gpsnovo;

	public boolean isBservicopara() {
		return bservicopara;
	}

	public void setBservicopara(boolean bservicopara) {
		this.bservicopara = bservicopara;
	}

	public Servitualizaweb(){
		this.threads = new ArrayList<WorkerThread>();
	}	

	@Override
	public void onCreate() {
		context=getApplicationContext();
	}
	
	@Override
	public void onDestroy() {
		Fugeral fugeral = new Fugeral();
		this.ativo = false;
		threads.clear();
		stopSelf();
		setBservicopara(true);
	}
	
	@Override
	public int onStartCommand(final Intent intenco, int flags, int startId) {

		// Every start command spawns another WorkerThread, so repeated starts run several loops
		// side by side, all stopped by the same flag.
		this.ativo = true;
		setBservicopara(false);
		try {
			gpsnovo = new Gpsnovo(context);
		} catch (Exception e) { }

		WorkerThread thread = new WorkerThread();
		thread.start();
		
		return super.onStartCommand(intenco, flags, startId);
	}

	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	public void	atualizarcados(){
		Calendar dateagora = Calendar.getInstance();

		@SuppressLint("WrongConstant") int wyear= dateagora.get(Calendar.YEAR);
		@SuppressLint("WrongConstant") int wmonth= dateagora.get(Calendar.MONTH);
		@SuppressLint("WrongConstant") int wday= dateagora.get(Calendar.DAY_OF_MONTH);
		@SuppressLint("WrongConstant") int whora= dateagora.get(Calendar.HOUR_OF_DAY);
		@SuppressLint("WrongConstant") int wminutos= dateagora.get(Calendar.MINUTE);
	}
	
	class WorkerThread extends Thread{

		//Boleano que determina que a Thread esta ativa
		public boolean ativo;

		/**
		 * Construtor
		 */

		public WorkerThread() {
			this.ativo = true;
		}
		
		@Override
		public void run() {				

			Calendar.getInstance();

			boolean temInternet=false;

			Fugeral fugeral = new Fugeral();
			itipocliente=0;
			try {
				Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
				BDcadcondutor tbcadcondutor = new BDcadcondutor(context);
				tabcadcondutor= tbcadcondutor.Consultar(tabcadcondutor);
				surlgeral=tabcadcondutor.getLink();
				surlgeralapi=surlgeral;
				scondutor_idgeral=tabcadcondutor.getCondutor_id();
				itipocliente=fugeral.strtoint(tabcadcondutor.getTipocliente());
				taboauth  = new Taboauth();
				Clientoauth clientoauth= new Clientoauth(context,tabcadcondutor);
				taboauth = clientoauth.getTaboauth();

				tbcadcondutor.fecharTabcadcondutor();

			} catch (Exception e) { }

			// The loop ends only when bservicopara becomes true, because the thread's own ativo is
			// cleared only inside the loop.
			while (this.ativo){

				Calendar dateagora = Calendar.getInstance();

				@SuppressLint("WrongConstant") int xyear= dateagora.get(Calendar.YEAR);
				@SuppressLint("WrongConstant") int xmonth= dateagora.get(Calendar.MONTH);
				@SuppressLint("WrongConstant") int xday= dateagora.get(Calendar.DAY_OF_MONTH);
				@SuppressLint("WrongConstant") int xhora= dateagora.get(Calendar.HOUR_OF_DAY);
				@SuppressLint("WrongConstant") int xminutos= dateagora.get(Calendar.MINUTE);


				// The flag is checked once per pass, so a worker can keep running for up to one
				// full sleep after the service is destroyed.
				if(isBservicopara()){
					this.ativo = false;
				}
				else{
					//se tiver internet
					try {
						temInternet = fugeral.teminternet(context);
					} catch (Exception e) { }

					if(gpsnovo==null){
						try {
							gpsnovo = new Gpsnovo(context);
						} catch (Exception e) { }
					}

					if(gpsnovo==null){
						try {
							gpsnovo = new Gpsnovo(context);
						} catch (Exception e) { }
					}
					try {
						temInternet = fugeral.teminternet(context);
					} catch (Exception e) { }

					// sleep takes milliseconds, so 36000 means each pass waits 36 seconds.
					long ltsegundospararegeral=36000;

					if  (temInternet && gpsnovo != null)
					{
						gpsnovo.getLatitude();
						gpsnovo.getLongitude();
					}

					try {
						sleep(ltsegundospararegeral);
					} catch (Exception e) { }						
				}

				dateagora = Calendar.getInstance();

				xyear= dateagora.get(Calendar.YEAR);
				xmonth= dateagora.get(Calendar.MONTH);
				xday= dateagora.get(Calendar.DAY_OF_MONTH);
				xhora= dateagora.get(Calendar.HOUR_OF_DAY);
				xminutos= dateagora.get(Calendar.MINUTE);
			}
			// Each exiting worker calls stopSelf, so the service also stops when the flag was set
			// through setBservicopara rather than onDestroy.
			Servitualizaweb.this.stopSelf();
		}
	}
}

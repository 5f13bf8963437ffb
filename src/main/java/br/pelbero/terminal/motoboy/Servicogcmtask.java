/*
 * Runs as a scheduled Google Play services task. Each run builds a new Gpsnovo, loads the stored
 * driver record and OAuth data into static fields, reads latitude and longitude, and sends a
 * Rastreamento only when both are nonzero; failures are swallowed.
 */
package br.pelbero.terminal.motoboy;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.rastreamento.Rastreamento;
import br.pelbero.terminal.motoboy.util.Fugeral;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

public class Servicogcmtask extends GcmTaskService {

	private int isAbleToFinish = 0;
	/**
	 * These statics are overwritten on each run and visible to any other code that reads them.
	 */
	public static Gpsnovo gpsnovo;
	public static String surlgeral;
	public static String surlgeralapi;
	public static String scondutor_idgeral;
	public static int itipocliente;
	public static Taboauth taboauth;

	@Override
	public int onRunTask(TaskParams taskParams) {
		try {
			fazruntask();
		} catch (Exception e) { }
		// Exceptions from fazruntask are swallowed, so 0 is returned whatever happened.
		return 0;
	}

	@Override
	public void onInitializeTasks() {
		try {
			gpsnovo = new Gpsnovo(this);
		} catch (Exception e) { }
		super.onInitializeTasks();
	}

	public void fazruntask() {
		double 	dlongitude, dlatitude;

		// Reset first, so a failed driver lookup leaves the type at 0 while the other statics keep
		// their earlier values.
		itipocliente=0;
		Fugeral fugeral = new Fugeral();
		try {
			gpsnovo = new Gpsnovo(this);
		} catch (Exception e) { }

		try {
			Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
			BDcadcondutor tbcadcondutor = new BDcadcondutor(this);
			tabcadcondutor= tbcadcondutor.Consultar(tabcadcondutor);
			surlgeral=tabcadcondutor.getLink();
			// surlgeral and surlgeralapi both end up holding the same link.
			surlgeralapi=surlgeral=tabcadcondutor.getLink();
			scondutor_idgeral=tabcadcondutor.getCondutor_id();
			itipocliente=fugeral.strtoint(tabcadcondutor.getTipocliente());
			taboauth  = new Taboauth();
			Clientoauth clientoauth= new Clientoauth(this,tabcadcondutor);
			taboauth = clientoauth.getTaboauth();

			tbcadcondutor.fecharTabcadcondutor();

		} catch (Exception e) { }

		dlatitude = 0;
		dlongitude = 0;

		try {
			dlatitude = gpsnovo.getLatitude();
			dlongitude = gpsnovo.getLongitude();
		} catch (Exception e) {
			dlatitude = 0;
			dlongitude = 0;
		}

		// A coordinate of exactly 0 skips the send: latitude -23.5 with longitude 0 sends nothing.
		if ((dlatitude != 0) && (dlongitude != 0) ) {
			new Rastreamento(	this,
					dlatitude, 
					dlongitude, 
					0,"");
		}

	}

}

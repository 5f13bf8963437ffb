/*
 * Posts a JSON body on a background thread and can show a progress dialog while it runs. The
 * constructor copies the context, view and display flag into static fields that the thread reads,
 * so every instance shares them. The thread stops before posting when Fugeral reports no
 * connection. It also stops at the first failed post. In every case it reaches the finally block,
 * which closes the dialog.
 */
package br.pelbero.terminal.motoboy.cados;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Gravaosstatusweb {

	private static ProgressDialog dialog;

	private static Httpwebjsonoauth httpweb;
	private static String sretornojson="";

	private static int imostratela_task= 0;
 	private static Context cContext_task;
	private static View view_task;

	public Gravaosstatusweb( Context cContext, View view, final Taboauth taboauth, final int imostratela, final String sloginapi, final String surl, final JSONObject jsonParam ){

		cContext_task 		= cContext;
		view_task 			= view;
		imostratela_task 	= imostratela;
		// The dialog exists only when the flag is 1, and the finally block checks the same value,
		// so these two conditions must stay matched.
		if (imostratela==1){
			dialog = ProgressDialog.show(cContext,"Gravando Informações ", "por favor aguarde...", false, true);
		}

		new Thread() {
			public void run() {
				try{
					Fugeral fgeral = new Fugeral();
					if (!fgeral.teminternet(cContext_task)) {
						return;
					}
					int tentativa = 1;

					httpweb = new Httpwebjsonoauth();

					// envia uma vez: com exceção não repete nem espera o status
					while (tentativa != 0){
						try{
							httpweb.doPost( cContext_task, taboauth, sloginapi, surl, jsonParam, "UTF-8");
							tentativa = 0;
 						}catch(Exception ex ){
							return;
						}
					}


					int  httpretorno 	= httpweb.getHttpretorno();
					// The response body is kept in a static field, where the last finished request
					// overwrites it.
					sretornojson 		= httpweb.getRetorno();
					// aguarda enquanto o retorno ainda for 0
					while (httpretorno == 0){
						httpretorno 	= httpweb.getHttpretorno();
					}
				}catch(Exception ex ){
 				}finally{
					// This runs on every exit path, including the early return with no connection.
					if (imostratela_task==1){
						dialog.dismiss();
					}
				}
			}
		}.start();
	}

}

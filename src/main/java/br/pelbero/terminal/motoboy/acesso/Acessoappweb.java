/*
 * Runs an authenticated JSON POST in the background and reports the outcome to
 * MainPrincipal.entraacessotextus. The constructor shows a cancelable progress dialog, then a new
 * thread asks Fugeral whether there is connectivity and, if so, posts through Httpwebjsonoauth.
 * The thread waits for a nonzero HTTP status, trims the body, closes the dialog and passes the
 * status, the body and the two sign values on. Without connectivity the same callback runs with
 * status 0 and an empty body.
 */
package br.pelbero.terminal.motoboy.acesso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.MainPrincipal;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Acessoappweb {
	public final static int HTTP_TIMEOUT = 30 * 1000; 
	
	private  Context cContext_task;
    private  static View view_task;
    private Httpwebjsonoauth httpweb;
	
    private  String sretornojson="";
    private ProgressDialog dialog;
    
    private static Map<String, String> paramspost = new HashMap<String, String>();
    
    public  Acessoappweb(final Activity activity,final Taboauth taboauth,final String slogin,final String surl,final JSONObject jsonParam,final String ssignemail,final String ssignid) {
    	try {
    		// If showing the dialog throws, the error is ignored and dialog stays null; each later
    		// cancel is wrapped in try, so a missing dialog never stops the callback.
    		dialog = ProgressDialog.show(activity," Verificando as Informa\u00e7\u00f5es ","por favor aguarde...", false,true);
    	} catch (Exception erro) {}

    	new Thread() {
    		public void run() {
    			try {
    				int httpretorno=0;
    				boolean temInternet=false;
			  		
    				Fugeral fugeral= new Fugeral();
    				temInternet=fugeral.teminternet(activity);
			  
					if (temInternet==true)
                    {
					   	httpweb=new  Httpwebjsonoauth();
					   	cContext_task =activity;

					    try {
                            httpweb.doPost(cContext_task, taboauth,slogin,surl,jsonParam,"UTF-8");
                        } catch (Exception erro) {
                            // A failed post sets -1 here, so the wait loop below ends at once.
                            httpweb.setHttpretorno(-1); // sem resposta (como HttpURLConnection): não há status a esperar
						}			
					    
					    httpretorno=0;
	                				    
					    httpretorno=httpweb.getHttpretorno();			    
                        sretornojson = httpweb.getRetorno();
					    
                        // wait until the request has set a status code
                        while (httpretorno==0)
						{
							httpretorno=httpweb.getHttpretorno();
						}
					    
           			 	if (sretornojson != null) {
                            sretornojson = sretornojson.trim();
                        }
					    
					    try {
                            dialog.cancel();
                        }catch (Exception erro) {}

                        // This runs on the worker thread, not on the UI thread.
                        MainPrincipal.entraacessotextus(activity,httpretorno,ssignemail,ssignid,sretornojson);
					} else {
						try { dialog.cancel(); } catch (Exception erro) {}
						// httpretorno is still 0 and sretornojson still the initial empty string
						// here, so status 0 means no connectivity while -1 means the post failed.
						MainPrincipal.entraacessotextus(activity,httpretorno,ssignemail,ssignid,sretornojson);
					}
					
    			} catch (Exception erro) {
            		
            	} 	
    		}
    	}.start();
    		
   }
    
}

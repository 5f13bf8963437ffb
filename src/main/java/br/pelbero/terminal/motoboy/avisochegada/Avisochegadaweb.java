/*
 * Sends a JSON POST through Httpwebjsonoauth on a background thread and waits for its HTTP status,
 * with no dialog and no callback. If doPost throws, the thread ends at once. Otherwise it spins
 * until the status is nonzero and trims the body, which is not used further.
 */
package br.pelbero.terminal.motoboy.avisochegada;

import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

import org.json.JSONObject;

public class Avisochegadaweb {
	
	private  Context cContext_task;
    private  static View view_task;
    private Httpwebjsonoauth httpweb;

    private  String sretornojson="";
    
    /**
     * The constructor returns at once, and the result of the request never reaches the caller.
     */
    public  Avisochegadaweb(Context cContext,final Taboauth taboauth,final String sloginapi,final String surl,final JSONObject jsonParam) {
    	cContext_task =cContext;
    	new Thread() {
    		public void run() {
    			try {
			  			
    				Fugeral fugeral=new Fugeral();
			    	
    				boolean reenvio=true;
    				int httpretorno=0;
    				httpweb=new  Httpwebjsonoauth();

    				// post once: on an exception, neither resend nor wait for a status
			    	while (reenvio==true)
					{
						try {
						    httpweb.doPost(cContext_task,taboauth, sloginapi, surl,jsonParam,"UTF-8");
						    reenvio = false;
						}
					    catch (Exception erro) { return; }
					}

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

    				if (httpretorno==200 && sretornojson!=null)
    				{
    					// the response content is not processed
    					sretornojson.length();
    				} 
    			} catch (Exception e) {
            	} 	
    		}
    	}.start();
	}
 	
  
}

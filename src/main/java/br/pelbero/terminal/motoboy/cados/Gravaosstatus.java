/*
 * Builds a JSON body that pairs "cados_id" with the given id and "status" with "1", then hands it
 * to Gravaosstatusweb to be posted to "api/osstatus/<condutor id>/" under the given base URL. Keys
 * and values sit in two parallel lists and are matched by index.
 */
package br.pelbero.terminal.motoboy.cados;

import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.util.ArrayList;

import org.json.JSONObject;

public class Gravaosstatus {

	public Gravaosstatus( Context cContext, View view, Taboauth taboauth, int imostratela, String surloriginal, String scados_id, String scondutor_id ){

 		Fugeral fgeral = new Fugeral();

 		ArrayList<String> tschave 	= new ArrayList<String>();
 		ArrayList<String> tscorpo 	= new ArrayList<String>();

 		tschave.clear(); tschave.add("cados_id");
		 				 tschave.add("status");

 		tscorpo.clear(); tscorpo.add(scados_id);
			 			 tscorpo.add("1");

 		String spasta 	= "api/osstatus/"+scondutor_id +"/";
 		String surlweb 	= surloriginal+spasta;

		JSONObject jsonObject = new JSONObject();
 		int tt = tschave.size();
 		String schave ="",scorpo="";
  		// The loop runs over the key list, so each key needs a value at the same index.
  		for (int i=0; i < tt;  i++){
  			schave = tschave.get(i).toString();
  			scorpo = tscorpo.get(i).toString();
  			if (scorpo!=null) {
  				try {
  					jsonObject.put(schave, scorpo);
				} catch (Exception e) {
				}
  			}
  		}

  		try {
  			Gravaosstatusweb gravaosstatus = new Gravaosstatusweb( cContext, view, taboauth, imostratela, "Basic YXBwbW90b2JveW9zdGF0dXM6cGVkcm8xMg==", surlweb, jsonObject);
  		}catch(Exception ex ) {
  		}
 	}

	 public static void retornogravaosstatus(String sretorno, Context cContext, View view){

		Boolean bvolta= false;
		return;
	}

}

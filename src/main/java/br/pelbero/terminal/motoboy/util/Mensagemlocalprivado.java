/*
 * Shows the location-policy dialog and, for type 0, records the user's accept or deny choice for
 * the current date through BDcadprivado. The constructor first decides whether to show the dialog,
 * then posts it to the UI thread. The button handlers save the choice and set opcao. Because of
 * this, opcao stays 0 until the user answers, and a caller reading it right after construction
 * sees 0.
 */
package br.pelbero.terminal.motoboy.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import br.pelbero.terminal.motoboy.R;
import br.pelbero.terminal.motoboy.privado.BDcadprivado;
import br.pelbero.terminal.motoboy.privado.Tabcadprivado;

public class Mensagemlocalprivado {
	/**
	 * Becomes 1 after Deny and 2 after Accept, but only for type 0 when saving was allowed.
	 */
	private int opcao;
	
	public int getOpcao() {
		return opcao;
	}
	public void setOpcao(int opcao) {
		this.opcao = opcao;
	}
	private String mensagem;
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	public Mensagemlocalprivado(final Activity activity,final int itipo) {
		 //tipo = 0 consulta o registro da data atual e grava a opção escolhida
		 //outros tipos apenas exibem o aviso, sem gravar
		 final Tabcadprivado tabcadprivado = new Tabcadprivado();
		 String dataatual = "";
		 boolean bmostramenagem=true;
		 final boolean bgravar;
		 boolean naofoinegado = true;
		 // Example: if today's record has opcao 2, the dialog is skipped. With opcao 1, or with no
		 // record at all, the dialog is shown again and bgravar is true, so the new answer is
		 // saved.
		 if (itipo == 0) {
			 Fugeral fg = new Fugeral();			 
			 // Today's date, in format code 6, becomes the lookup key. It is kept in
			 // tabcadprivado, which the button handlers later save.
			 dataatual = fg.convertedatepdataall(fg.Fazdataatual(0, 0), 6);
			 BDcadprivado dcadprivado = new BDcadprivado(activity);
			 Tabcadprivado tabcadprivadoconsulta = new Tabcadprivado();
			 tabcadprivado.setData(dataatual);
			 tabcadprivadoconsulta = dcadprivado.Consultar(tabcadprivado);
			 if (tabcadprivadoconsulta != null) {
				 int iopcao = tabcadprivadoconsulta.getOpcao();
				 if (iopcao > 1) {
					 naofoinegado = false;
					 bmostramenagem = false;
				 }else {
					 bmostramenagem = true;
				 }
			 }else {
				 bmostramenagem = true;
			 }
			 bgravar = naofoinegado;			
		 }else {
			 // For any other type bgravar is false, so the dialog is always shown and nothing is
			 // written.
			 bgravar = false;
		 }
		 String sapp="";
		 try{
			 // If the resource lookup fails, sapp stays "" and the notice is built with an empty
			 // app name.
			 sapp = activity.getResources().getString(R.string.app_name);
		 } catch (Exception kp){			 
		 }
		 
	     if (bmostramenagem) {

			 final String smesagempolitica = new Mensagemlocalizacao(activity,sapp).getSmesagem(); 
			 // A finishing activity gets no dialog, so nothing is saved in that case.
			 if(!activity.isFinishing()){//informo o contexto atual
			   
			       //show dialog
			       activity.runOnUiThread(new Runnable() {	

			       @Override
			       public void run() {			  				          
			    				    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			    				    builder.setIcon(R.drawable.mapapermissao);
			    				    builder.setTitle("Requisitos da Política");
			    				    builder.setMessage(smesagempolitica);
			    				    builder.setNegativeButton("Negar Inglês (Deny) ", new DialogInterface.OnClickListener() {
			    				           @Override
			    				           public void onClick(DialogInterface arg0, int arg1) {
			    				        		if (itipo == 0) {   
			    				        			 if (bgravar == true) {
				    				        		  // Gravar receives the same tabcadprivado whose date
				    				        		  // was set above, now with opcao 1.
				    				        		  tabcadprivado.setOpcao(1);			    						 
				    				        		  BDcadprivado dcadprivado = new BDcadprivado(activity);
				    				        		  dcadprivado.Gravar(activity, tabcadprivado);				    						 
				    				        		  setOpcao(1);
			    				        		  }
			    				        		}
			    				           }
			    				        });
			    				    builder.setPositiveButton("Aceitar Inglês (Accept)", new DialogInterface.OnClickListener() {
			    				           @Override
			    				           public void onClick(DialogInterface ar0, int arg1) {
			    				        	   
			    				        	   if (itipo == 0) {
			    				        		   if (bgravar == true) {
			    				        			   BDcadprivado dcadprivado = new BDcadprivado(activity);				    				        			   
				    				        		   tabcadprivado.setOpcao(2);
				  			    						  
				    				        		   dcadprivado.Gravar(activity, tabcadprivado);
				    				        		   setOpcao(2);
			    				        		   }
			    				        	   }
			    				           }
			    				    });
			    				    builder.show();			 
			       }
			});
			} //close of isFinishing	
		}//boolean mostratela
	}	
}

/*
 * Shows a message dialog with a title and an OK button that closes it. The dialog is posted to the
 * activity's UI thread and skipped when the activity is finishing.
 */
package br.pelbero.terminal.motoboy.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class Mensagemtela {
	/**
	 * These are static, so all instances share the builder and dialog. Each new message replaces
	 * the references without closing a dialog that is already showing.
	 */
	private static AlertDialog aDialog;
	private static AlertDialog.Builder aDialogBuilder;  
			
	public Mensagemtela(Activity activity, final String stitulo, final String smesgatela) {
		    	    	    
		    	    if(!activity.isFinishing()){
		    	        //show dialog
		    	        activity.runOnUiThread(new Runnable() {
		    	 
		    	            @Override
		    	            public void run() {
									aDialogBuilder = new AlertDialog.Builder(activity);
									aDialogBuilder.setMessage(smesgatela);
									aDialogBuilder.setTitle(stitulo);
					    			// The back button and taps outside do not close the dialog, so
					    			// only OK dismisses it.
					    			aDialogBuilder.setCancelable(false);			    	            
									aDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// if this button is clicked, just close the alert
											dialog.cancel();
										}
									});
									//Create alert dialog object via builder
									aDialog = aDialogBuilder.create();
									//Show the dialog
									aDialog.show();											
		    	            }
		    	        });
		    	    } //close of isFinishing
		   }			
		}

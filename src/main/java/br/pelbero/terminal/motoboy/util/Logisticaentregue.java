/*
 * Marks one delivery as delivered on the device and then calls Postentrega.Fazpostentrega. All the
 * work happens in the constructor. It decides whether saving is allowed, stores that decision in
 * entregue, and only when allowed updates the local record and posts.
 */
package br.pelbero.terminal.motoboy.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import br.pelbero.terminal.motoboy.entrega.BDcadentrega;
import br.pelbero.terminal.motoboy.entrega.Postentrega;
import br.pelbero.terminal.motoboy.entrega.Tabcadentrega;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Taboauth;

import java.util.Calendar;

public class Logisticaentregue {
	
	
	private boolean entregue;	

	public boolean isEntregue() {
		return entregue;
	}
	public void setEntregue(boolean entregue) {
		this.entregue = entregue;
	}
	/**
	 * When ilogentreguenomeobrg is 1, the delivery with id iid must have a supervisor that is
	 * neither null nor empty. For example, a supervisor of "" sets entregue to false and nothing
	 * is written. Any other value of ilogentreguenomeobrg skips this check.
	 */
	public Logisticaentregue(Context cContext,View mView,Gpsnovo gpsnovo,Taboauth taboauth,int imostratela,String surlcompleta, String surloriginal_par, String scondutor_id,int ilogentreguenomeobrg,int iid) {
		String scadentregaid = new Fugeral().inttostr(iid);
		boolean podesalvar = true;
		
		// com nome obrigatório, só grava se o supervisor estiver preenchido
		if (ilogentreguenomeobrg == 1) {
			BDcadentrega dcadentrega = new BDcadentrega(cContext);
			Tabcadentrega tabcadentrega = dcadentrega.consultacadentrega(cContext,new Tabcadentrega(),scadentregaid);
			String segavisa = tabcadentrega.getSupervisor();
			
			if  (segavisa != null) {
				if (segavisa.length() <= 0) {
					podesalvar = false;
				}					
			}else {
				podesalvar = false;
			}
			dcadentrega.fecharTabcadentrega();
		}
		setEntregue(podesalvar);
		if (podesalvar) {
			gravaentregue(cContext,mView,gpsnovo,taboauth,imostratela,surlcompleta, scondutor_id,scadentregaid);
			
		}
	}
		private void gravaentregue(Context cContext,View mView, Gpsnovo gpsnovo,Taboauth taboauth,int imostratela,String surlgeralapi, String scondutor_idgeral,String scadentregaid){		
		// The id goes from int to string and back to a number here. The record is written with
		// status "2", mobile "T" and the current time.
		fazgravacaoentregue(cContext, Integer.parseInt(scadentregaid),"2");
		try{
			// The local update happens first, so the record is saved even if the post throws. That
			// exception is swallowed, and the toast below is shown either way.
			Postentrega.Fazpostentrega(cContext, mView, gpsnovo, taboauth, imostratela, surlgeralapi, scondutor_idgeral);
		}catch (Exception sl){
			
		}
		Toast.makeText(cContext, "Foi gravado Status Entregue com Sucesso... ", Toast.LENGTH_SHORT).show();		
	}
	private void fazgravacaoentregue(Context cContext,long iid, String sstatus){		
		String datamobile = new Fugeral().convertedatepdataall(Calendar.getInstance().getTime(), 12);
		Tabcadentrega tabcadentrega = new Tabcadentrega();
		tabcadentrega.setId(iid);
		tabcadentrega.setMobile("T");
		tabcadentrega.setDatamobile(datamobile);		
		tabcadentrega.setStatus(sstatus);
		// Errors while opening or updating the table are caught here, so gravaentregue goes on to
		// the post regardless.
		try {
			BDcadentrega dcadentrega = new BDcadentrega(cContext);
			dcadentrega.atualizarmobile(tabcadentrega);	
			dcadentrega.fecharTabcadentrega();
		} catch (Exception teper) {
			
		}		
	}

}

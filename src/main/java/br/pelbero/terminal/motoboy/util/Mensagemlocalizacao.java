/*
 * Builds the location-collection notice in the constructor, with the Portuguese text followed by
 * an English version, and exposes it through getSmesagem.
 */
package br.pelbero.terminal.motoboy.util;

import android.app.Activity;

public class Mensagemlocalizacao {
	private String smesagem;
/**
 * Monta a mensagem ao usuário sobre a coleta de localização (GPS),
 * em português e em inglês.
 */
	public String getSmesagem() {
		return smesagem;
	}
	public void setSmesagem(String smesagem) {
		this.smesagem = smesagem;
	}
	/**
	 * sapp is inserted four times, twice in each language. The two language sections are joined by
	 * blank lines and an "Inglês:" heading.
	 */
	public Mensagemlocalizacao(Activity mactivityapp,String sapp){
		String smesagemcamarera = "";
	     smesagemcamarera = smesagemcamarera + "O App "+sapp+" COLETA dados de localização sua \n para ativar Recursos como o envio \n da Latitude e Longitude que é igual a Georreferenciamento \n esses recursos são COMPARTILHADOS e enviados para a Empresa \n para saber sua localização EXATA ou APROXIMADA  \n essa coleta será feita mesmo que o App "+sapp+"\n mesmo que esteja fechado ou no segundo Plano ";
	     smesagemcamarera = smesagemcamarera + "\n\n\nInglês: \n\n";
	     smesagemcamarera = smesagemcamarera + "\n App "+sapp+" COLLECTS your location data \n to activate Features like shipping \n of Latitude and Longitude which is equal to Georeferencing \n these resources are SHARED and sent to the Company \n to know your EXACT or APPROXIMATE location  \n this collection will be made even if the App  "+sapp+"\n even if it is closed or in the background \n";
	     this.setSmesagem(smesagemcamarera);
	}
}

/*
 * Single-field holder carrying one int cados_id through a getter and setter, defaulting to 0.
 */
package br.pelbero.terminal.motoboy.cados;

public class Tabcadoscadosid 
{
	private int cados_id;

	public int getCados_id() {
		return cados_id;
	}

	public void setCados_id(int cados_id) {
		this.cados_id = cados_id;
	}
	
}

/*
 * Plain holder for one coordinate pair and a text description; fields start at 0.0 and null and
 * keep whatever the setters store, with no checks.
 */
package br.pelbero.terminal.motoboy.entrega;

public class Tabcadentregagps
{
	private double latitude;
	private double longitude;
	private String descricao;

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}

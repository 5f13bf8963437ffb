/*
 * Holds a delivery photo with its delivery id and coordinates; the image stays a byte stream until
 * getImagem64 encodes it for sending.
 */
package br.pelbero.terminal.motoboy.entrega;

import br.pelbero.terminal.motoboy.util.Base64;

import java.io.ByteArrayOutputStream;

public class Tabcadentregafoto
{
	private long   id;
	private int    cadentrega_id;
	private double latitude;
	private double longitude;

	private ByteArrayOutputStream imagem;
	private String simagem;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getCadentrega_id() {
		return cadentrega_id;
	}
	public void setCadentrega_id(int cadentrega_id) {
		this.cadentrega_id = cadentrega_id;
	}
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
	public void setImagem(ByteArrayOutputStream imagem) {
		this.imagem = imagem;
	}
	public String getSimagem() {
		return simagem;
	}
	public void setSimagem(String simagem) {
		this.simagem = simagem;
	}

	/**
	 * setImagem must be called first, or imagem is null and this call throws. The result is not
	 * stored in simagem, which is set separately.
	 */
	public String getImagem64()
	{
		return Base64.encodeBytes(imagem.toByteArray());
	}

}

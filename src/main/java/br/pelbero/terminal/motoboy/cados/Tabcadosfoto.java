/*
 * Mutable holder for a long id, int identifiers, a latitude/longitude pair and an image buffered
 * in a ByteArrayOutputStream, alongside the String fields simagem and base64. Every method except
 * getImagem64 just stores or returns a field. getImagem64 encodes the buffered image as Base64
 * text.
 */
package br.pelbero.terminal.motoboy.cados;

import br.pelbero.terminal.motoboy.util.Base64;

import java.io.ByteArrayOutputStream;

public class Tabcadosfoto 
{
	private long   id;
	private int    cados_id;
	private int    cadosende_id;
	private int    codempre;
	private int    os_id;
	private double latitude;
	private double longitude;
	
	/**
	 * Held by reference: setImagem does not copy the stream and getImagem returns it, so the
	 * caller and this object share one buffer.
	 */
	private ByteArrayOutputStream imagem;
	private String simagem;
	private String base64;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getCados_id() {
		return cados_id;
	}
	public void setCados_id(int cados_id) {
		this.cados_id = cados_id;
	}
	public int getCadosende_id() {
		return cadosende_id;
	}
	public void setCadosende_id(int cadosende_id) {
		this.cadosende_id = cadosende_id;
	}
	public int getCodempre() {
		return codempre;
	}
	public void setCodempre(int codempre) {
		this.codempre = codempre;
	}
	public int getOs_id() {
		return os_id;
	}
	public void setOs_id(int os_id) {
		this.os_id = os_id;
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
	public ByteArrayOutputStream getImagem() {
		return imagem;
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
	public String getBase64() {
		return base64;
	}
	public void setBase64(String base64) {
		this.base64 = base64;
	}
	
	/**
	 * Takes a snapshot of the buffer with toByteArray, so bytes written afterwards are included
	 * only after another call, then encodes them through Base64.encodeBytes. Calling it before
	 * setImagem throws NullPointerException.
	 */
	public String getImagem64() 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		return Base64.encodeBytes(imagem.toByteArray());
	}
	
}

/*
 * Holds one delivery row of the cadentrega table, with one field per column. BDcadentrega reads
 * every field through the getters in fazvalores to insert or update a downloaded row. When it
 * queries rows back, it fills only a few fields through the setters. An object from listamobile or
 * consultacadentrega therefore carries just those fields, and the rest keep the Java defaults of 0
 * or null.
 */
package br.pelbero.terminal.motoboy.entrega;

public class Tabcadentrega
{
	/**
	 * Local SQLite _id; the atualizar and deletar methods find the row by this value.
	 */
	private long   id;
	/**
	 * Together with cadentrega_id, this is the key Fazlistagrava uses to tell a new download from
	 * a stored row.
	 */
	private int    condutor_id;
	/**
	 * Server id of the delivery. Photo and signature rows point to it, and excluircadentrega_id
	 * deletes by it.
	 */
	private int    cadentrega_id;
	private int    codempre;
	private int    entrega_id;
	private int    refere;
	private String fantasia;
	/**
	 * A latitude or longitude of 0 keeps the delivery off the list built by Fazlistamapa.
	 */
	private double latitude;
	private double longitude;
	private String data;
	private String hora;
	/**
	 * nota and refere are ints here, while the detail screen reads those columns as text through
	 * the cursor.
	 */
	private int    nota;
	private String valornota;
	private String cliente;
	private String cuidado;
	private String ende;
	private String bair;
	private String cida;
	private String esta;
	private String cepe;
	private String tipofrete;
	private String valorfunci;
	private String valorcliente;
	private String instrucao;
	private String tempendencia;
	private String temdistribuicao;
	private String pendencia;
	private String datadistribu;
	private String dataretorno;
	private String temretorno;
	/**
	 * First sort key of the map list, ahead of cadentrega_id.
	 */
	private int    ordemdistribuicao;
	private String valorpago;
	private int    tipopagto;
	private int    tipodife;
	private String valordife;
	private String tipoende;
	private String atehora;
	private String status;
	private String codsoli;
	/**
	 * supervisor and pendencia are the fields the app edits; Fazlistagrava drops both before
	 * updating an existing row.
	 */
	private String supervisor;
	private int    nmanifesto;
	private String datapende;
	private int    codstatusep;
	private String horapende;
	private String dataalte;
	/**
	 * "T" marks a row changed on the device: listamobile returns it and Fazlistagrava skips
	 * updating it.
	 */
	private String mobile;
	private String fechado;
	/**
	 * Written together with status in atualizarmobile, and read back by listamobile.
	 */
	private String datamobile;
	private String whatsapp;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getCondutor_id() {
		return condutor_id;
	}
	public int getCadentrega_id() {
		return cadentrega_id;
	}
	public void setCadentrega_id(int cadentrega_id) {
		this.cadentrega_id = cadentrega_id;
	}
	public int getCodempre() {
		return codempre;
	}
	public void setCodempre(int codempre) {
		this.codempre = codempre;
	}
	public int getEntrega_id() {
		return entrega_id;
	}
	public void setEntrega_id(int entrega_id) {
		this.entrega_id = entrega_id;
	}
	public int getRefere() {
		return refere;
	}
	public String getFantasia() {
		return fantasia;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getData() {
		return data;
	}
	public String getHora() {
		return hora;
	}
	public int getNota() {
		return nota;
	}
	public String getValornota() {
		return valornota;
	}
	public String getCliente() {
		return cliente;
	}
	public String getCuidado() {
		return cuidado;
	}
	public String getEnde() {
		return ende;
	}
	public String getBair() {
		return bair;
	}
	public String getCida() {
		return cida;
	}
	public String getEsta() {
		return esta;
	}
	public String getCepe() {
		return cepe;
	}
	public String getTipofrete() {
		return tipofrete;
	}
	public String getValorfunci() {
		return valorfunci;
	}
	public String getValorcliente() {
		return valorcliente;
	}
	public String getInstrucao() {
		return instrucao;
	}
	public String getTempendencia() {
		return tempendencia;
	}
	public String getTemdistribuicao() {
		return temdistribuicao;
	}
	public String getPendencia() {
		return pendencia;
	}
	public void setPendencia(String pendencia) {
		this.pendencia = pendencia;
	}
	public String getDatadistribu() {
		return datadistribu;
	}
	public String getDataretorno() {
		return dataretorno;
	}
	public String getTemretorno() {
		return temretorno;
	}
	public int getOrdemdistribuicao() {
		return ordemdistribuicao;
	}
	public String getValorpago() {
		return valorpago;
	}
	public int getTipopagto() {
		return tipopagto;
	}
	public int getTipodife() {
		return tipodife;
	}
	public String getValordife() {
		return valordife;
	}
	public String getTipoende() {
		return tipoende;
	}
	public String getAtehora() {
		return atehora;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCodsoli() {
		return codsoli;
	}
	public String getSupervisor() {
		return supervisor;
	}
	public void setSupervisor(String supervisor) {
		this.supervisor = supervisor;
	}
	public int getNmanifesto() {
		return nmanifesto;
	}
	public String getDatapende() {
		return datapende;
	}
	public int getCodstatusep() {
		return codstatusep;
	}
	public String getHorapende() {
		return horapende;
	}
	public String getDataalte() {
		return dataalte;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFechado() {
		return fechado;
	}
	public String getDatamobile() {
		return datamobile;
	}
	public void setDatamobile(String datamobile) {
		this.datamobile = datamobile;
	}
	public String getWhatsapp() {
		return whatsapp;
	}
}

/*
 * Mutable record that carries one row's worth of values as private fields, each reached through a
 * matching public getter and setter with no logic in between. Nothing is validated, converted or
 * derived: a setter stores exactly what it is given, including null for text fields, and a getter
 * hands it back. Unset fields keep Java defaults, so numbers read as 0 or 0.0 and text reads as
 * null until a setter runs.
 */
package br.pelbero.terminal.motoboy.cados;

public class Tabcados
{
	/**
	 * id is the only long field. The other identifier fields (os_id, condutor_id, cadosende_id,
	 * cados_id) are int, so a value copied between them must fit the int range or be narrowed
	 * explicitly.
	 */
	private long   id;
	private int    codempre;
	private int    os_id;
	private int    os;
	/**
	 * Coordinates are plain doubles with no range check. An unset pair reads as 0.0, 0.0, which
	 * cannot be told apart from a real point at those values.
	 */
	private double latitude;
	private double longitude;
	/**
	 * From here on most values are kept as String. Any numeric or time-like value among them is
	 * stored as text, and comparison or arithmetic on it is left to the caller.
	 */
	private String fechado;
	private String codsoli;
	private String nomesoli;
	private String desdepto;
	private String hinicio;
	private String destino;
	private String fantasia;
	private String ende;
	private String bair;
	private String cida;
	private String esta;
	private String cepe;
	private String ddd;
	private String fone1;
	private String fone2;
	private String fax;
	private String site;
	private String email;
	/**
	 * Held as a double with no bounds, unlike the text fields around it.
	 */
	private double bateria;
	/**
	 * An int with default 0, so a record whose setter was never called reports 0.
	 */
	private int statusweb;
	private String recemobile;
	private String datafechado;
	private String datarecemobile;
	private String comando;
	private String nomelegivel;
	private String obser;
	private String hfim;
	private String qhora;
	private String dataemissa;
	private String horaesperaini;
	private String horaesperafin;
	private String qhoraespera;
	/**
	 * condutor_id, cadosende_id and cados_id are int here, whereas Tabcadoslista holds the same
	 * names as String. Moving a row between the two classes needs a conversion such as
	 * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	private int condutor_id;
	private int cadosende_id;
	private int cados_id;
	private String endemapa;
	/**
	 * tipoende is an int and tipoendedescricao is a separate String. The class does not keep them
	 * in step, so setting one leaves the other unchanged.
	 */
	private int tipoende;
	private String tipoendedescricao;

	
	/**
	 * Accessors begin with the later-declared ids rather than following field order; the order has
	 * no effect on behavior.
	 */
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
	public int getOs() {
		return os;
	}
	public void setOs(int os) {
		this.os = os;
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
	/**
	 * Returns the long id unchanged; a caller storing it in an int must narrow it and may lose
	 * high bits.
	 */
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getFechado() {
		return fechado;
	}
	/**
	 * Setters keep the reference they receive, so a null argument clears the field, and no
	 * trimming or copying takes place.
	 */
	public void setFechado(String fechado) {
		this.fechado = fechado;
	}
	public String getCodsoli() {
		return codsoli;
	}
	public void setCodsoli(String codsoli) {
		this.codsoli = codsoli;
	}
	public String getNomesoli() {
		return nomesoli;
	}
	public void setNomesoli(String nomesoli) {
		this.nomesoli = nomesoli;
	}
	public String getDesdepto() {
		return desdepto;
	}
	public void setDesdepto(String desdepto) {
		this.desdepto = desdepto;
	}
	public String getHinicio() {
		return hinicio;
	}
	public void setHinicio(String hinicio) {
		this.hinicio = hinicio;
	}
	public String getDestino() {
		return destino;
	}
	public void setDestino(String destino) {
		this.destino = destino;
	}

	public String getFantasia() {
		return fantasia;
	}
	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}
	public String getEnde() {
		return ende;
	}
	public void setEnde(String ende) {
		this.ende = ende;
	}
	public String getBair() {
		return bair;
	}
	public void setBair(String bair) {
		this.bair = bair;
	}
	public String getCida() {
		return cida;
	}
	public void setCida(String cida) {
		this.cida = cida;
	}
	public String getEsta() {
		return esta;
	}
	public void setEsta(String esta) {
		this.esta = esta;
	}
	public String getCepe() {
		return cepe;
	}
	public void setCepe(String cepe) {
		this.cepe = cepe;
	}
	public String getDdd() {
		return ddd;
	}
	public void setDdd(String ddd) {
		this.ddd = ddd;
	}
	public String getFone1() {
		return fone1;
	}
	public void setFone1(String fone1) {
		this.fone1 = fone1;
	}
	public String getFone2() {
		return fone2;
	}
	public void setFone2(String fone2) {
		this.fone2 = fone2;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public double getBateria() {
		return bateria;
	}
	/**
	 * Accepts any double, including negative values or NaN.
	 */
	public void setBateria(double bateria) {
		this.bateria = bateria;
	}
	public int getStatusweb() {
		return statusweb;
	}
	public void setStatusweb(int statusweb) {
		this.statusweb = statusweb;
	}
	public String getRecemobile() {
		return recemobile;
	}
	public void setRecemobile(String recemobile) {
		this.recemobile = recemobile;
	}
	public String getDatafechado() {
		return datafechado;
	}
	public void setDatafechado(String datafechado) {
		this.datafechado = datafechado;
	}
	public String getDatarecemobile() {
		return datarecemobile;
	}
	public void setDatarecemobile(String datarecemobile) {
		this.datarecemobile = datarecemobile;
	}
	public String getComando() {
		return comando;
	}
	public void setComando(String comando) {
		this.comando = comando;
	}
	public String getNomelegivel() {
		return nomelegivel;
	}
	public void setNomelegivel(String nomelegivel) {
		this.nomelegivel = nomelegivel;
	}
	public String getObser() {
		return obser;
	}
	public void setObser(String obser) {
		this.obser = obser;
	}
	public String getHfim() {
		return hfim;
	}
	public void setHfim(String hfim) {
		this.hfim = hfim;
	}
	public String getQhora() {
		return qhora;
	}
	public void setQhora(String qhora) {
		this.qhora = qhora;
	}
	public String getDataemissa() {
		return dataemissa;
	}
	public void setDataemissa(String dataemissa) {
		this.dataemissa = dataemissa;
	}
	public String getHoraesperaini() {
		return horaesperaini;
	}
	public void setHoraesperaini(String horaesperaini) {
		this.horaesperaini = horaesperaini;
	}
	public String getHoraesperafin() {
		return horaesperafin;
	}
	public void setHoraesperafin(String horaesperafin) {
		this.horaesperafin = horaesperafin;
	}
	public String getQhoraespera() {
		return qhoraespera;
	}
	public void setQhoraespera(String qhoraespera) {
		this.qhoraespera = qhoraespera;
	}
	public int getCondutor_id() {
		return condutor_id;
	}
	public void setCondutor_id(int condutor_id) {
		this.condutor_id = condutor_id;
	}
	public String getEndemapa() {
		return endemapa;
	}
	public void setEndemapa(String endemapa) {
		this.endemapa = endemapa;
	}
	/**
	 * Returns only the numeric code; its text is read separately through getTipoendedescricao.
	 */
	public int getTipoende() {
		return tipoende;
	}
	public void setTipoende(int tipoende) {
		this.tipoende = tipoende;
	}
	public String getTipoendedescricao() {
		return tipoendedescricao;
	}
	public void setTipoendedescricao(String tipoendedescricao) {
		this.tipoendedescricao = tipoendedescricao;
	}
	
}

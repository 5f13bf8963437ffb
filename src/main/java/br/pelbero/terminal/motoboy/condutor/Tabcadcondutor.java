/*
 * Plain holder for one cadcondutor row, with an unchecked getter and setter for each field.
 * BDcadcondutor copies every field except id and atualizatelaservicos to and from the column of
 * the same name. Dadoscondutor fills an instance from JSON through Gson, which by default matches
 * JSON keys to these field names, so a renamed field stops receiving its key.
 */
package br.pelbero.terminal.motoboy.condutor;

public class Tabcadcondutor {

    /**
     * Holds the table's _id. inserir and the update methods never write it as a column and use it
     * only in the WHERE clause, so it must be set before atualizar, atualizarkm or deletar.
     */
    private long id;
    /**
     * Primitive int fields start at 0, both before Consultar fills them and when Gson finds no
     * matching key; String fields and kmttotal start as null.
     */
    private int relatorioapp;
    private String link;
    private String tipocliente;
    /**
     * BDcadcondutor.Gravar keys on this value: it deletes rows holding any other condutor_id, then
     * updates or inserts the row holding this one.
     */
    private String condutor_id;
    private int botaofinaliza;
    private int campoempresa;
    private int campoende;
    private int campocodsoli;
    private int camponomesoli;
    private int campodesdepto;
    private int campofones;
    private int camposite;
    private int campoemail;
    private String email;
    private String googleid;
    private int qtderela;
    private String especie;
    private String linkapi;
    private String titulo;
    /**
     * Boxed Long, so unlike the int fields it can be null; values loaded by Consultar or
     * Consultar01 come from Cursor.getLong and are autoboxed.
     */
    private Long kmttotal;
    private String dataatual;
    private int modulokm;

    /**
     * No BDcadcondutor method writes or reads this field, so its value is lost across a save and a
     * reload; only the setter or a JSON key of the same name fills it.
     */
    private int atualizatelaservicos;

    private int logausenteobsobrg;
    private int camporelakmcondutor;
    private int osleituraconteudo;
    private int logentreguenomeobrg;
    private int logcampocliente;
    /**
     * Last column in Consultar's select list; a new persisted field needs matching put calls in
     * inserir, atualizar and atualizarsemfechar, plus a column and a read in Consultar.
     */
    private int logcampowhatsapp;

    public long getId() {
        return id;
    }

    /**
     * Takes a long; BDcadcondutor passes int values from Cursor.getInt and Verificacadcondutorsql,
     * which widen without change.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getRelatorioapp() { return relatorioapp; }

    public void setRelatorioapp(int relatorioapp) { this.relatorioapp = relatorioapp;  }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTipocliente() {
        return tipocliente;
    }

    public void setTipocliente(String tipocliente) {
        this.tipocliente = tipocliente;
    }

    public String getCondutor_id() {
        return condutor_id;
    }

    public void setCondutor_id(String condutor_id) {
        this.condutor_id = condutor_id;
    }

    public int getBotaofinaliza() {
        return botaofinaliza;
    }

    public void setBotaofinaliza(int botaofinaliza) {
        this.botaofinaliza = botaofinaliza;
    }

    public int getCampoempresa() {
        return campoempresa;
    }

    public void setCampoempresa(int campoempresa) {
        this.campoempresa = campoempresa;
    }

    public int getCampoende() {
        return campoende;
    }

    public void setCampoende(int campoende) {
        this.campoende = campoende;
    }

    public int getCampocodsoli() {
        return campocodsoli;
    }

    public void setCampocodsoli(int campocodsoli) {
        this.campocodsoli = campocodsoli;
    }

    public int getCamponomesoli() {
        return camponomesoli;
    }

    public void setCamponomesoli(int camponomesoli) {
        this.camponomesoli = camponomesoli;
    }

    public int getCampodesdepto() {
        return campodesdepto;
    }

    public void setCampodesdepto(int campodesdepto) {
        this.campodesdepto = campodesdepto;
    }

    public int getCampofones() {
        return campofones;
    }

    public void setCampofones(int campofones) {
        this.campofones = campofones;
    }

    public int getCamposite() {
        return camposite;
    }

    public void setCamposite(int camposite) {
        this.camposite = camposite;
    }

    public int getCampoemail() {
        return campoemail;
    }

    public void setCampoemail(int campoemail) {
        this.campoemail = campoemail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGoogleid() {
        return googleid;
    }

    public void setGoogleid(String googleid) {
        this.googleid = googleid;
    }

    public int getQtderela() {
        return qtderela;
    }

    public void setQtderela(int qtderela) {
        this.qtderela = qtderela;
    }

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String especie) {
        this.especie = especie;
    }

    public String getLinkapi() {
        return linkapi;
    }

    public void setLinkapi(String linkapi) {
        this.linkapi = linkapi;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) { this.titulo = titulo; }

    public Long getKmttotal() {
        return kmttotal;
    }

    public void setKmttotal(Long kmttotal) {
        this.kmttotal = kmttotal;
    }

    public String getDataatual() {
        return dataatual;
    }

    public void setDataatual(String dataatual) {
        this.dataatual = dataatual;
    }

    public int getModulokm() {
        return modulokm;
    }

    public void setModulokm(int modulokm) {
        this.modulokm = modulokm;
    }

    public int getCamporelakmcondutor() {
        return camporelakmcondutor;
    }

    public void setCamporelakmcondutor(int camporelakmcondutor) {
        this.camporelakmcondutor = camporelakmcondutor;
    }

    public int getLogausenteobsobrg() {
        return logausenteobsobrg;
    }

    public void setLogausenteobsobrg(int logausenteobsobrg) {
        this.logausenteobsobrg = logausenteobsobrg;
    }

    public int getOsleituraconteudo() {
        return osleituraconteudo;
    }

    public void setOsleituraconteudo(int osleituraconteudo) {
        this.osleituraconteudo = osleituraconteudo;
    }

    public int getAtualizatelaservicos() {
        return atualizatelaservicos;
    }

    public void setAtualizatelaservicos(int atualizatelaservicos) {
        this.atualizatelaservicos = atualizatelaservicos;
    }

    public int getLogentreguenomeobrg() {
        return logentreguenomeobrg;
    }

    public void setLogentreguenomeobrg(int logentreguenomeobrg) {
        this.logentreguenomeobrg = logentreguenomeobrg;
    }

    public int getLogcampocliente() {
        return logcampocliente;
    }

    public void setLogcampocliente(int logcampocliente) {
        this.logcampocliente = logcampocliente;
    }

    public int getLogcampowhatsapp() {
        return logcampowhatsapp;
    }

    /**
     * No range check here: any int is accepted, and BDcadcondutor writes it into logcampowhatsapp
     * unchanged.
     */
    public void setLogcampowhatsapp(int logcampowhatsapp) {
        this.logcampowhatsapp = logcampowhatsapp;
    }
}

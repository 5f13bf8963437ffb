/*
 * Plain holder of ten string fields; each getter returns exactly what its setter stored.
 */
package br.pelbero.terminal.motoboy.menuos;

public class Menulancaoscompl {

    /**
     * Nothing here checks, trims or converts a value, so every format is whatever the caller
     * supplies, and an empty string stays distinct from null.
     */
    private String nos;
    private String data;
    private String empresa;
    private String ende;
    private String fones;
    private String site;
    private String email;
    private String espera;
    private String destino;
    private String contato;

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public Menulancaoscompl() {
    }

    public String getNos() { return nos; }
    public void setNos(String nos) { this.nos = nos; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getEmpresa() { return empresa; }
    public void setEmpresa(String empresa) { this.empresa = empresa; }
    public String getEnde() { return ende; }
    public void setEnde(String ende) { this.ende = ende; }
    public String getFones() { return fones; }
    public void setFones(String fones) { this.fones = fones; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getEspera() { return espera; }
    public void setEspera(String espera) { this.espera = espera; }
    public String getDestino() { return destino; }
    public void setDestino(String destino) { this.destino = destino; }
    public String getContato() { return contato; }
    public void setContato(String contato) { this.contato = contato; }
}

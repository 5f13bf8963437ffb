/*
 * Holds one line of the relafuncio report with every value as text, shown exactly as stored. Both
 * layouts show data, numero and valor; layout 01 adds km and qtde, and layout 02 adds fantasia, or
 * qtde when fantasia is null.
 */
package br.pelbero.terminal.motoboy.relafuncio;

public class Imprelafuncio {
    private String data;
    private String numero;
    private String km;
    private String qtde;
    private String valor;
    private String tiporeg;
    private String fantasia;

    /**
     * Leaves every field null; a null field shows as empty text in its TextView.
     */
    public Imprelafuncio() {
    }

    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public String getNumero() {
        return numero;
    }
    public void setNumero(String numero) {
        this.numero = numero;
    }
    public String getKm() {
        return km;
    }
    public void setKm(String km) {
        this.km = km;
    }
    public String getQtde() {
        return qtde;
    }
    public void setQtde(String qtde) {
        this.qtde = qtde;
    }
    public String getValor() {
        return valor;
    }
    public void setValor(String valor) {
        this.valor = valor;
    }
    public String getTiporeg() {
        return tiporeg;
    }
    public void setTiporeg(String tiporeg) {
        this.tiporeg = tiporeg;
    }
    public String getFantasia() {
        return fantasia;
    }
    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }
}

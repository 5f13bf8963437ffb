/*
 * Holds the text of one row of the delivery detail list: reference, note, date, time, customer,
 * care notes, address parts and trade name, plus the note value, product and quantity. Each field
 * has a plain getter and setter. MenulancaentregacomplAdapter copies every field into its matching
 * text view. Unlike Menulancaentrega it has no id, map query or WhatsApp number, so its rows carry
 * no actions.
 */
package br.pelbero.terminal.motoboy.menuentrega;

public class Menulancaentregacompl {

    private String refeenco1;
    private String notaenco1;
    private String dataenco1;
    private String horaenco1;
    private String clienteenco1;
    private String cuidadoenco1;
    private String endeenco1;
    private String bairenco1;
    private String cidaenco1;
    private String cepeenco1;
    /**
     * Kept as text and shown as given; nothing here parses or formats it as a number.
     */
    private String valornota1;
    private String produto1;
    /**
     * Also text, so a quantity is displayed exactly as set, e.g. "2" or "2,5".
     */
    private String quantidade1;
    private String fantasia1;

    /**
     * Leaves every field null until its setter runs; the adapter passes null to setText, which
     * shows an empty view.
     */
    public Menulancaentregacompl() {
    }

    public String getRefeenco1() {
        return refeenco1;
    }

    public void setRefeenco1(String refeenco1) {
        this.refeenco1 = refeenco1;
    }

    public String getNotaenco1() {
        return notaenco1;
    }

    public void setNotaenco1(String notaenco1) {
        this.notaenco1 = notaenco1;
    }

    public String getDataenco1() {
        return dataenco1;
    }

    public void setDataenco1(String dataenco1) {
        this.dataenco1 = dataenco1;
    }

    public String getHoraenco1() {
        return horaenco1;
    }

    public void setHoraenco1(String horaenco1) {
        this.horaenco1 = horaenco1;
    }

    public String getClienteenco1() {
        return clienteenco1;
    }

    public void setClienteenco1(String clienteenco1) {
        this.clienteenco1 = clienteenco1;
    }

    public String getCuidadoenco1() {
        return cuidadoenco1;
    }

    public void setCuidadoenco1(String cuidadoenco1) {
        this.cuidadoenco1 = cuidadoenco1;
    }

    public String getEndeenco1() {
        return endeenco1;
    }

    public void setEndeenco1(String endeenco1) {
        this.endeenco1 = endeenco1;
    }

    public String getBairenco1() {
        return bairenco1;
    }

    public void setBairenco1(String bairenco1) {
        this.bairenco1 = bairenco1;
    }

    public String getCidaenco1() {
        return cidaenco1;
    }

    public void setCidaenco1(String cidaenco1) {
        this.cidaenco1 = cidaenco1;
    }

    public String getCepeenco1() {
        return cepeenco1;
    }

    public void setCepeenco1(String cepeenco1) {
        this.cepeenco1 = cepeenco1;
    }

    public String getValornota1() {
        return valornota1;
    }

    public void setValornota1(String valornota1) {
        this.valornota1 = valornota1;
    }

    public String getProduto1() {
        return produto1;
    }

    public void setProduto1(String produto1) {
        this.produto1 = produto1;
    }

    public String getQuantidade1() {
        return quantidade1;
    }

    public void setQuantidade1(String quantidade1) {
        this.quantidade1 = quantidade1;
    }

    public String getFantasia1() {
        return fantasia1;
    }

    public void setFantasia1(String fantasia1) {
        this.fantasia1 = fantasia1;
    }
}

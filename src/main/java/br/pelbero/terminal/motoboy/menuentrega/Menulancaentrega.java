/*
 * Holds the text of one row of the delivery list: reference, note, date, time, customer, care
 * notes, address parts, trade name, map query, WhatsApp number and a numeric id, each with a plain
 * getter and setter. MenulancaentregaAdapter reads it both to fill one list item and to start that
 * row's actions.
 */
package br.pelbero.terminal.motoboy.menuentrega;

public class Menulancaentrega {

    private String refeen1;
    private String notaen1;
    private String dataen1;
    private String horaen1;
    private String clienteen1;
    private String cuidadoen1;
    private String endeen1;
    private String bairen1;
    private String cidaen1;
    private String cepeen1;
    private String fantasia1;
    /**
     * Appended after "geo:0,0?q=" when the row's map button is tapped, so it must already be in a
     * form a geo query accepts.
     */
    private String endelink1;
    /**
     * Shown in the row, and prefixed with "55" by the WhatsApp button to build the send link.
     */
    private String whatsapp1;
    /**
     * Package-private and 0 until setId runs; the adapter sends it as text in the "id" extra when
     * opening the absent or delivered screens.
     */
    int id;

    /**
     * Every text field stays null until its setter runs.
     */
    public Menulancaentrega() {
    }

    public String getRefeen1() {
        return refeen1;
    }

    public void setRefeen1(String refeen1) {
        this.refeen1 = refeen1;
    }

    public String getNotaen1() {
        return notaen1;
    }

    public void setNotaen1(String notaen1) {
        this.notaen1 = notaen1;
    }

    public String getDataen1() {
        return dataen1;
    }

    public void setDataen1(String dataen1) {
        this.dataen1 = dataen1;
    }

    public String getHoraen1() {
        return horaen1;
    }

    public void setHoraen1(String horaen1) {
        this.horaen1 = horaen1;
    }

    public String getClienteen1() {
        return clienteen1;
    }

    public void setClienteen1(String clienteen1) {
        this.clienteen1 = clienteen1;
    }

    public String getCuidadoen1() {
        return cuidadoen1;
    }

    public void setCuidadoen1(String cuidadoen1) {
        this.cuidadoen1 = cuidadoen1;
    }

    public String getEndeen1() {
        return endeen1;
    }

    public void setEndeen1(String endeen1) {
        this.endeen1 = endeen1;
    }

    public String getBairen1() {
        return bairen1;
    }

    public void setBairen1(String bairen1) {
        this.bairen1 = bairen1;
    }

    public String getCidaen1() {
        return cidaen1;
    }

    public void setCidaen1(String cidaen1) {
        this.cidaen1 = cidaen1;
    }

    public String getCepeen1() {
        return cepeen1;
    }

    public void setCepeen1(String cepeen1) {
        this.cepeen1 = cepeen1;
    }

    public String getEndelink1() {
        return endelink1;
    }

    public void setEndelink1(String endelink1) {
        this.endelink1 = endelink1;
    }

    public String getFantasia1() {
        return fantasia1;
    }

    public void setFantasia1(String fantasia1) {
        this.fantasia1 = fantasia1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWhatsapp1() {
        return whatsapp1;
    }

    public void setWhatsapp1(String whatsapp1) {
        this.whatsapp1 = whatsapp1;
    }
}

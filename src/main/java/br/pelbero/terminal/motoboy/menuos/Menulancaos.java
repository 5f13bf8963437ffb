/*
 * Holds one service order row for MenulancaosAdapter: id, number, date, contact, destination,
 * received and closed text, a map address, an address type code and its description. The fields
 * are package-private, so other classes in this package may read or write them directly without
 * the setters. The adapter uses id to open the notes screen and to close the order, and destino1
 * as the map search text.
 */
package br.pelbero.terminal.motoboy.menuos;

public class Menulancaos {
    /**
     * MenulancaosAdapter turns this into a string for intents and conclusion, and fazconclusao
     * parses it back with Integer.parseInt.
     */
    int id;
    String nos1;
    String data1;
    String contato1;
    String destino1;
    String recebido1;
    String fechado1;
    String endemapa;
    int tipoende;
    String tipoendedescricao;

    public String getNos1() {
        return nos1;
    }

    public void setNos1(String nos1) {
        this.nos1 = nos1;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getContato1() {
        return contato1;
    }

    public void setContato1(String contato1) {
        this.contato1 = contato1;
    }

    public String getDestino1() {
        return destino1;
    }

    public void setDestino1(String destino1) {
        this.destino1 = destino1;
    }

    public String getRecebido1() {
        return recebido1;
    }

    public void setRecebido1(String recebido1) {
        this.recebido1 = recebido1;
    }

    public String getFechado1() {
        return fechado1;
    }

    public void setFechado1(String fechado1) {
        this.fechado1 = fechado1;
    }

    public String getEndemapa() {
        return endemapa;
    }

    public void setEndemapa(String endemapa) {
        this.endemapa = endemapa;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

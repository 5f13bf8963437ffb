/*
 * Holds the single cadprivado row that BDcadprivado reads and writes: its id, a date string and an
 * integer opcao.
 */
package br.pelbero.terminal.motoboy.privado;

public class Tabcadprivado {

    private long id;
    private String data;
    private int opcao;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getOpcao() {
        return opcao;
    }

    public void setOpcao(int opcao) {
        this.opcao = opcao;
    }
}

/*
 * Holds one photo entry: two integer ids and an image kept in two forms, a byte stream and a
 * string. The getters and setters do no checks and no conversion, so the two image forms are only
 * in step if the caller keeps them so.
 */
package br.pelbero.terminal.motoboy.menufoto;

import java.io.ByteArrayOutputStream;

public class Menufotos {
    private int cados_id;
    private int cadosende_id;
    private ByteArrayOutputStream imagem;
    private String simagem;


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

    public ByteArrayOutputStream getImagem() {
        return imagem;
    }

    /**
     * The caller's stream object itself is stored, so later writes to it by the caller show
     * through getImagem.
     */
    public void setImagem(ByteArrayOutputStream imagem) {
        this.imagem = imagem;
    }
    public String getSimagem() {
        return simagem;
    }

    public void setSimagem(String simagem) {
        this.simagem = simagem;
    }

}

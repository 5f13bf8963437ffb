/*
 * Holds a single byte value behind a getter and a setter, with no other behaviour.
 */
package br.pelbero.terminal.motoboy.util.cripto;

public class Ncripto {

    private byte carac;

    public byte getCarac() {
        return carac;
    }

    public void setCarac(byte carac) {
        this.carac = carac;
    }
}

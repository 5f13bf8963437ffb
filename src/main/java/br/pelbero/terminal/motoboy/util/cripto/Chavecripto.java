package br.pelbero.terminal.motoboy.util.cripto;

import java.nio.charset.StandardCharsets;

// Chave fixa de 16 bytes para cada numero de chave (2 log de erro, 3 ids da OS, 4 seguranca)
public class Chavecripto {

    private final int ichave;

    public Chavecripto(int ichave) {
        this.ichave = ichave;
    }

    public byte[] getEncryptionKey() {
        return ("Motoboy-chave-0" + (ichave % 10)).getBytes(StandardCharsets.US_ASCII);
    }
}

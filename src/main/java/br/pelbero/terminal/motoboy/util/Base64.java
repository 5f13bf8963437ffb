package br.pelbero.terminal.motoboy.util;

public class Base64 {

    // Alfabeto padrao, com preenchimento e sem quebra de linha
    public static String encodeBytes(byte[] bdados) {
        return android.util.Base64.encodeToString(bdados, android.util.Base64.NO_WRAP);
    }
}

/*
 * Gives the menu label for positions 0 to 4, in the same order as the icons of Tipomenuimg; any
 * other value gets an empty string.
 */
package br.pelbero.terminal.motoboy.tipos;

public class Tipomenunome {

    public String faztipomenunome(int iposicao) {
        switch (iposicao) {
            case 0:
                return "OS";
            case 1:
                return "Logística";
            case 2:
                return "Relatório";
            case 3:
                return "Atualizar";
            case 4:
                return "Desligar";
            default:
                return "";
        }
    }
}

/*
 * Computes a modulo-10 check digit for a digit string and stores it as text in digito, where
 * getDigito reads it. The one-argument constructor does all the work; the no-argument constructor
 * leaves digito null.
 */
package br.pelbero.terminal.motoboy.oauth;

import br.pelbero.terminal.motoboy.util.Fugeral;

public class Caldigitomodulo10 {
    private String digito;

    public String getDigito() {
        return digito;
    }

    public void setDigito(String digito) {
        this.digito = digito;
    }

    public Caldigitomodulo10(){}
    /**
     * Weights 2,1,2,1… run from the rightmost digit; each product's text is prepended to ssoma,
     * and then every character of ssoma is added. Example "79": 9*2=18 and 7*1=7 give ssoma "718",
     * and 7+1+8=16, 16%10=6, so the digit is 4.
     */
    public Caldigitomodulo10(String snossonumero) {

        Fugeral fugeral = new Fugeral();
        int ic = 0;
        int icprivado = 0;
        char nprivado = ' ';
        String scalculo = "";
        String sfatormultiplicando = "";
        String ssoma = "";
        int iboleano = 0;
        int presto = 0;
        /** calcula digito modulo 10            */
        /***************************************/
        int nnumerodigito = snossonumero.length() - 1;
        int iprimeironumero = 2;
        for (ic = 0; ic <= nnumerodigito; ic++) {
            try {
                // Counts from the right, so the first weight of 2 falls on the last character.
                icprivado = nnumerodigito - ic;

                scalculo = "";

                try {
                    scalculo = snossonumero.substring(icprivado, icprivado + 1);
                } catch (Exception ex) {
                    scalculo = "";
                }
                sfatormultiplicando = fugeral.inttostr(fugeral.strtoint(scalculo) * iprimeironumero);
                scalculo = "" + sfatormultiplicando;
                sfatormultiplicando = "";
                sfatormultiplicando = scalculo + sfatormultiplicando;
                ssoma = sfatormultiplicando + ssoma;
                sfatormultiplicando = "";
                scalculo = "";
                if (iprimeironumero == 1) {
                    iprimeironumero = 2;
                } else {
                    iprimeironumero = 1;
                }

            } catch (Exception ex2) {
                // Any exception ends the scan early; the products already gathered still count.
                break;
            }

        }
        nnumerodigito = ssoma.length() - 1;

        // soma os algarismos dos produtos
        for (ic = 0; ic <= nnumerodigito; ic++) {
            try {
                nprivado = ssoma.charAt(ic);
                scalculo = "";

                scalculo = scalculo + nprivado;
            } catch (Exception ex3) {
            }
            iboleano = iboleano + fugeral.strtoint(scalculo);

        }
        presto = iboleano % 10;
        iboleano = 10 - presto;
        // A sum that is a multiple of 10 gives 10-0=10, which becomes 0; for example "123" gives
        // ssoma "226", a sum of 10 and digit 0. Empty input skips both loops and also yields 0.
        if (iboleano > 9) {
            iboleano = 0;
        }
        digito=fugeral.inttostr(iboleano);
    }
}

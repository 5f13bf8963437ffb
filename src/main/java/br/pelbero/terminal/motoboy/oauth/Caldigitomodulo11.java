/*
 * Computes a modulo-11 check digit over a digit string in the three-argument constructor and
 * stores it as text in digito; a result of 1 is stored as "P".
 */
package br.pelbero.terminal.motoboy.oauth;

import br.pelbero.terminal.motoboy.util.Fugeral;

public class Caldigitomodulo11 {
    private String digito;

    public String getDigito() {
        return digito;
    }

    public void setDigito(String digito) {
        this.digito = digito;
    }
    public Caldigitomodulo11(){}
    /**
     * Weights run 2,3,… up to inomultiplicando from the rightmost digit and then restart at 2, and
     * a limit of 0 means 9. With bresto the result is the sum mod 11; otherwise it is 11 minus
     * that, with 10 and 11 becoming 0.
     */
    public Caldigitomodulo11(String snossonumero,int inomultiplicando, boolean bresto) {

        Fugeral fugeral = new Fugeral();
        int ic = 0;
        int icprivado = 0;
        String scalculo = "";
        int iboleano = 0;
        int numprivadofator = 1;
        int presto = 0;
        int nnumerodigito = 0;
        String sverso="";
        if(inomultiplicando==0){
            inomultiplicando=9;
        }
        int isoma=0;
        int iprojeto_atual=0;
        nnumerodigito = snossonumero.length() - 1;
        int iprimeironumero = 2;
        for (ic = 0; ic <= nnumerodigito; ic++) {
            try {
                icprivado = nnumerodigito - ic;

                scalculo = "";

                try {
                    scalculo = snossonumero.substring(icprivado, icprivado + 1);
                } catch (Exception ex) {
                    scalculo = "";
                }
                numprivadofator = fugeral.strtoint(scalculo);
                iprojeto_atual=numprivadofator*iprimeironumero;
                isoma=isoma+iprojeto_atual;
                // pesos de 2 ate inomultiplicando, reiniciando em 2
                if(iprimeironumero<inomultiplicando) {
                    iprimeironumero = iprimeironumero + 1;
                }else{
                    iprimeironumero = 2;
                }

            } catch (Exception ex2) {
                break;
            }

        }

        if(bresto){
            // With bresto a remainder of 10 goes to inttostr unchanged, so the stored text can be
            // longer than one digit.
            iboleano = isoma % 11;
        }else {
            // With limit 7, "123" gives 3*2+2*3+1*4=16, 16%11=5 and 11-5=6, so the digit is "6";
            // "5" gives 10, 11-10=1, which is stored as "P".
            presto = 11 - (isoma % 11);
            if (presto <= 9) {
                iboleano = presto;
            } else {
                iboleano = 0;
            }
        }
        if(iboleano==1){
            sverso="P";
        }else{
            sverso=fugeral.inttostr(iboleano);
        }

        setDigito(sverso);
    }
}

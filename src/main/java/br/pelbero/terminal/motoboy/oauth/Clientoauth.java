/*
 * Derives the OAuth request data from the stored driver record and packs it into a Taboauth that
 * getTaboauth returns. Client id, client secret, user name and password join the e-mail, the
 * googleid value, the reformatted especie value and the googleid's modulo-10 and modulo-11 check
 * digits with fixed characters around them. Grant type and scope are assembled from character
 * codes. If any step throws, the empty catch leaves taboauth null.
 */
package br.pelbero.terminal.motoboy.oauth;

import android.content.Context;

import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class Clientoauth {
    private Taboauth taboauth;
    public Clientoauth(){}

    public Taboauth getTaboauth() {
        return taboauth;
    }

    public void setTaboauth(Taboauth taboauth) {
        this.taboauth = taboauth;
    }

    public Clientoauth(Context context, Tabcadcondutor tabcadcondutor){
        Fugeral fugeral = new Fugeral();
        try {
            String sclient_id = "";
            String sclient_secret = "";
            String sgrantype = "";
            String susername = "";
            String susernamesenha = "";
            String suri = "";
            String scope = "";
            String semail = "";
            String sgoogle_id = "";
            String sespecie = "";
            String sdigito11 = "";
            String sdigito10 = "";

            semail = tabcadcondutor.getEmail();
            sgoogle_id = tabcadcondutor.getGoogleid();

            sespecie = tabcadcondutor.getEspecie();
            // Parsed with strtoint and reformatted by strzero with width 6 before it goes into the
            // client id and the user name.
            sespecie = fugeral.strzero(fugeral.strtoint(sespecie), 6);
            // Uses a weight limit of 7 for the modulo-11 digit; a null googleid throws inside the
            // digit constructors and leaves taboauth unset.
            Caldigitomodulo11 caldigitomodulo11 = new Caldigitomodulo11(sgoogle_id, 7, false);
            Caldigitomodulo10 caldigitomodulo10 = new Caldigitomodulo10(sgoogle_id);
            sdigito11 = caldigitomodulo11.getDigito();
            sdigito10 = caldigitomodulo10.getDigito();
            sclient_id = "o" + semail + "y%" + sdigito10 + sespecie;
            sclient_secret = "*" + sgoogle_id + "!" + sdigito11 + "0)(";
            // Same inputs as the first pair, so these digits equal the ones above; keep both pairs
            // of calls in step if their arguments change.
            caldigitomodulo11 = new Caldigitomodulo11(sgoogle_id, 7, false);
            caldigitomodulo10 = new Caldigitomodulo10(sgoogle_id);
            sdigito11 = caldigitomodulo11.getDigito();
            sdigito10 = caldigitomodulo10.getDigito();
            susername = semail + sespecie;
            susernamesenha = "#" + sgoogle_id + sdigito11 + sdigito10 + "@";
            // Assembled through Fugeral.Chr from character codes rather than written as a literal,
            // as is scope below.
            sgrantype = fugeral.Chr(112) + fugeral.Chr(97) + fugeral.Chr(115) + fugeral.Chr(115) + fugeral.Chr(119)
                    + fugeral.Chr(111) + fugeral.Chr(114) + fugeral.Chr(100);
            scope = fugeral.Chr(114) + fugeral.Chr(101) + fugeral.Chr(97) + fugeral.Chr(100) + fugeral.Chr(32)
                    + fugeral.Chr(119) + fugeral.Chr(114) + fugeral.Chr(105) + fugeral.Chr(116) + fugeral.Chr(101);
            suri = "https://www.entregas.example/Appcondutorx/oauth/token";
            // getTaboauth returns null until this record is filled and stored.
            Taboauth taboauth=new Taboauth();
            taboauth.setClient_id(sclient_id);
            taboauth.setClient_secret(sclient_secret);
            taboauth.setGrantype(sgrantype);
            taboauth.setUsername(susername);
            taboauth.setUsernamesenha(susernamesenha);
            taboauth.setScope(scope);
            taboauth.setUri(suri);
            this.setTaboauth(taboauth);
        } catch (Exception ex) {
        }
    }
}

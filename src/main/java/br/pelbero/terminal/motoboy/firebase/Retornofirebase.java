/*
 * Runs one action chosen by a numeric type code, using the driver record stored on the device. The
 * constructor makes sure it has a GPS object, reads the driver's link and id from BDcadcondutor,
 * builds OAuth data with Clientoauth, and closes the driver database. It then switches on
 * itipolancto. Codes 1, 2, 4 and 5 start a tracking upload, with 1 also downloading service orders
 * and 2 downloading deliveries. Codes 6 and 8 delete one local delivery or service order by iid,
 * and 7 calls Maingravanaweb.dardeletar. Any other code does nothing after the setup.
 */
package br.pelbero.terminal.motoboy.firebase;

import android.content.Context;

import br.pelbero.terminal.motoboy.Maingravanaweb;
import br.pelbero.terminal.motoboy.cados.BDcados;
import br.pelbero.terminal.motoboy.cados.Getcados;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.entrega.BDcadentrega;
import br.pelbero.terminal.motoboy.entrega.Getentrega;
import br.pelbero.terminal.motoboy.gps.Gpslocaservices;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.rastreamento.Enviorastreamento;

public class Retornofirebase {

    public Retornofirebase(Context cContext, Gpsnovo gpsnovo, Gpslocaservices gpslocaservices, int itipolancto, int iid) {
        String slink,scondutor_id;

        double ddlatitude=0;
        // gpsnovo may be null; the null dereference lands in the catch and counts as a zero
        // latitude, which leads to a new Gpsnovo below.
        try {
            ddlatitude = gpsnovo.getLatitude();
        } catch (Exception e) {
            ddlatitude=0;
        }

        // A latitude of exactly 0 also replaces an object that was supplied, not only a null one.
        if (ddlatitude==0){
            gpsnovo=new Gpsnovo(cContext);
        }

        Tabcadcondutor tabcadcondutor = new Tabcadcondutor();
        BDcadcondutor tbcadcondutor = new BDcadcondutor(cContext);
        tabcadcondutor= tbcadcondutor.Consultar(tabcadcondutor);

        slink=tabcadcondutor.getLink();
        scondutor_id=tabcadcondutor.getCondutor_id();

        Taboauth taboauth = new Clientoauth(cContext,tabcadcondutor).getTaboauth();

        // Closed only after the link, the id and the OAuth data have all been taken from the
        // record.
        tbcadcondutor.fecharTabcadcondutor();

        switch (itipolancto) {
            case 1:
                //CADDOS
                try {
                    // Each start is wrapped on its own, so a failure to start tracking does not
                    // stop the download in the same case.
                    new Enviorastreamento(cContext, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                try {
                    new Getcados(cContext, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                break;
            // Here Getentrega is started without a surrounding try, so an exception from its
            // constructor reaches the caller of Retornofirebase.
            case 2:
                try {
                    new Enviorastreamento(cContext, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                //CADENTREGA
                new Getentrega(cContext, null, gpsnovo, taboauth, 0,  slink,slink,scondutor_id);
                break;
            case 4:
            case 5:
                //Rastreamento Mesmo
                try {
                    new Enviorastreamento(cContext, null, gpsnovo, taboauth,0,  slink,slink,scondutor_id);
                }catch (Exception e) { }
                break;
            case 6:
                BDcadentrega bdcadentrega = new BDcadentrega(cContext);
                // iid is converted to text because the delete helpers take the key as a String; it
                // is the same cadentrega_id key that Postentregaweb deletes by after a confirmed
                // upload.
                bdcadentrega.excluircadentrega_id(String.valueOf(iid));
                bdcadentrega.fecharTabcadentrega();
                break;
            case 7:
                Maingravanaweb.dardeletar(cContext);
                break;
            case 8:
                BDcados bdcados = new BDcados(cContext);
                bdcados.excluircados_id(String.valueOf(iid));
                bdcados.fecharTabcados();
                break;
        }
    }
}

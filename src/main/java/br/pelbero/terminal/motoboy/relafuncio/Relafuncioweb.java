/*
 * Fetches a monthly report for one driver and shows it on the calling screen. Fazrelafuncioweb
 * optionally shows a progress dialog, builds the address from driver, year, month and model
 * number, and issues the GET on a background thread. The status and body are handed back to the UI
 * thread, which dismisses the dialog and, on status 200, passes the body to
 * Maintelarelafuncio.lerjson. cContext must be an Activity because of the cast used for
 * runOnUiThread.
 */
package br.pelbero.terminal.motoboy.relafuncio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import br.pelbero.terminal.motoboy.Maintelarelafuncio;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Httpwebjsonoauth;

public class Relafuncioweb {
    /**
     * Kept static so the background callback can dismiss it; a second call before the first
     * finishes overwrites the reference.
     */
    private static ProgressDialog dialog;

    public static void Fazrelafuncioweb(final Context cContext, final View view, final Taboauth taboauth, final int imostratela,
                                        String surl, String scondutor_id, String sano, String smes,
                                        final long lmodelorela, final int icamporelakmcondutor) {
        if (imostratela == 1) {
            try {
                dialog = ProgressDialog.show(cContext, " Relatório ", "por favor aguarde...", false, true);
            } catch (Exception erro) {}
        }
        // The model index goes out one higher than the value passed, formatted by strzero with
        // width 2.
        final String surlcompleta = surl + "api/relafuncio/" + scondutor_id + "/" + sano + "/" + smes + "/"
                + new Fugeral().strzero(lmodelorela + 1, 2);

        new Thread() {
            public void run() {
                Httpwebjsonoauth httpweb = new Httpwebjsonoauth();
                try {
                    // A failed GET is dropped here, and the status read next decides whether
                    // anything is shown.
                    httpweb.doGet(cContext, taboauth, imostratela, "", surlcompleta, "UTF-8");
                } catch (Exception erro) {}
                final int httpretorno = httpweb.getHttpretorno();
                final String sretornojson = httpweb.getRetorno();
                ((Activity) cContext).runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            // Any status other than 200 just closes the dialog and shows nothing.
                            if (httpretorno == 200) {
                                Maintelarelafuncio.lerjson(cContext, view, sretornojson, lmodelorela, icamporelakmcondutor);
                            }
                        } catch (Exception erro) {}
                    }
                });
            }
        }.start();
    }
}

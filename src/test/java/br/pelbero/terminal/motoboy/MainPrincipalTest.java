/*
 * Drives the MainPrincipal login screen under Robolectric against the server that Testebase runs.
 * entra types an e-mail and an account id and presses enter. Each test then checks one outcome: a
 * stored condutor and a jump to Maintelaservicos, a refusal alert, or a closed wait dialog plus an
 * alert when the network or the server is gone. Two tests skip the screen and post the token
 * request built by Clientoauth straight through Httpsweboauth, to check TLS host-name matching and
 * an e-mail that contains a plus sign.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Httpsweboauth;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// with Conscrypt installed, the JDK's TLS (server and app) fails to initialise
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainPrincipalTest extends Testebase {

    /**
     * Builds and starts a fresh activity, fills the two login fields and clicks enter without
     * waiting for what follows, so callers use espera for outcomes that arrive later.
     */
    private MainPrincipal entra(String semail, String sid) {
        MainPrincipal activity = Robolectric.buildActivity(MainPrincipal.class).setup().get();
        ((EditText) activity.findViewById(R.id.etacessoemail)).setText(semail);
        ((EditText) activity.findViewById(R.id.etacessogoogleid)).setText(sid);
        activity.findViewById(R.id.btacessoentrar).performClick();
        return activity;
    }

    // o pedido de token que Clientoauth monta para um condutor
    private static Taboauth taboauth(String semail) {
        // Only e-mail, account id and species are set; no activity is needed because the Android
        // application comes from Robolectric's runtime.
        Tabcadcondutor tab = new Tabcadcondutor();
        tab.setEmail(semail);
        tab.setGoogleid("104857263948571234567");
        tab.setEspecie("1");
        return new Clientoauth(RuntimeEnvironment.getApplication(), tab).getTaboauth();
    }

    @Test
    public void condutorConhecidoGravaEAbreServicosDaiEmDiante() throws Exception {
        // This e-mail and account id pair is known to the test server, which answers with condutor
        // 42 and the link checked below; the login must persist both locally.
        MainPrincipal activity = entra("motoboy@exemplo.com.br", "104857263948571234567");
        assertTrue(espera(() -> activity.isFinishing()));
        assertTrue(iniciou(activity, Maintelaservicos.class));
        Tabcadcondutor tab = new BDcadcondutor(activity).Consultar(new Tabcadcondutor());
        assertEquals("42", tab.getCondutor_id());
        assertEquals("motoboy@exemplo.com.br", tab.getEmail());
        assertEquals("https://www.entregas.example/Appcondutorx/", tab.getLink());

        // Once the login is stored, a second launch must finish during setup and hand over to
        // Maintelaservicos.
        MainPrincipal depois = Robolectric.buildActivity(MainPrincipal.class).setup().get();
        assertTrue(depois.isFinishing());
        assertTrue(iniciou(depois, Maintelaservicos.class));
    }

    @Test
    public void contaVaziaNaoPedeAcesso() throws Exception {
        // A blank account id (a single space) must be rejected before any dialog is shown, and the
        // screen stays open.
        MainPrincipal activity = entra("motoboy@exemplo.com.br", " ");
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void condutorDesconhecidoFicaComMensagemSemGravar() throws Exception {
        // An account id the server does not recognise; espera holds until the latest dialog is the
        // alert, not the wait dialog, and the message must then mention the refusal.
        MainPrincipal activity = entra("motoboy@exemplo.com.br", "999999999999999999999");
        assertTrue(espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertTrue(((TextView) dialogo.findViewById(android.R.id.message)).getText().toString().contains("não autorizado"));
        assertFalse(activity.isFinishing());
        assertFalse(iniciou(activity, Maintelaservicos.class));
        // A null condutor_id from Consultar shows that the refused login left no condutor record.
        assertNull(new BDcadcondutor(activity).Consultar(new Tabcadcondutor()).getCondutor_id());
    }

    @Test
    public void primeiraVezPedeSoALocalizacaoEmPrimeiroPlano() {
        // On first launch only coarse location is requested; the exact array match rules out fine
        // or background location in the same request.
        MainPrincipal activity = Robolectric.buildActivity(MainPrincipal.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void semInternetFechaOAguardeEAvisa() throws Exception {
        // semrede cuts connectivity before login; index 0 of the shown dialogs is the first one
        // opened, and it must be closed by the time the alert appears.
        semrede();
        MainPrincipal activity = entra("motoboy@exemplo.com.br", "104857263948571234567");
        assertTrue(espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void servidorForaDoArEncerraOAcessoComAviso() throws Exception {
        // Stopping the server makes the connection fail; the finally block restarts it with
        // iniciar, so later tests still have a server even when an assertion here fails.
        servidor.parar();
        try {
            MainPrincipal activity = entra("motoboy@exemplo.com.br", "104857263948571234567");
            assertTrue(espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
            assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
            assertFalse(activity.isFinishing());
        } finally {
            iniciar();
        }
    }

    @Test
    public void tokenNaoVaiParaServidorComChaveDeOutroNome() {
        Taboauth taboauth = taboauth("motoboy@exemplo.com.br");
        taboauth.setUri("https://localhost/Appcondutorx/oauth/token"); // a chave do servidor nomeia www.entregas.example
        assertThrows(IOException.class, () -> new Httpsweboauth().doPost(taboauth, "UTF-8"));
    }

    @Test
    public void emailComMaisRecebeToken() throws Exception {
        Httpsweboauth web = new Httpsweboauth();
        // The plus sign must reach the server intact enough for it to issue a token; 200 is the
        // HTTP status that doPost records.
        web.doPost(taboauth("joao+moto@gmail.com"), "UTF-8");
        assertEquals(200, web.getHttpretorno());
    }
}

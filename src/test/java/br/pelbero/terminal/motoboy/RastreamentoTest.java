/*
 * Robolectric tests that a tracking point, the queue request, the switch-off menu option and an
 * error log reach the local database or the local HTTPS server that Testebase starts. Each test
 * begins with driver 42 written to cadcondutor and a GPS fix at -23.55, -46.63. Sending happens
 * off the test thread, so server-side effects are read through servidor.guardados inside espera,
 * which polls until the entry shows up.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import br.pelbero.terminal.motoboy.logerro.Logerro;
import br.pelbero.terminal.motoboy.rastreamento.Rastreamento;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RastreamentoTest extends Testebase {

    /**
     * Compares as strings via getAsString, so a numeric latitude -23.5611 matches the text
     * "-23.5611". Objects without the field are skipped, and an empty list gives false.
     */
    static boolean temvalor(List<JsonObject> lista, String campo, String valor) {
        for (JsonObject o : lista) {
            if (o.has(campo) && o.get(campo).getAsString().equals(valor)) return true;
        }
        return false;
    }

    @Before
    public void abre() throws Exception {
        // Runs before every test and stores driver 42 under its own id, so the app's POSTs go to
        // routes ending in "/42".
        prepara("42", "42");
    }

    private Maintelaservicos servicos() {
        // setup() takes the activity through create, start and resume, and the scheduling test
        // relies on that alone to have queued the tracking task.
        return Robolectric.buildActivity(Maintelaservicos.class).setup().get();
    }

    @Test
    public void rastreamentoGravaEmCadgpsEEnvia() throws Exception {
        // The test expects this constructor call by itself both to insert the point into cadgps
        // and to post it to the rastreamento route.
        new Rastreamento(app, -23.5611, -46.6559, 0, "");
        // The local row is checked at once, without espera, so the insert must already be done
        // when the constructor returns; only the server send is polled.
        assertEquals(1, conta("cadgps where latitude = -23.5611 and longitude = -46.6559"));
        assertTrue(espera(() -> temvalor(servidor.guardados("rastreamento", "42"), "latitude", "-23.5611")));
    }

    @Test
    public void telaAgendaRastreamentoEDesligarAvisaServidorEFecha() throws Exception {
        Maintelaservicos activity = servicos();
        // Exactly one scheduled task is expected after the screen opens: a periodic task tagged
        // "tracking", run by Servicogcmtask, with period 60.
        List<Task> tarefas = GcmNetworkManager.getInstance(app).getAgendadas();
        assertEquals(1, tarefas.size());
        assertEquals(Servicogcmtask.class, tarefas.get(0).getService());
        assertEquals("tracking", tarefas.get(0).getTag());
        assertEquals(60, ((PeriodicTask) tarefas.get(0)).getPeriod());

        // Choosing switch-off must finish the activity, clear the schedule and post to the desliga
        // route, checked in that order below.
        menu(activity, R.id.menu_servdesliga);
        assertTrue(activity.isFinishing());
        assertTrue(GcmNetworkManager.getInstance(app).getAgendadas().isEmpty());
        assertTrue(espera(() -> !servidor.guardados("desliga", "42").isEmpty()));
    }

    /**
     * Opens the queue menu, confirms the question dialog, then waits for the result dialog whose
     * text starts with "Inclus" or "Fila". The espera result is not checked, so on timeout the
     * current message is returned and the caller's assertEquals reports that text.
     */
    private String fila(Maintelaservicos activity) throws Exception {
        menu(activity, R.id.menu_servfila);
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(() -> mensagem().startsWith("Inclus") || mensagem().startsWith("Fila"));
        return mensagem();
    }

    @Test
    public void filaIncluiNoServidor() throws Exception {
        assertEquals("Inclusão OK", fila(servicos()));
        // -23.55 is the fix that prepara set, because the GPS was not moved in this test.
        assertTrue(temvalor(servidor.guardados("filafuncio", "42"), "latitude", "-23.55"));
    }

    @Test
    public void filaEnviaAPosicaoDeAgoraNaoADaAberturaDaTela() throws Exception {
        Maintelaservicos activity = servicos();
        // The fix is moved after the screen has opened, so getting -23.5875 on the server shows
        // the position is read when the queue is requested.
        gps().simulateLocation(local(-23.5875, -46.6576));
        assertEquals("Inclusão OK", fila(activity));
        assertTrue(temvalor(servidor.guardados("filafuncio", "42"), "latitude", "-23.5875"));
    }

    @Test
    public void filaRecusadaPeloServidor() throws Exception {
        // Rewrites driver 42's record with condutor_id 99. The server then finds that the token's
        // driver id does not match the 99 in the path and refuses the request, so nothing is
        // stored under 99.
        prepara("42", "99");
        assertEquals("Fila NÃO adicionada", fila(servicos()));
        assertTrue(servidor.guardados("filafuncio", "99").isEmpty());
    }

    @Test
    public void logDeErroChegaAoServidor() throws Exception {
        new Logerro(app, "Mainprotocolofoto", "camera indisponivel");
        // The server replaces origem with its decrypted text when decryption succeeds and
        // otherwise keeps it as sent, so comparing against the plain class name holds either way.
        assertTrue(espera(() -> temvalor(servidor.guardados("logerro", "42"), "origem", "Mainprotocolofoto")));
    }
}

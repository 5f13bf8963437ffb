/*
 * Feeds push messages and notification screens for condutor 42, set up by Testebase, and checks
 * the local OS and delivery tables. Push type 1 downloads OSs and type 8 removes one. Opening
 * Mainnotificacao syncs both tables, even when the GPS has no last position. A type 8 notification
 * opened through Mainmensagem, the launcher screen, must have the same effect.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.LocationManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificacaoTest extends Testebase {

    @Before
    public void abre() throws Exception {
        prepara("42", "42");
    }

    /**
     * Builds the messaging service under Robolectric and hands it a data-only RemoteMessage
     * carrying the tipolancto and lancto keys.
     */
    private void push(String tipolancto, String lancto) {
        Map<String, String> dados = new HashMap<String, String>();
        dados.put("tipolancto", tipolancto);
        dados.put("lancto", lancto);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(dados));
    }

    @Test
    public void pushTipo1BaixaOsETipo8ARemove() throws Exception {
        // Type 1 for OS 7001 downloads in the background, hence espera. Type 8 deletes by cados_id
        // 1001 with no wait, leaving 2 of the 3 downloaded rows.
        push("1", "7001");
        assertTrue(espera(() -> conta("cados where cados_id = 1001") == 1));
        push("8", "1001");
        assertEquals(0, conta("cados where cados_id = 1001"));
        assertEquals(2, conta("cados"));
    }

    @Test
    public void abrirNotificacaoSincroniza() throws Exception {
        Robolectric.buildActivity(Mainnotificacao.class).setup();
        assertTrue(espera(() -> conta("cados where condutor_id = 42") == 3));
        assertTrue(espera(() -> conta("cadentrega where condutor_id = 42") == 3));
    }

    @Test
    public void semPosicaoANotificacaoSincronizaEVergpsTermina() throws Exception {
        // A null last known location on the GPS provider covers the case with no fix. vergps runs
        // on a daemon thread joined for five seconds, so a hang fails the test instead of blocking
        // the run.
        gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Mainnotificacao tela = Robolectric.buildActivity(Mainnotificacao.class).setup().get();
        assertTrue(espera(() -> conta("cados where condutor_id = 42") == 3));
        assertTrue(espera(() -> conta("cadentrega where condutor_id = 42") == 3));
        Thread t = new Thread(tela::vergps);
        t.setDaemon(true);
        t.start();
        t.join(5000);
        assertFalse(t.isAlive());
    }

    @Test
    public void notificacaoTocadaComOAppFechadoAgePeloLancador() {
        // The OS row is inserted by hand. External storage is registered for Mainmensagem, and the
        // extras use the same two keys a push carries.
        executa("insert into cados (condutor_id, cados_id, cadosende_id, os_id) values (42, 1001, 1, 7001)");
        ShadowEnvironment.addExternalDir("sdcard");
        Intent it = new Intent(app, Mainmensagem.class).putExtra("tipolancto", "8").putExtra("lancto", "1001");
        Robolectric.buildActivity(Mainmensagem.class, it).setup();
        assertEquals(0, conta("cados where cados_id = 1001"));
    }
}

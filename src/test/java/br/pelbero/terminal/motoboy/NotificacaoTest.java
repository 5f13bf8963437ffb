package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class NotificacaoTest {

    private static Servidor servidor;
    private Application app;

    @BeforeClass
    public static void iniciar() throws Exception {
        servidor = Servidor.iniciar(443, "stubs/servidor/dados.json");
    }

    @AfterClass
    public static void parar() {
        servidor.parar();
    }

    @Before
    public void abre() throws Exception {
        app = RastreamentoTest.prepara("42", "42");
    }

    private void push(String tipolancto, String lancto) {
        Map<String, String> dados = new HashMap<String, String>();
        dados.put("tipolancto", tipolancto);
        dados.put("lancto", lancto);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(dados));
    }

    @Test
    public void pushTipo1BaixaOsETipo8ARemove() throws Exception {
        push("1", "7001");
        assertTrue(RastreamentoTest.espera(() -> RastreamentoTest.conta(app, "select count(*) from cados where cados_id = 1001") == 1));
        push("8", "1001");
        assertEquals(0, RastreamentoTest.conta(app, "select count(*) from cados where cados_id = 1001"));
        assertEquals(2, RastreamentoTest.conta(app, "select count(*) from cados"));
    }

    @Test
    public void abrirNotificacaoSincroniza() throws Exception {
        Robolectric.buildActivity(Mainnotificacao.class).setup();
        assertTrue(RastreamentoTest.espera(() -> RastreamentoTest.conta(app, "select count(*) from cados where condutor_id = 42") == 3));
        assertTrue(RastreamentoTest.espera(() -> RastreamentoTest.conta(app, "select count(*) from cadentrega where condutor_id = 42") == 3));
    }
}

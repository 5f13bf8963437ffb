package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.logerro.Logerro;
import br.pelbero.terminal.motoboy.rastreamento.Rastreamento;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import servidor.Servidor;

@RunWith(RobolectricTestRunner.class)
public class RastreamentoTest {

    static Servidor servidor;
    private Application app;

    @BeforeClass
    public static void iniciar() throws Exception {
        servidor = Servidor.iniciar(443, "stubs/servidor/dados.json");
    }

    @AfterClass
    public static void parar() {
        servidor.parar();
    }

    // GPS com posicao e o condutor de dados.json em cadcondutor (com outro condutor_id, se pedido)
    static Application prepara(String id, String gravarcomo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(-23.55);
        local.setLongitude(-46.63);
        local.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, local);
        JsonObject raiz = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/servidor/dados.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : raiz.getAsJsonArray("condutores")) {
            if (e.getAsJsonObject().get("condutor_id").getAsString().equals(id)) {
                Tabcadcondutor tab = new Gson().fromJson(e, Tabcadcondutor.class);
                tab.setCondutor_id(gravarcomo);
                new BDcadcondutor(app).Gravar(app, tab);
            }
        }
        return app;
    }

    static boolean espera(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 400 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condicao.getAsBoolean();
    }

    static String mensagem() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t == null ? "" : t.getText().toString();
    }

    static int conta(Context ctx, String sql) {
        Cursor c = new BDTerminal(ctx).getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static boolean temvalor(List<JsonObject> lista, String campo, String valor) {
        for (JsonObject o : lista) {
            if (o.has(campo) && o.get(campo).getAsString().equals(valor)) return true;
        }
        return false;
    }

    @Before
    public void abre() throws Exception {
        app = prepara("42", "42");
    }

    private Maintelaservicos servicos() {
        return Robolectric.buildActivity(Maintelaservicos.class).setup().get();
    }

    private void menu(Maintelaservicos activity, int id) {
        ((NavigationView) activity.findViewById(R.id.navheader_telaservicos)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rastreamentoGravaEmCadgpsEEnvia() throws Exception {
        new Rastreamento(app, -23.5611, -46.6559, 0, "");
        assertEquals(1, conta(app, "select count(*) from cadgps where latitude = -23.5611 and longitude = -46.6559"));
        assertTrue(espera(() -> temvalor(servidor.guardados("rastreamento", "42"), "latitude", "-23.5611")));
    }

    @Test
    public void telaAgendaRastreamentoEDesligarAvisaServidorEFecha() throws Exception {
        Maintelaservicos activity = servicos();
        List<Task> tarefas = GcmNetworkManager.getInstance(app).getAgendadas();
        assertEquals(1, tarefas.size());
        assertEquals(Servicogcmtask.class, tarefas.get(0).getService());
        assertEquals("tracking", tarefas.get(0).getTag());
        assertEquals(60, ((PeriodicTask) tarefas.get(0)).getPeriod());

        menu(activity, R.id.menu_servdesliga);
        assertTrue(activity.isFinishing());
        assertTrue(GcmNetworkManager.getInstance(app).getAgendadas().isEmpty());
        assertTrue(espera(() -> !servidor.guardados("desliga", "42").isEmpty()));
    }

    private String fila() throws Exception {
        Maintelaservicos activity = servicos();
        menu(activity, R.id.menu_servfila);
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(() -> mensagem().startsWith("Inclus") || mensagem().startsWith("Fila"));
        return mensagem();
    }

    @Test
    public void filaIncluiNoServidor() throws Exception {
        assertEquals("Inclusão OK", fila());
        assertTrue(temvalor(servidor.guardados("filafuncio", "42"), "latitude", "-23.55"));
    }

    @Test
    public void filaRecusadaPeloServidor() throws Exception {
        prepara("42", "99");
        assertEquals("Fila NÃO adicionada", fila());
        assertTrue(servidor.guardados("filafuncio", "99").isEmpty());
    }

    @Test
    public void logDeErroChegaAoServidor() throws Exception {
        new Logerro(app, "Mainprotocolofoto", "camera indisponivel");
        assertTrue(espera(() -> temvalor(servidor.guardados("logerro", "42"), "origem", "Mainprotocolofoto")));
    }
}

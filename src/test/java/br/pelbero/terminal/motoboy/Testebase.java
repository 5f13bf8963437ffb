/*
 * Shared test base: one HTTPS server per test class on port 443, loaded from dados.json, plus a
 * per-test preparation of location permissions, a GPS fix and the driver record. Helpers poll a
 * condition while draining the main looper, query the app's SQLite database, trigger menu items
 * and list clicks, and read the latest dialog's text. app is only set by prepara, so prepara must
 * run before gps() or any use of app. The static helpers reach the application through
 * RuntimeEnvironment instead.
 */
package br.pelbero.terminal.motoboy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import servidor.Servidor;

// base dos testes: servidor de dados.json, espera, GPS e condutor, consultas SQL
public abstract class Testebase {

    /**
     * Path relative to the working directory. The server and prepara both read it, so the app's
     * stored driver matches one the server knows.
     */
    static final String DADOS = "stubs/servidor/dados.json";
    /**
     * Shared by all tests of a class. Its guardados are never cleared between tests, so the checks
     * look for a matching entry rather than counting entries.
     */
    static Servidor servidor;
    Application app;
    Tabcadcondutor condutor;

    @BeforeClass
    public static void iniciar() throws Exception {
        // The port is fixed, so parar must free it in @AfterClass before the next class starts its
        // own server.
        servidor = Servidor.iniciar(443, DADOS);
    }

    @AfterClass
    public static void parar() {
        servidor.parar();
    }

    // as threads do app (Thread-N) que a chamada iniciou e ainda rodam
    static List<Thread> iniciadas(Runnable chamada) {
        // A before-and-after snapshot. Only new threads named "Thread-…" are returned, and ones
        // that already ended by the second snapshot are missed.
        Set<Thread> antes = Thread.getAllStackTraces().keySet();
        chamada.run();
        List<Thread> novas = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!antes.contains(t) && t.getName().startsWith("Thread-")) novas.add(t);
        return novas;
    }

    static boolean terminaram(List<Thread> threads) throws InterruptedException {
        // Same limit as espera, about 20 s, before reporting false.
        return espera(() -> threads.stream().noneMatch(Thread::isAlive));
    }

    static boolean espera(BooleanSupplier condicao) throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 s. Each round idles the main looper so callbacks
        // posted from background threads, such as dialogs, actually run. The condition is checked
        // once more after the loop, so a change made by the last idle still counts.
        for (int i = 0; i < 400 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condicao.getAsBoolean();
    }

    // GPS com posicao e o condutor de dados.json em cadcondutor (com outro condutor_id, se pedido)
    void prepara(String id, String gravarcomo) throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the screens can read the fix set on the next
        // line.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        gps().setLastKnownLocation(LocationManager.GPS_PROVIDER, local(-23.55, -46.63));
        String json = new String(Files.readAllBytes(Paths.get(DADOS)), StandardCharsets.UTF_8);
        // If no driver has this id, nothing is written and condutor keeps its previous value,
        // which is null on the first call.
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("condutores")) {
            if (e.getAsJsonObject().get("condutor_id").getAsString().equals(id)) {
                condutor = new Gson().fromJson(e, Tabcadcondutor.class);
                // Only the id is changed. Email and googleid stay those of driver id, so the
                // server issues a token for that driver while the app uses gravarcomo in its
                // routes.
                condutor.setCondutor_id(gravarcomo);
                new BDcadcondutor(app).Gravar(app, condutor);
            }
        }
    }

    static Location local(double latitude, double longitude) {
        Location local = new Location(LocationManager.GPS_PROVIDER);
        local.setLatitude(latitude);
        local.setLongitude(longitude);
        // The fix is stamped with the current time rather than left at 0.
        local.setTime(System.currentTimeMillis());
        return local;
    }

    ShadowLocationManager gps() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    static void semrede() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String valor(String sql) {
        // Opens and closes a fresh BDTerminal connection on each call. Returns column 0 of the
        // first row as text, or null when there are no rows.
        SQLiteDatabase db = new BDTerminal(RuntimeEnvironment.getApplication()).getWritableDatabase();
        Cursor c = db.rawQuery(sql, null);
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return s;
    }

    static int conta(String tabelawhere) {
        // Example: "cadgps where latitude = -23.5611" becomes "select count(*) from cadgps where
        // latitude = -23.5611". count(*) always yields one row, so parseInt never gets null.
        return Integer.parseInt(valor("select count(*) from " + tabelawhere));
    }

    static void executa(String sql) {
        SQLiteDatabase db = new BDTerminal(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    static void clica(ListView lv, int i) {
        // The position is also passed as the row id, and the row view is built fresh.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    static void menu(Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.navheader_telaservicos)).getMenu().performIdentifierAction(id, 0);
        // Idling after the action lets work the menu handler posted to the main thread run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String mensagem() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        // Gives "" when no dialog has been shown or the dialog has no standard message view.
        return t == null ? "" : t.getText().toString();
    }

    static boolean iniciou(Activity activity, Class<?> tela) {
        boolean achou = false;
        // Drains every started intent. Later calls see only activities started after this one, and
        // the result is true if any intent targets the given class.
        for (Intent it; (it = shadowOf(activity).getNextStartedActivity()) != null; ) {
            achou |= it.getComponent() != null && it.getComponent().getClassName().equals(tela.getName());
        }
        return achou;
    }
}

/*
 * Exercises the OS (cados) workflow against the Testebase server: download with Getcados, upload
 * of closed OSs with Postcados, the OS list and detail screens, the received, name, note, wait,
 * photo and signature screens, and status posts with Gravaosstatus. The @Before method stores
 * condutor 42 pointing at LINK and resets the list's static selection. guardaos seeds local rows,
 * and enviado finds what the server received on a route. RUIM drives the failure paths, where the
 * started threads must end and the last dialog must close. Assertions read the local database
 * through conta, valor and executa.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import br.pelbero.terminal.motoboy.cados.BDcados;
import br.pelbero.terminal.motoboy.cados.BDcadosassi;
import br.pelbero.terminal.motoboy.cados.BDcadosfoto;
import br.pelbero.terminal.motoboy.cados.Getcados;
import br.pelbero.terminal.motoboy.cados.Gravaosstatus;
import br.pelbero.terminal.motoboy.cados.Mainosespera;
import br.pelbero.terminal.motoboy.cados.Mainosobser;
import br.pelbero.terminal.motoboy.cados.Postcados;
import br.pelbero.terminal.motoboy.cados.Tabcados;
import br.pelbero.terminal.motoboy.cados.Tabcadosassi;
import br.pelbero.terminal.motoboy.cados.Tabcadosfoto;
import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.menuos.Menulancaos;
import br.pelbero.terminal.motoboy.menuos.Menulancaoscompl;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // com o Conscrypt o TLS do JDK (servidor) não inicia
public class OsTest extends Testebase {

    private static final String LINK = "https://www.entregas.example/Appcondutorx/";
    private static final String RUIM = "https://127.0.0.1:1/"; // porta fechada: todo post e get lança exceção

    /**
     * Every test starts with condutor 42 stored with species 3, client type 1 and six field flags
     * at 1. Maintelalanctos.iitemsele is static and survives between tests, so it is put back to
     * row 0.
     */
    @Before
    public void condutor() {
        app = RuntimeEnvironment.getApplication();
        condutor = new Tabcadcondutor();
        condutor.setCondutor_id("42");
        condutor.setLink(LINK);
        condutor.setEmail("motoboy@exemplo.com.br");
        condutor.setGoogleid("104857263948571234567");
        condutor.setEspecie("3");
        condutor.setTipocliente("1");
        condutor.setCampoempresa(1);
        condutor.setCampoende(1);
        condutor.setCamponomesoli(1);
        condutor.setCampodesdepto(1);
        condutor.setCampofones(1);
        condutor.setCampoemail(1);
        new BDcadcondutor(app).Gravar(app, condutor); // camposite e campocodsoli ficam 0
        Maintelalanctos.iitemsele = 0;
    }

    /**
     * Scans what the server stored under the given route for condutor 42 and returns the object
     * with a matching cados_id; null means that OS was never sent, which tests use to prove an OS
     * stayed local.
     */
    private JsonObject enviado(String rota, String cados_id) {
        for (JsonObject o : servidor.guardados(rota, "42"))
            if (o.get("cados_id").getAsString().equals(cados_id)) return o;
        return null;
    }

    /**
     * Inserts one OS row through BDcados and closes the helper. os and os_id both take os_id, the
     * company is 5, and fantasia, site, codsoli and nomesoli are derived from it: OS 7002 gets
     * fantasia "Loja 7002" and nomesoli "Nome7002". fechado "T" marks an OS that Postcados sends,
     * "F" one that stays local.
     */
    private void guardaos(int cados_id, int cadosende_id, int os_id, String fechado) {
        Tabcados t = new Tabcados();
        t.setCados_id(cados_id);
        t.setCadosende_id(cadosende_id);
        t.setOs_id(os_id);
        t.setOs(os_id);
        t.setCondutor_id(42);
        t.setCodempre(5);
        t.setFechado(fechado);
        t.setDataemissa("2024-05-10");
        t.setFantasia("Loja " + os_id);
        t.setSite("site" + os_id);
        t.setCodsoli("C" + os_id);
        t.setNomesoli("Nome" + os_id);
        t.setDesdepto("Depto");
        BDcados b = new BDcados(app);
        b.inserir(t);
        b.fecharTabcados();
    }

    // baixa pelo Getcados; 1003 é a última OS que ele grava
    private void baixar() throws Exception {
        new Getcados(app, null, null, new Clientoauth(app, condutor).getTaboauth(), 0, LINK, LINK, "42");
        assertTrue(espera(() -> conta("cados where cados_id = 1003") == 1));
    }

    // as threads iniciadas terminam e o último diálogo aberto se fecha
    private static boolean terminou(List<Thread> threads) throws Exception {
        // The latest dialog is captured before anything is awaited, so a dialog opened later
        // cannot replace it; because of &&, the dialog is only checked once terminaram reports the
        // threads done.
        Dialog d = ShadowDialog.getLatestDialog();
        return terminaram(threads) && espera(() -> !d.isShowing());
    }

    private Maintelalanctos lista() {
        return Robolectric.buildActivity(Maintelalanctos.class).setup().get();
    }

    /**
     * Clicks row i of the OS list and replays the started intent, so the detail screen gets
     * exactly the extras the list sent; the class check fails at once if another screen was
     * started.
     */
    private Maintelalanctoscompl abre(Maintelalanctos tela, int i) {
        clica(tela.findViewById(R.id.listaos), i);
        Intent it = shadowOf(tela).getNextStartedActivity();
        assertEquals(Maintelalanctoscompl.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(Maintelalanctoscompl.class, it).setup().get();
    }

    /**
     * Same steps as abre for any button: click it, take the next started intent, check its target
     * class and build that activity from the intent.
     */
    private <T extends Activity> T inicia(Activity de, int botao, Class<T> classe) {
        de.findViewById(botao).performClick();
        Intent it = shadowOf(de).getNextStartedActivity();
        assertEquals(classe.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(classe, it).setup().get();
    }

    /**
     * Three bytes are enough, because the tests only count the image rows that are sent and later
     * deleted.
     */
    private static ByteArrayOutputStream imagem() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[] {1, 2, 3}, 0, 3);
        return b;
    }

    /**
     * A down, move and up sequence at growing coordinates gives the drawing view one stroke; every
     * event uses downTime and eventTime 0 and no meta state.
     */
    private static void assina(View quadro) {
        int[][] toques = {{MotionEvent.ACTION_DOWN, 10, 10}, {MotionEvent.ACTION_MOVE, 60, 40}, {MotionEvent.ACTION_UP, 90, 70}};
        for (int[] t : toques) quadro.dispatchTouchEvent(MotionEvent.obtain(0, 0, t[0], t[1], t[2], 0));
    }

    @Test
    public void baixaListaEConcluiASegundaOsComFotoEAssinatura() throws Exception {
        baixar();
        assertEquals(3, conta("cados where condutor_id = 42"));
        Maintelalanctos tela = lista();
        ListView lv = tela.findViewById(R.id.listaos);
        assertEquals(3, lv.getAdapter().getCount());
        // Row 1 is OS 7002, the OS whose local cados_id 1002 this test concludes.
        assertEquals("7002", ((Menulancaos) lv.getAdapter().getItem(1)).getNos1());

        // One photo and one signature are attached to OS 1002 only, so the upload must carry
        // exactly one of each and then delete both.
        Tabcadosfoto foto = new Tabcadosfoto();
        foto.setCados_id(1002);
        foto.setCadosende_id(1);
        foto.setImagem(imagem());
        BDcadosfoto bf = new BDcadosfoto(app);
        bf.inserir(foto);
        bf.fecharTabcadosfoto();
        Tabcadosassi assi = new Tabcadosassi();
        assi.setCados_id(1002);
        assi.setCadosende_id(1);
        assi.setImagem(imagem());
        BDcadosassi ba = new BDcadosassi(app);
        ba.inserir(assi);
        ba.fecharTabcadosassi();

        abre(tela, 0); // a última linha tocada é a 0; a "Conclusão" é a da linha 1
        // The conclusion button is pressed on a view inflated for position 1, and the confirmation
        // is accepted with the positive button.
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.btlistaosconclusao).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The local row disappears once the upload finishes, so its absence is what espera waits
        // for. The posted JSON must be closed (T) and carry the attachments, while 1001 was
        // neither sent nor closed.
        assertTrue(espera(() -> conta("cados where cados_id = 1002") == 0));
        JsonObject os = enviado("osmobiles", "1002");
        assertEquals("T", os.get("fechado").getAsString());
        assertEquals(1, os.getAsJsonArray("fotos").size());
        assertEquals(1, os.getAsJsonArray("assinas").size());
        assertNull(enviado("osmobiles", "1001"));
        assertEquals(0, conta("cadosfoto") + conta("cadosassi"));
        assertEquals("F", valor("select fechado from cados where cados_id = 1001"));

        // After the table is cleared, a second download returns only 2 OSs, because 1002,
        // concluded above, is no longer served.
        executa("delete from cados");
        baixar();
        assertEquals(2, conta("cados"));
        assertEquals(0, conta("cados where cados_id = 1002"));
    }

    @Test
    public void duasOsFechadasSobemJuntasECadaUmaSaiDoAparelho() throws Exception {
        // Two closed OSs on different addresses and one open OS: one Postcados call must send both
        // closed ones, each with its own cadosende_id, and delete them, leaving the open 3003.
        guardaos(3001, 1, 9001, "T");
        guardaos(3002, 2, 9002, "T");
        guardaos(3003, 1, 9003, "F");
        Postcados.FazPostcados(app, null, null, new Clientoauth(app, condutor).getTaboauth(), 0, LINK, "42");
        assertTrue(espera(() -> conta("cados where fechado = 'T'") == 0));
        assertEquals("1", enviado("osmobiles", "3001").get("cadosende_id").getAsString());
        assertEquals("2", enviado("osmobiles", "3002").get("cadosende_id").getAsString());
        assertEquals(1, conta("cados where cados_id = 3003"));
    }

    @Test
    public void sincronizarComLinkRuimTerminaAsThreadsEFechaODialogo() throws Exception {
        // One closed OS, and a port that refuses connections. The download, and the upload started
        // from the list screen, must both let their threads end and close the dialog, and the
        // unsent closed OS must stay on the device.
        guardaos(3001, 1, 9001, "T");
        Maintelalanctos tela = lista();
        assertTrue(terminou(iniciadas(() -> {
            new Getcados(app, null, null, new Clientoauth(app, condutor).getTaboauth(), 0, RUIM, RUIM, "42");
            Postcados.FazPostcados(tela, null, null, new Clientoauth(app, condutor).getTaboauth(), 1, RUIM, "42");
        })));
        assertEquals(1, conta("cados where cados_id = 3001"));
    }

    @Test
    public void baixarAtualizaAOsQueOAparelhoJaTem() throws Exception {
        // OS 1001 is already stored with no destino. The download must update that row in place
        // rather than add a duplicate, so the count stays 1 and destino takes the server's text.
        guardaos(1001, 1, 7001, "F");
        baixar();
        assertEquals(1, conta("cados where cados_id = 1001"));
        assertEquals("Entregar envelope", valor("select destino from cados where cados_id = 1001"));
    }

    @Test
    public void detalheDaSegundaLinhaPulaOsZeroRespeitaFlagsEAbreAsTelas() throws Exception {
        // With osleituraconteudo set to 1 and saved, opening the detail is expected to post the OS
        // on the osstatus route, checked below.
        condutor.setOsleituraconteudo(1);
        new BDcadcondutor(app).Gravar(app, condutor);
        // An OS with os_id 0 must be left out of the list and deleted locally, so of three rows
        // the adapter shows 2.
        guardaos(1000, 1, 0, "F");
        guardaos(1001, 1, 7001, "F");
        guardaos(1002, 1, 7002, "F");
        Maintelalanctos tela = lista();
        assertEquals(2, ((ListView) tela.findViewById(R.id.listaos)).getAdapter().getCount());
        assertEquals(0, conta("cados where os_id = 0"));

        // Row 1 is OS 7002. The date 2024-05-10 shows as 10/05/2024, the site is blank to match
        // camposite 0, and the contact joins nomesoli and desdepto.
        Maintelalanctoscompl compl = abre(tela, 1);
        Menulancaoscompl os = (Menulancaoscompl) ((ListView) compl.findViewById(R.id.listaoscompl)).getAdapter().getItem(0);
        assertEquals("7002", os.getNos());
        assertEquals("10/05/2024", os.getData());
        assertEquals("Loja 7002", os.getEmpresa());
        assertEquals("", os.getSite());
        assertEquals("Nome7002 Depto", os.getContato().trim());
        assertTrue(espera(() -> enviado("osstatus", "1002") != null));

        // Each button of the detail screen must start the screen at the same index in telas.
        int[] botoes = {R.id.btrecebidocompl, R.id.btnomelegivelcompl, R.id.btosobsercompl,
                R.id.btosesperacompl, R.id.btfotocompl, R.id.btassinaturacompl};
        Class<?>[] telas = {Mainrecebido.class, Mainnomelegivel.class, Mainosobser.class,
                Mainosespera.class, Mainprotocolofoto.class, Mainassinatura.class};
        for (int i = 0; i < botoes.length; i++) {
            compl.findViewById(botoes[i]).performClick();
            assertEquals(telas[i].getName(), shadowOf(compl).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void recebidoSimMarcaSoAOsAbertaEFechaATela() throws Exception {
        // Confirming on Mainrecebido must finish the screen, mark recemobile T on 1002 only (the
        // OS opened from the list) and post that OS on the osrece route.
        guardaos(1001, 1, 7001, "F");
        guardaos(1002, 1, 7002, "F");
        Mainrecebido rec = inicia(abre(lista(), 1), R.id.btrecebidocompl, Mainrecebido.class);
        rec.findViewById(R.id.btsimrecebido).performClick();
        assertTrue(rec.isFinishing());
        assertTrue(espera(() -> "T".equals(valor("select recemobile from cados where cados_id = 1002"))));
        assertNotEquals("T", valor("select recemobile from cados where cados_id = 1001"));
        assertNotNull(enviado("osrece", "1002"));
    }

    @Test
    public void recebidoComLinkRuimOuSemRedeFechaODialogo() throws Exception {
        guardaos(1001, 1, 7001, "F");
        lista();
        // The saved link is switched to RUIM. The first round fails to connect and the second runs
        // with no network; each time the click's threads must end and its dialog close, and
        // recemobile must never become T.
        condutor.setLink(RUIM);
        new BDcadcondutor(app).Gravar(app, condutor);
        for (int i = 0; i < 2; i++) {
            if (i == 1) semrede();
            View sim = Robolectric.buildActivity(Mainrecebido.class).setup().get().findViewById(R.id.btsimrecebido);
            assertTrue(terminou(iniciadas(sim::performClick)));
        }
        assertNotEquals("T", valor("select recemobile from cados where cados_id = 1001"));
    }

    @Test
    public void statusComTelaFechaODialogoTambemSemRede() throws Exception {
        // A bare Activity is enough as host for the dialog. The first status reaches the server on
        // osstatus; the second, sent without network, only has to end its threads and close its
        // dialog.
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(terminou(iniciadas(() -> new Gravaosstatus(tela, null, new Clientoauth(app, condutor).getTaboauth(), 1, LINK, "1004", "42"))));
        assertNotNull(enviado("osstatus", "1004"));
        semrede();
        assertTrue(terminou(iniciadas(() -> new Gravaosstatus(tela, null, new Clientoauth(app, condutor).getTaboauth(), 1, LINK, "1005", "42"))));
    }

    @Test
    public void nomeObsEsperaFotoEAssinaturaFicamNaOsAberta() {
        // Each edit screen is opened from the detail of OS 1002 and must write to that row: name,
        // note, wait start, plus one photo row and one signature row tied to OS 7002, while 1001
        // stays untouched.
        guardaos(1001, 1, 7001, "F");
        guardaos(1002, 1, 7002, "F");
        Maintelalanctoscompl compl = abre(lista(), 1);

        Mainnomelegivel nome = inicia(compl, R.id.btnomelegivelcompl, Mainnomelegivel.class);
        ((EditText) nome.findViewById(R.id.etanomelegivel)).setText("Joana");
        nome.findViewById(R.id.btsalvarnome).performClick();
        Mainosobser obs = inicia(compl, R.id.btosobsercompl, Mainosobser.class);
        ((EditText) obs.findViewById(R.id.etaosobser)).setText("Portaria");
        obs.findViewById(R.id.btsalvarosobser).performClick();
        // The wait start is read before and after the save, so either minute is accepted if the
        // clock ticks over in between.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        String antes = hhmm.format(new Date());
        Mainosespera esp = inicia(compl, R.id.btosesperacompl, Mainosespera.class);
        esp.findViewById(R.id.btsalvarosespera).performClick();
        String depois = hhmm.format(new Date());
        Mainprotocolofoto foto = inicia(compl, R.id.btfotocompl, Mainprotocolofoto.class);
        // The camera request is answered with an 8x8 bitmap in the data extra, the form in which a
        // thumbnail capture returns its result.
        foto.findViewById(R.id.btAbrirCamera).performClick();
        shadowOf(foto).receiveResult(shadowOf(foto).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Mainassinatura assi = inicia(compl, R.id.btassinaturacompl, Mainassinatura.class);
        assina(assi.findViewById(R.id.doodleView));
        assi.findViewById(R.id.btsalvarassinar).performClick();
        assertTrue(assi.isFinishing());

        // qhoraespera is expected as 00:00 because the wait was saved straight after it was
        // started.
        assertEquals("Joana|Portaria|00:00", valor("select nomelegivel || '|' || obser || '|' || qhoraespera from cados where cados_id = 1002"));
        String ini = valor("select horaesperaini from cados where cados_id = 1002");
        assertTrue(ini, ini.equals(antes) || ini.equals(depois)); // relógio de 24 horas
        assertEquals("7002", valor("select os_id from cadosfoto where cados_id = 1002 and length(imagem) > 0"));
        assertEquals("7002", valor("select os_id from cadosassi where cados_id = 1002 and length(imagem) > 0"));
        assertEquals(2, conta("cadosfoto") + conta("cadosassi"));
        // coalesce gives null only when all three columns of 1001 are null, so any stray write to
        // that row fails the test.
        assertNull(valor("select coalesce(nomelegivel, obser, horaesperaini) from cados where cados_id = 1001"));
    }

    @Test
    public void assinaturaDeEntregaVaiParaCadentregaassi() {
        // Maintelalancten keeps its selection in static fields, so "1" and "501" are placed at
        // index 0 of its two lists before the delivery signature screen opens. The signature must
        // land in cadentregaassi, never in cadosassi.
        Maintelalancten.iitemsele = 0;
        Maintelalancten.tsidcadentrega.clear();
        Maintelalancten.tsidcadentrega.add("1");
        Maintelalancten.tscadentregaid_id.clear();
        Maintelalancten.tscadentregaid_id.add("501");
        Mainassinaturaen assi = Robolectric.buildActivity(Mainassinaturaen.class).setup().get();
        assina(assi.findViewById(R.id.doodleView));
        assi.findViewById(R.id.btsalvarassinaren).performClick();
        assertEquals("501", valor("select cadentrega_id from cadentregaassi where length(imagem) > 0"));
        assertEquals(0, conta("cadosassi"));
    }
}

/*
 * Robolectric tests of the delivery flow, run end to end against the local test server from
 * Testebase. They cover download into cadentrega, listing and search, delivered and absent
 * confirmations, photo and signature capture, upload, and map points. Each test restarts and seeds
 * the server. Most tests then go through lista(), which downloads three deliveries for driver 42
 * and opens Maintelalancten. Background work is awaited with espera, polling SQL through valor,
 * and uploads are checked through servidor.guardados, which returns the JSON bodies the server
 * received for a path and driver.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.entrega.Getentrega;
import br.pelbero.terminal.motoboy.entrega.Postentrega;
import br.pelbero.terminal.motoboy.entrega.Tabcadentregagps;
import br.pelbero.terminal.motoboy.menuentrega.Menulancaentrega;
import br.pelbero.terminal.motoboy.menuentrega.MenulancaentregaAdapter;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntregaTest extends Testebase {

    // um servidor por teste: o servidor deixa de servir as entregas que recebeu
    @Before
    public void reinicia() throws Exception {
        servidor.parar();
        iniciar();
        // Every later query and server lookup in this class uses driver id 42, matching this
        // setup.
        prepara("42", "42");
    }

    // como Maintelaservicos "Atualizar": link e condutor do cadcondutor
    private void baixa() {
        // Passes null for the view and GPS and 0 for imostratela; the constructor returns as soon
        // as its thread starts, so callers must wait for the rows themselves.
        new Getentrega(app, null, null, new Clientoauth(app, condutor).getTaboauth(), 0, condutor.getLink(), condutor.getLink(), "42");
    }

    private void baixou() throws Exception {
        baixa();
        // Getentrega writes on its own thread, so the row count is polled until it reaches three
        // instead of being checked once.
        assertTrue(espera(() -> "3".equals(valor("select count(*) from cadentrega where condutor_id = 42"))));
    }

    private Maintelalancten lista() throws Exception {
        baixou();
        // The screen is built only after the rows exist, so its list shows the downloaded data.
        return Robolectric.buildActivity(Maintelalancten.class).setup().get();
    }

    private View linha(Activity tela, int pos) {
        ListView lv = tela.findViewById(R.id.listaentrega);
        // Builds the row view straight from the adapter, so buttons inside a given row can be
        // clicked without scrolling or a layout pass.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private void toca(Activity tela, int pos) {
        clica(tela.findViewById(R.id.listaentrega), pos);
    }

    private <T extends Activity> T segue(Activity tela, Class<T> proxima) {
        // Fails unless the screen started the expected activity, then launches that activity with
        // the same Intent so it receives the extras the screen put there.
        Intent i = shadowOf(tela).getNextStartedActivity();
        assertEquals(proxima.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(proxima, i).setup().get();
    }

    private void confirma(Activity tela, int botao) {
        tela.findViewById(botao).performClick();
        // Clicks the button that opens the confirmation dialog, presses its positive button, then
        // idles the main looper so posted work runs before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject guardado(String cadentrega_id) {
        // Returns the first body the server received for driver 42 whose cadentrega_id matches, or
        // null if there is none.
        for (JsonObject o : servidor.guardados("entregamobiles", "42")) {
            if (o.get("cadentrega_id").getAsString().equals(cadentrega_id)) return o;
        }
        return null;
    }

    @Test
    public void baixaGravaEAtualizaSemDuplicarNemDesfazerOQueOAppMarcou() throws Exception {
        baixou();
        assertEquals("Carlos Souza|3101|-23.5489|2024-05-10",
                valor("select cliente||'|'||refere||'|'||latitude||'|'||data from cadentrega where cadentrega_id = 501"));
        // Marks 501 as changed in the app and edits 502 locally, then downloads again. The second
        // download must restore 502's cliente but keep its supervisor, leave 501's mobile and
        // status as set, and add no rows.
        executa("update cadentrega set mobile = 'T', status = 2 where cadentrega_id = 501");
        executa("update cadentrega set supervisor = 'Rui', cliente = 'x' where cadentrega_id = 502");
        baixa();
        // 502's cliente returning to the server value is the sign that the second download has
        // been stored.
        assertTrue(espera(() -> "Beatriz Lima".equals(valor("select cliente from cadentrega where cadentrega_id = 502"))));
        assertEquals("3", valor("select count(*) from cadentrega"));
        assertEquals("Rui", valor("select supervisor from cadentrega where cadentrega_id = 502"));
        assertEquals("T2", valor("select mobile||status from cadentrega where cadentrega_id = 501"));
    }

    @Test
    public void entregaQueNaoSobeNaoPrendeAThread() throws Exception {
        baixou();
        executa("update cadentrega set mobile = 'T', status = 2 where cadentrega_id = 501");
        // The address points at port 1 on the loopback, where no server listens, so the upload
        // cannot succeed; the test requires the threads started during the call to finish anyway.
        assertTrue(terminaram(iniciadas(() -> Postentrega.Fazpostentrega(app, null, null,
                new Clientoauth(app, condutor).getTaboauth(), 0, "https://127.0.0.1:1/", "42"))));
        // A failed upload must neither delete nor unmark the row, so it stays pending.
        assertEquals("T", valor("select mobile from cadentrega where cadentrega_id = 501"));
    }

    @Test
    public void listaMostraPesquisaEAbreODetalheDaLinhaTocada() throws Exception {
        baixou();
        // sem cadentrega_id e ordenada primeiro: a lista a apaga sem deslocar as posições
        executa("insert into cadentrega (condutor_id, cadentrega_id, latitude) values (42, 0, -99)");
        Maintelalancten tela = Robolectric.buildActivity(Maintelalancten.class).setup().get();
        ListView lv = tela.findViewById(R.id.listaentrega);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("Qtde: 3", ((TextView) tela.findViewById(R.id.tvqtdelista)).getText().toString());
        // The static id list must stay aligned with the adapter position by position after the row
        // with no cadentrega_id was dropped.
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(((Menulancaentrega) lv.getAdapter().getItem(i)).getId()), Maintelalancten.tsidcadentrega.get(i));
        }
        ((Spinner) tela.findViewById(R.id.spinner01)).setSelection(2);
        ((EditText) tela.findViewById(R.id.etpesquisalog)).setText("Beatriz");
        // With spinner option 2 and the text Beatriz, one of the three rows remains, and the count
        // label follows the filter.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Qtde: 1", ((TextView) tela.findViewById(R.id.tvqtdelista)).getText().toString());
        // Tapping position 0 of the filtered list must open Beatriz Lima's detail, not the detail
        // of the first unfiltered row.
        toca(tela, 0);
        Maintelalanctencompl compl = segue(tela, Maintelalanctencompl.class);
        ListView lc = compl.findViewById(R.id.listaentregacompl);
        View detalhe = lc.getAdapter().getView(0, null, lc);
        assertEquals("Beatriz Lima", ((TextView) detalhe.findViewById(R.id.clienteenco1)).getText().toString());
        assertEquals("Av. Brasil, 2000", ((TextView) detalhe.findViewById(R.id.endeenco1)).getText().toString());
    }

    @Test
    public void entregueEAusenteChegamAoServidorESaemDaBase() throws Exception {
        Maintelalancten tela = lista();
        String id0 = Maintelalancten.tscadentregaid_id.get(0), id1 = Maintelalancten.tscadentregaid_id.get(1);
        // Delivered through the row shortcut with a receiver name; the row leaves the table only
        // after the server confirms it, hence the wait.
        linha(tela, 0).findViewById(R.id.btatalhoenentregue).performClick();
        Mainatalhoentregue entregue = segue(tela, Mainatalhoentregue.class);
        ((EditText) entregue.findViewById(R.id.etennomelegivel)).setText("Joana");
        confirma(entregue, R.id.btenconfirmaentrega);
        assertTrue(espera(() -> valor("select _id from cadentrega where cadentrega_id = " + id0) == null));
        linha(tela, 1).findViewById(R.id.btatalhoausente).performClick();
        Mainatalhoausente ausente = segue(tela, Mainatalhoausente.class);
        ((EditText) ausente.findViewById(R.id.etenobser)).setText("Portão fechado");
        confirma(ausente, R.id.btenconfirmaausente);
        assertTrue(espera(() -> valor("select _id from cadentrega where cadentrega_id = " + id1) == null));
        // Exactly two bodies reached the server, status 2 with quemrecebeu for the delivered one
        // and status 3 with obser for the absent one, and one of the three rows remains.
        assertEquals(2, servidor.guardados("entregamobiles", "42").size());
        assertEquals("2", guardado(id0).get("status").getAsString());
        assertEquals("Joana", guardado(id0).get("quemrecebeu").getAsString());
        assertEquals("3", guardado(id1).get("status").getAsString());
        assertEquals("Portão fechado", guardado(id1).get("obser").getAsString());
        assertEquals("1", valor("select count(*) from cadentrega"));
    }

    @Test
    public void entregueSemQuemRecebeuERecusadoENadaSeEnvia() throws Exception {
        Maintelalancten tela = lista();
        toca(tela, 0);
        Maintelalanctencompl compl = segue(tela, Maintelalanctencompl.class);
        compl.findViewById(R.id.btennomeobser).performClick();
        Mainennomeobser nome = segue(compl, Mainennomeobser.class);
        ((EditText) nome.findViewById(R.id.etennomelegivel)).setText("Ana");
        nome.findViewById(R.id.btennomeobsersalvar).performClick();
        // The name saved from the detail screen lands in supervisor of the tapped row, found by
        // its local _id.
        assertEquals("Ana", valor("select supervisor from cadentrega where _id = " + Maintelalancten.tsidcadentrega.get(0)));
        // o atalho da linha 1 mostra o nome dessa linha, não o da linha tocada antes
        linha(tela, 1).findViewById(R.id.btatalhoenentregue).performClick();
        Mainatalhoentregue entregue = segue(tela, Mainatalhoentregue.class);
        // The row 1 shortcut opens with an empty name even though row 0 already has one saved.
        assertEquals("", ((EditText) entregue.findViewById(R.id.etennomelegivel)).getText().toString());
        confirma(entregue, R.id.btenconfirmaentrega);
        // Confirming delivered with no receiver shows this toast, keeps the screen open, and marks
        // nothing, so the server receives nothing.
        assertEquals("É obrigatório o preenchimento do Campo Quem Recebeu, para informar Entregue", ShadowToast.getTextOfLatestToast());
        assertFalse(entregue.isFinishing()); // o diálogo fica sobre a tela, para corrigir o nome
        assertEquals("0", valor("select count(*) from cadentrega where mobile = 'T'"));
        assertTrue(servidor.guardados("entregamobiles", "42").isEmpty());
    }

    @Test
    public void fazentregueDaListaFechaATela() throws Exception {
        Maintelalancten tela = lista();
        // Every row gets a receiver name first, so the delivered action passes its required-field
        // check.
        executa("update cadentrega set supervisor = 'Ana'");
        // Selects position 0 through the static index, then calls fazentregue directly on the
        // adapter instead of tapping a row.
        Maintelalancten.iitemsele = 0;
        ListView lv = tela.findViewById(R.id.listaentrega);
        ((MenulancaentregaAdapter) lv.getAdapter()).fazentregue(tela);
        assertTrue(tela.isFinishing());
        // The list screen closes at once while the upload finishes in the background, hence the
        // wait for one received body.
        assertTrue(espera(() -> servidor.guardados("entregamobiles", "42").size() == 1));
    }

    @Test
    public void ausenteSemObservacaoObrigatoriaNaoMarcaNemFechaATela() throws Exception {
        Maintelalancten tela = lista();
        linha(tela, 1).findViewById(R.id.btatalhoausente).performClick();
        Mainatalhoausente ausente = segue(tela, Mainatalhoausente.class);
        ((EditText) ausente.findViewById(R.id.etenobser)).setText("");
        confirma(ausente, R.id.btenconfirmaausente);
        // An empty observation blocks the absent action: nothing is marked, a message is shown,
        // and the screen stays open.
        assertEquals("0", valor("select count(*) from cadentrega where mobile = 'T'"));
        assertEquals("É obrigatório o preenchimento do Campo Observação, para informar Ausência", mensagem());
        assertFalse(ausente.isFinishing());
    }

    @Test
    public void fotoEAssinaturaDoDetalheViajamComAEntrega() throws Exception {
        Maintelalancten tela = lista();
        String id1 = Maintelalancten.tscadentregaid_id.get(1);
        ShadowEnvironment.addExternalDir("externo"); // Verificaexternal lê o primeiro
        toca(tela, 1);
        Maintelalanctencompl compl = segue(tela, Maintelalanctencompl.class);
        compl.findViewById(R.id.btenfoto).performClick();
        Mainprotocolofotoen foto = segue(compl, Mainprotocolofotoen.class);
        foto.findViewById(R.id.btAbrirCamera).performClick();
        Intent camera = shadowOf(foto).getNextStartedActivity();
        Uri saida = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // a câmera grava no arquivo que o FileProvider nomeou
        File arquivo = new File(foto.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saida.getLastPathSegment());
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", arquivo); // o tamanho que a tela pede
        // Returning RESULT_OK makes the screen load the written file, and the assertion checks
        // that the displayed bitmap has not been recycled.
        shadowOf(foto).receiveResult(camera, Activity.RESULT_OK, null);
        assertFalse(((BitmapDrawable) ((ImageView) foto.findViewById(R.id.imagem)).getDrawable()).getBitmap().isRecycled());
        compl.findViewById(R.id.btenassinatura).performClick();
        // Saving the signature screen as opened, with no drawing, still stores one signature row.
        segue(compl, Mainassinaturaen.class).findViewById(R.id.btsalvarassinaren).performClick();
        // One photo and one signature are linked to the delivery at position 1 before it is sent.
        assertEquals("1", valor("select count(*) from cadentregafoto where cadentrega_id = " + id1));
        assertEquals("1", valor("select count(*) from cadentregaassi where cadentrega_id = " + id1));
        compl.findViewById(R.id.btenausente).performClick();
        Mainatalhoausente ausente = segue(compl, Mainatalhoausente.class);
        ((EditText) ausente.findViewById(R.id.etenobser)).setText("Deixado na portaria");
        confirma(ausente, R.id.btenconfirmaausente);
        // Waiting for the photo table to empty marks the end of the upload; the body the server
        // received must then carry counts of 1 and non-empty image strings in both arrays.
        assertTrue(espera(() -> "0".equals(valor("select count(*) from cadentregafoto"))));
        assertEquals("0", valor("select count(*) from cadentregaassi"));
        JsonObject enviado = guardado(id1);
        assertEquals(1, servidor.guardados("entregamobiles", "42").size());
        assertEquals("1", enviado.get("qtdefoto").getAsString());
        assertEquals("1", enviado.get("qtdeassi").getAsString());
        assertTrue(enviado.getAsJsonArray("fotos").get(0).getAsJsonObject().get("imagem").getAsString().length() > 0);
        assertTrue(enviado.getAsJsonArray("assinas").get(0).getAsJsonObject().get("imagem").getAsString().length() > 0);
    }

    @Test
    public void mapaRecebeSoAsEntregasComCoordenadas() throws Exception {
        Maintelalancten tela = lista();
        tela.findViewById(R.id.btmaparotaen).performClick();
        List<Tabcadentregagps> pontos = segue(tela, Mainmaparotaen.class).getListamapa();
        // Only two of the three downloaded deliveries have coordinates, so the map receives two
        // points, and the first point's description joins reference, client and address.
        assertEquals(2, pontos.size());
        assertEquals(-23.5489, pontos.get(0).getLatitude(), 1e-9);
        assertEquals(-46.6388, pontos.get(0).getLongitude(), 1e-9);
        assertEquals("3101 Carlos Souza Rua das Flores, 100", pontos.get(0).getDescricao());
        assertEquals(-23.5700, pontos.get(1).getLatitude(), 1e-9);
    }
}

/*
 * Robolectric tests of the monthly report. The filter screen picks year 2024, month 05 and a
 * model. Clicking the button is expected to close that screen and start Mainrelafunciotela, whose
 * ListView is then checked cell by cell against the relafuncio rows the server returns for driver
 * 42. A third test checks that driver 43 is refused at the menu and no screen is started.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.relafuncio.ImprelafuncioAdapter;
import br.pelbero.terminal.motoboy.relafuncio.ImprelafuncioAdapter02;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelatorioTest extends Testebase {

    // pede o relatorio de 05/2024 no modelo dado e devolve a lista da tela que abre
    private ListView relatorio(int imodelo) throws Exception {
        // Preparation happens here, not in a @Before, because the refusal test prepares driver 43
        // instead.
        prepara("42", "42");
        Maintelarelafuncio tela = Robolectric.buildActivity(Maintelarelafuncio.class).setup().get();
        Spinner ano = tela.findViewById(R.id.spinnerano01);
        // The year is found by its text rather than by a fixed position. If "2024" is absent, the
        // spinner keeps its default selection.
        for (int i = 0; i < ano.getCount(); i++) {
            if (ano.getItemAtPosition(i).equals("2024")) ano.setSelection(i);
        }
        ((Spinner) tela.findViewById(R.id.spinnermes01)).setSelection(4);
        ((Spinner) tela.findViewById(R.id.spinmodelorelafuncio)).setSelection(imodelo);
        // The request runs in the background and the filter screen is expected to finish once the
        // data has arrived, so its finishing is polled rather than asserted at once.
        tela.findViewById(R.id.btimrelafuncio).performClick();
        assertTrue(espera(() -> tela.isFinishing()));
        // The intent the filter screen started is reused to build the list screen, so whatever
        // extras it carries reach Mainrelafunciotela.
        Mainrelafunciotela lista = Robolectric.buildActivity(Mainrelafunciotela.class, shadowOf(tela).getNextStartedActivity()).setup().get();
        return lista.findViewById(R.id.lv);
    }

    private String celula(ListView lv, int linha, int id) {
        // Builds a fresh row view with a null convertView and reads the TextView with the given
        // id. This throws if that row's layout lacks the id.
        return ((TextView) lv.getAdapter().getView(linha, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void modelo01MostraLinhasETotais() throws Exception {
        ListView lv = relatorio(0);
        assertTrue(lv.getAdapter() instanceof ImprelafuncioAdapter);
        assertEquals(7, lv.getAdapter().getCount()); // cabecalho, 3 linhas, credito, debito, resultado
        assertEquals("10/05/2024", celula(lv, 1, R.id.relafunciodata));
        assertEquals("5530", celula(lv, 2, R.id.relafuncionumero));
        // Row 1 is the first data line after the header.
        assertEquals("12.5", celula(lv, 1, R.id.relafunciokm));
        // The credit total line holds count 3 and value 37.50. The debit line below holds 1 and
        // 5.00.
        assertEquals("3", celula(lv, 4, R.id.relafuncioqtde));
        assertEquals("37.50", celula(lv, 4, R.id.relafunciovalor));
        assertEquals("1", celula(lv, 5, R.id.relafuncioqtde));
        assertEquals("5.00", celula(lv, 5, R.id.relafunciovalor));
        assertEquals("Resultado:", celula(lv, 6, R.id.relafunciodata));
        // 32.50 is credit minus debit: 37.50 − 5.00.
        assertEquals("32.50", celula(lv, 6, R.id.relafunciovalor));
        // 19.5 is the km summed over the three lines, 12.5 of which comes from row 1.
        assertEquals("19.5", celula(lv, 6, R.id.relafunciokm));
    }

    @Test
    public void modelo02MostraClienteNasLinhasEQtdeNosTotais() throws Exception {
        // Position 1 of the model spinner selects model 02, which uses its own adapter.
        ListView lv = relatorio(1);
        assertTrue(lv.getAdapter() instanceof ImprelafuncioAdapter02);
        assertEquals(" Cliente ", celula(lv, 0, R.id.relafunciocliente));
        assertEquals("Loja Centro", celula(lv, 1, R.id.relafunciocliente));
        // In model 02 the credit total's count of 3 appears in the cliente column rather than in a
        // qty column.
        assertEquals("3", celula(lv, 4, R.id.relafunciocliente));
        assertEquals("32.50", celula(lv, 6, R.id.relafunciovalor));
    }

    @Test
    public void condutorSemRelatorioappNaoAbre() throws Exception {
        // Driver 43 is written under its own id. The test expects it to lack report access.
        prepara("43", "43");
        Maintelaservicos activity = Robolectric.buildActivity(Maintelaservicos.class).setup().get();
        menu(activity, R.id.menu_servrela);
        assertEquals("Sem acesso ao relatório", mensagem());
        // No activity may have been started, so the next started intent must be null.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

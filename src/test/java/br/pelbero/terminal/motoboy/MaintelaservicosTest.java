/*
 * Checks the services menu screen for condutor 42, which Testebase sets up with prepara. The test
 * covers the toolbar title, the seven drawer items, the e-mail in the drawer header and the five
 * rows of the main list. Each list row is clicked in turn: the first three open screens, Atualizar
 * downloads the OS records and Desligar closes the screen and notifies the server. The location
 * drawer item must only show a policy notice and record nothing.
 */
package br.pelbero.terminal.motoboy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.privado.BDcadprivado;
import br.pelbero.terminal.motoboy.privado.Tabcadprivado;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// with Conscrypt installed, the JDK's TLS (server and app) fails to initialise
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MaintelaservicosTest extends Testebase {

    private Maintelaservicos activity;
    private NavigationView nav;

    /**
     * Runs before each test, so every test gets a fresh activity; nav is looked up once because
     * the tests reach the drawer menu through it.
     */
    @Before
    public void abre() throws Exception {
        prepara("42", "42");
        activity = Robolectric.buildActivity(Maintelaservicos.class).setup().get();
        nav = activity.findViewById(R.id.navheader_telaservicos);
    }

    @Test
    public void mostraToolbarGavetaEmailELista() {
        assertEquals("Serviços", ((Toolbar) activity.findViewById(R.id.toolbartelaservicos)).getTitle().toString());
        Menu menu = nav.getMenu();
        assertEquals(7, menu.size());
        // Together with the size check above, this confirms the drawer holds exactly these seven
        // ids.
        for (int id : new int[] {R.id.menu_servos, R.id.menu_servfila, R.id.menu_servlogis, R.id.menu_servatualiza,
                R.id.menu_localizacao, R.id.menu_servrela, R.id.menu_servdesliga}) {
            assertNotNull(menu.findItem(id));
        }
        assertEquals("motoboy@exemplo.com.br", ((TextView) nav.getHeaderView(0).findViewById(R.id.txtsernavemail)).getText().toString());
        ListView lv = activity.findViewById(R.id.lv);
        String[] titulos = {"OS", "Logística", "Relatório", "Atualizar", "Desligar"};
        assertEquals(titulos.length, lv.getAdapter().getCount());
        for (int i = 0; i < titulos.length; i++) {
            // getView with a null convertView inflates each row afresh, so the titles come from
            // the adapter's data and not from recycled views.
            TextView titulo = lv.getAdapter().getView(i, null, lv).findViewById(R.id.titulo1);
            assertEquals(titulos[i], titulo.getText().toString());
        }
    }

    @Test
    public void cadaItemDaListaFazOQueOSwitchDiz() throws Exception {
        ListView lv = activity.findViewById(R.id.lv);
        // Positions 0 to 2 each start a screen, in the same order as the titles OS, Logística and
        // Relatório.
        Class<?>[] telas = {Maintelalanctos.class, Maintelalancten.class, Maintelarelafuncio.class};
        for (int i = 0; i < telas.length; i++) {
            clica(lv, i);
            assertTrue(iniciou(activity, telas[i]));
        }
        // Position 3 (Atualizar) shows a toast at once, while the three OS rows the test server
        // holds for condutor 42 arrive later, hence espera.
        clica(lv, 3);
        assertEquals("Atualização os Dados... ", ShadowToast.getTextOfLatestToast());
        assertTrue(espera(() -> conta("cados where condutor_id = 42") == 3));
        // Position 4 (Desligar) finishes the screen and makes a shutdown post for condutor 42 that
        // the server keeps under the route desliga.
        clica(lv, 4);
        assertTrue(activity.isFinishing());
        assertTrue(espera(() -> !servidor.guardados("desliga", "42").isEmpty()));
    }

    @Test
    public void localizacaoMostraAvisoSemGravar() {
        // The drawer callback is called directly instead of through a click, and idling the looper
        // lets the dialog appear before it is read.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.menu_localizacao));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Requisitos da Política", shadowOf(dialogo).getTitle().toString());
        // Confirming the notice must leave the stored consent option at 0, so this path never
        // records consent.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, new BDcadprivado(activity).Consultar(new Tabcadprivado()).getOpcao());
    }
}

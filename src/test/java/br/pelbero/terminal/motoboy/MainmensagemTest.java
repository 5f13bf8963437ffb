/*
 * Tests the consent screen Mainmensagem. The screen shows a notice about what the app collects.
 * Accepting saves option 2 through BDcadprivado and forwards to MainPrincipal. Refusing shows a
 * warning that closes the screen without saving. The stored consent makes the next launch forward
 * at once, and the camera permission is requested again when the rationale flag marks an earlier
 * denial.
 */
package br.pelbero.terminal.motoboy;

import static br.pelbero.terminal.motoboy.Testebase.iniciou;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import br.pelbero.terminal.motoboy.privado.BDcadprivado;
import br.pelbero.terminal.motoboy.privado.Tabcadprivado;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainmensagemTest {

    @Before
    public void armazenamento() {
        // Verificaexternal reads the first external dir, which Robolectric leaves empty
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * Reads the consent option back through BDcadprivado; the tests expect 0 when nothing was
     * saved and 2 after acceptance.
     */
    private int opcaogravada() {
        return new BDcadprivado(RuntimeEnvironment.getApplication()).Consultar(new Tabcadprivado()).getOpcao();
    }

    @Test
    public void simGravaConsentimentoEAbreMainPrincipalDaiEmDiante() {
        Mainmensagem activity = Robolectric.buildActivity(Mainmensagem.class).setup().get();
        String texto = ((EditText) activity.findViewById(R.id.etobservacao)).getText().toString();
        // The notice text embeds the app name from resources, so the expected text is built with
        // getString instead of a fixed literal.
        assertTrue(texto.contains("O App " + activity.getString(R.string.app_name) + " COLETA"));

        activity.findViewById(R.id.btmensasim).performClick();
        assertEquals(2, opcaogravada());
        assertTrue(activity.isFinishing());
        assertTrue(iniciou(activity, MainPrincipal.class));

        // With option 2 stored, a new launch must finish during setup and start MainPrincipal
        // again, without waiting for the notice.
        Mainmensagem depois = Robolectric.buildActivity(Mainmensagem.class).setup().get();
        assertTrue(depois.isFinishing());
        assertTrue(iniciou(depois, MainPrincipal.class));
    }

    @Test
    public void naoFechaSemGravarNemAbrir() {
        Mainmensagem activity = Robolectric.buildActivity(Mainmensagem.class).setup().get();
        activity.findViewById(R.id.btmensanao).performClick();
        assertFalse(activity.isFinishing()); // a tela fica até o OK do aviso
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(aviso).getMessage().toString().contains("Não poderá ser executado"));
        // Only the neutral OK button of the warning finishes the activity; idling the main looper
        // runs the work posted by the click before isFinishing is checked.
        aviso.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(iniciou(activity, MainPrincipal.class));
        assertEquals(0, opcaogravada());
    }

    @Test
    public void cameraNegadaUmaVezEPedidaDeNovo() {
        // Setting the camera rationale to true mimics an earlier denial; the screen must still
        // request the camera, and only the camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Mainmensagem activity = Robolectric.buildActivity(Mainmensagem.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}

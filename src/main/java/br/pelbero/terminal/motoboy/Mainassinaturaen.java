/*
 * Signature screen for the delivery selected in Maintelalancten. onCreate reads the delivery ids
 * at index iitemsele from that class's static lists. The save button stores the drawing through
 * pintandoassi.saveImage in mode 1 with the current coordinates and then closes the screen; the
 * clear button wipes the drawing.
 */
package br.pelbero.terminal.motoboy;

import android.app.Dialog;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.gps.Gpsnovo;

import java.util.concurrent.atomic.AtomicBoolean;

public class Mainassinaturaen extends AppCompatActivity {
    // stup of the view
    private pintandoassi pintandoassi;
    private float acceleration;
    private float currentAcceleration;

    private Gpsnovo gpsnovo;

    private float lastAcceleration;
    private SensorManager sensorManager;

    private Toolbar toolbar;
    private static final int COLOR_MENU_ID = Menu.FIRST;
    private static final int WIDTH_MENU_ID = Menu.FIRST + 1;
    private static final int ERASE_MENU_ID = Menu.FIRST + 2;
    private static final int CLEAR_MENU_ID = Menu.FIRST + 3;
    private static final int SAVE_MENU_ID = Menu.FIRST + 4;
    private Button btsalvarassinar;
    private Button btlimpaassinar;

    private static final int ACCELERATION_THRESHOLD = 15000;
    private AtomicBoolean dialogIsVisible = new AtomicBoolean();



    private Dialog currentDialog;

    private String scadentregaid = "";
    private String scadentrega_id ="";
    /**
     * Fixed at "1" and never reassigned, so every delivery signature is saved with that company
     * code.
     */
    private String scodempre = "1";



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_assinaturaen);
        // CRIA O NOVO OBJETO GPS
        try {
            // A failed construction leaves gpsnovo null, and saves then use 0 and 0 as
            // coordinates.
            gpsnovo = new Gpsnovo(this);
        } catch (Exception ex) {
        }

        // get the View
        pintandoassi = (pintandoassi) findViewById(R.id.doodleView);

        // Inicia as variaveis da aceleraodoe
        acceleration = 0.00f;

        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;


        //Recebo os dados dados de entrega.
        int iselecionado = Maintelalancten.iitemsele;
        scadentregaid = Maintelalancten.tsidcadentrega.get(iselecionado);
        // Both ids come from the same index, but only scadentrega_id is passed to the save.
        scadentrega_id = Maintelalancten.tscadentregaid_id.get(iselecionado);




        // This layout's buttons have their own ids ending in en, separate from the cados screen's.
        btsalvarassinar = (Button) findViewById(R.id.btsalvarassinaren);
        btlimpaassinar = (Button) findViewById(R.id.btlimpaassinaren);


        btsalvarassinar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                double ddlatitu = 0;
                double   ddlongitu = 0;
                if (gpsnovo != null) {
                    ddlatitu = gpsnovo.getLatitude();
                    ddlongitu = gpsnovo.getLongitude();

                }
                   // Mode 1 with empty cados ids; scadentrega_id goes in the slot where the cados
                   // screen passes os_id. There is no try here, so if saveImage throws, finish
                   // below is skipped and the screen stays open.
                   pintandoassi.saveImage(1, "", "", scodempre, scadentrega_id, ddlatitu, ddlongitu);
                 try {
                     finish();
                 } catch (Exception ex) {
                 }


            }
        });

        btlimpaassinar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Clears the drawing only; the loaded ids stay for the next save.
                pintandoassi.clear();

            }
        });


    }// onCreate




    @Override
    protected void onPause() {
        super.onPause();
    }





}

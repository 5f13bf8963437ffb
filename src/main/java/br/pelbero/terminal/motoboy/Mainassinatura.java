/*
 * Screen that captures a signature for the cados item selected in Maintelalanctos. onCreate reads
 * that item's four ids from Maintelalanctos' static lists at index iitemsele. The save button
 * stores the drawing through pintandoassi.saveImage in mode 0, with those ids and the current
 * coordinates, and then closes the screen; the clear button wipes the drawing.
 */
package br.pelbero.terminal.motoboy;

import android.app.Dialog;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import br.pelbero.terminal.motoboy.gps.Gpsnovo;

import java.util.concurrent.atomic.AtomicBoolean;

public class Mainassinatura extends AppCompatActivity {
    // stup of the view
    private pintandoassi pintandoassi;
    private float acceleration;
    private float currentAcceleration;

    private Gpsnovo gpsnovo;

    private float lastAcceleration;
    private SensorManager sensorManager;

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

    private String scodempre = "";
    private String sos_id = "";
    private String scados_id ="";
    private String scadosende_id = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_assinatura);
        // CRIA O NOVO OBJETO GPS
        try {
            // If Gpsnovo cannot be built, the field stays null and saves use 0 and 0 as
            // coordinates.
            gpsnovo = new Gpsnovo(this);
        } catch (Exception ex) {
        }

        // get the View
        pintandoassi = (pintandoassi) findViewById(R.id.doodleView);

        // Inicia as variaveis da aceleraodoe
        acceleration = 0.00f;

        // Both readings start at SensorManager.GRAVITY_EARTH, standard gravity of about 9.81 m/s².
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;



        //Recebo os dados
        scados_id = Maintelalanctos.tscados_id.get(Maintelalanctos.iitemsele);
        // All four lists are read at the same index, so they must be filled in step for iitemsele
        // to name the same item in each.
        scadosende_id = Maintelalanctos.tscadosende_id.get(Maintelalanctos.iitemsele);
        scodempre = Maintelalanctos.tscodempre.get(Maintelalanctos.iitemsele);
        sos_id = Maintelalanctos.tsos_id.get(Maintelalanctos.iitemsele);

        btsalvarassinar = (Button) findViewById(R.id.btsalvarassinar);
        btlimpaassinar = (Button) findViewById(R.id.btlimpaassinar);


        btsalvarassinar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                double ddlatitu = 0;
                double   ddlongitu = 0;
                if (gpsnovo != null) {
                    ddlatitu = gpsnovo.getLatitude();
                    ddlongitu = gpsnovo.getLongitude();

                }
                try {
                    // The leading 0 selects the cados form of the save; the ids are passed as the
                    // strings read in onCreate.
                    pintandoassi.saveImage(0, scados_id, scadosende_id, scodempre, sos_id, ddlatitu, ddlongitu);

                } finally {
                 try {
                     // finish sits in a finally, so the screen closes even when saveImage throws,
                     // and the exception still reaches the click handler afterwards.
                     finish();
                 } catch (Exception ex) {
                 }
                 }

            }
        });

        btlimpaassinar.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Only the drawing is cleared; the ids and GPS object stay as they are.
                pintandoassi.clear();

            }
        });


    }// onCreate




    @Override
    protected void onPause() {
        super.onPause();
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

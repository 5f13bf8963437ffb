/*
 * Lets the user photograph the item selected on another screen and stores the picture, with a GPS
 * position, in the local photo table. onCreate copies four ids from the static lists of
 * Maintelalanctos at the shared index iitemsele and wires the camera button, which starts the
 * system camera with request code 0. The camera result comes back to onActivityResult, which shows
 * the bitmap, compresses it to JPEG and, with coordinates from Gpsnovo, inserts a Tabcadosfoto row
 * through BDcadosfoto. The selection in Maintelalanctos must exist when this screen opens, because
 * the ids are read only once, in onCreate.
 */
package br.pelbero.terminal.motoboy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.cados.BDcadosfoto;
import br.pelbero.terminal.motoboy.cados.Tabcadosfoto;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.logerro.Logerro;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Mainprotocolofoto extends AppCompatActivity {

    private Toolbar toolbar;
    private File file;
    private String scodempre = "";
    private String sos_id    = "";
    private String scados_id = "";
    private String scadosende_id = "";

    /**
     * Stays null when its constructor throws; the GPS reads in onActivityResult check for that and
     * then keep 0.0 coordinates.
     */
    private Gpsnovo gpsnovo;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_protocolofoto);

        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitle("Fotos");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        try {
            gpsnovo = new Gpsnovo(this);
        } catch (Exception e5) {

        }
        // If a list or the index is not usable, the exception is swallowed and the ids keep their
        // empty defaults.
        try {
           scados_id = Maintelalanctos.tscados_id.get(Maintelalanctos.iitemsele);
           scadosende_id = Maintelalanctos.tscadosende_id.get(Maintelalanctos.iitemsele);
           scodempre = Maintelalanctos.tscodempre.get(Maintelalanctos.iitemsele);
           sos_id = Maintelalanctos.tsos_id.get(Maintelalanctos.iitemsele);
        } catch (Exception e3) {

        }
        ImageButton btAbrirCamera = (ImageButton) findViewById(R.id.btAbrirCamera);
        btAbrirCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Chamar o APP da camera do aparelho
                    Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE );
                    // No EXTRA_OUTPUT is given, so the camera app returns its picture as a Bitmap
                    // in the result's "data" extra; request code 0 is what onActivityResult checks
                    // for.
                    startActivityForResult(it, 0);
                } catch (Exception erro) {
                    // A failure to start the camera, for instance when no app handles the intent,
                    // is only recorded through Logerro, and the user sees no message.
                    Logerro logerro = null;
                    String src = "Mensagem de Erro " + erro.getMessage();
                    logerro  = new Logerro(Mainprotocolofoto.this ,"Mainprotocolofoto  ",src);
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each guard just skips saving: another request code, a cancelled capture, or a result
        // without extras leaves the screen as it was.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        //Obtém a foto como Bitmap
                        Bitmap fotoBitmap = (Bitmap) extras.get("data");

                        try {
                            // Mostra na interface principal
                            ImageView imgView =  (ImageView) findViewById(R.id.imagem);
                            imgView.setImageBitmap(fotoBitmap);
                        } catch (Exception ek) {

                        }
                        // Quality 100 asks for full JPEG quality; a compress failure or a null
                        // bitmap leaves the stream empty, and the size check below then drops the
                        // photo without a message.
                        ByteArrayOutputStream blob = new ByteArrayOutputStream();
                        try {
                            fotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignorado para PNGs */, blob);
                        } catch (Exception ed) {

                        }
                        if (blob.size() == 0) {
                            return;
                        }

                        // The first reading comes from Gpsnovo's current values; exactly 0.0 for
                        // both is taken as no fix, and Localizacao is then asked for a position
                        // whose Tabcadgps values replace them.
                        double latitude = 0.0;
                        double longitude = 0.0;
                        try {
                            if (gpsnovo != null) {
                               latitude = gpsnovo.getLatitude();
                               longitude = gpsnovo.getLongitude();
                            }
                        } catch (Exception eg) {

                        }

                        if (gpsnovo != null && latitude == 0.0 && longitude == 0.0) {
                           Tabcadgps tabcadgps = new Tabcadgps();
                           tabcadgps = gpsnovo.Localizacao(this);
                           longitude = tabcadgps.getLongitude();
                           latitude = tabcadgps.getLatitude();
                        }
                        // Agora grava a foto
                        Tabcadosfoto tosfoto = new Tabcadosfoto();
                        // All four ids must be decimal integer strings, because Integer.valueOf
                        // throws NumberFormatException for the empty defaults or any other text.
                        tosfoto.setCados_id(Integer.valueOf(scados_id));
                        tosfoto.setCadosende_id(Integer.valueOf(scadosende_id));
                        tosfoto.setCodempre(Integer.valueOf(scodempre));
                        tosfoto.setOs_id(Integer.valueOf(sos_id));
                        tosfoto.setLatitude(latitude);
                        tosfoto.setLongitude(longitude);
                        tosfoto.setImagem(blob);
                       
                        // The table is closed right after the single insert, so each saved photo
                        // opens and closes its own database helper.
                        BDcadosfoto dosfoto = new BDcadosfoto(this);
                        dosfoto.inserir(tosfoto);
                        dosfoto.fecharTabcadosfoto();
                        
                        Toast.makeText(this, "Foi gravado a foto com Sucesso... ", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("file", file);

    }
}

/*
 * Takes a full-size photo for the delivery selected in Maintelalancten and stores it, with its GPS
 * position, in the delivery photo table. tirafoto creates an empty image file, gives the camera a
 * FileProvider Uri for it and remembers the file in farquivo. onActivityResult then loads that
 * file through Tratafoto, shows the bitmap and passes it to gravacadentregafoto. That method
 * compresses it to JPEG, adds coordinates, inserts a Tabcadentregafoto row and deletes the file.
 * farquivo is the state shared by these steps, so a result is handled only after tirafoto has set
 * it.
 */
package br.pelbero.terminal.motoboy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import br.pelbero.terminal.motoboy.entrega.BDcadentregafoto;
import br.pelbero.terminal.motoboy.entrega.Tabcadentregafoto;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.gps.Tabcadgps;
import br.pelbero.terminal.motoboy.util.Tratafoto;
import br.pelbero.terminal.motoboy.util.UtilIO;
import br.pelbero.terminal.motoboy.util.Verificacamera;
import br.pelbero.terminal.motoboy.util.Verificaexternal;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Mainprotocolofotoen extends AppCompatActivity {

    private Toolbar toolbar;
    private String scadentregaid = "";
    private String scadentrega_id = "";
    private String scodempre = "1";
    private File farquivo;

    private Gpsnovo gpsnovo;
    /**
     * Sent with the capture intent, though onActivityResult does not compare it.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        int iitemsele = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_protocolofotoen);
        // The selected delivery comes from Maintelalancten's static lists at its index iitemsele;
        // these reads are not guarded, so an index outside the lists throws here.
        iitemsele = Maintelalancten.iitemsele;
        scadentregaid  = Maintelalancten.tsidcadentrega.get(iitemsele);
        scadentrega_id = Maintelalancten.tscadentregaid_id.get(iitemsele);
        try {
            gpsnovo = new Gpsnovo(this);
        } catch (Exception e5) {

        }
        // Both checks run only through their constructors; the objects are not kept.
        Verificacamera vcamera = new Verificacamera(this);
        Verificaexternal vexternal = new Verificaexternal(this);

        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);

        ImageButton btAbrirCamera = (ImageButton) findViewById(R.id.btAbrirCamera);
        btAbrirCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tirafoto();
            }
        });
    }


     protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only farquivo tells which file the camera wrote to; any successful result is handled
        // whatever its request code, and a failed Tratafoto load leaves fotoBitmap null, so
        // nothing is shown or saved.
        if (resultCode == RESULT_OK) {
            if (farquivo != null) {
                Bitmap fotoBitmap = null;
                try {
                   // Tratafoto reads the file the camera wrote, with the target size 300 by 300.
                   Tratafoto mimagem = new Tratafoto(farquivo , 300 , 300);
                   fotoBitmap = mimagem.getBitmap();
                } catch (Exception e) {

                }
                if ( (fotoBitmap != null) ) {
                    //Mostra na interface pricipal
                    ImageView imgView = (ImageView) findViewById(R.id.imagem);
                    imgView.setImageBitmap(fotoBitmap);
                    gravacadentregafoto(fotoBitmap);
                }
            }
        }
    }

    private void  gravacadentregafoto(Bitmap fotoBitmap) {
        try {
            // Every step runs inside one try: any failure, including an unparsable scadentrega_id,
            // shows the failure toast and skips the rest, so the image file is deleted only after
            // the insert succeeded.
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            fotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignorado para PNGs */, blob);
            double latitude = 0.0;
            double longitude = 0.0;
            if (gpsnovo != null) {
                latitude = gpsnovo.getLatitude();
                longitude = gpsnovo.getLongitude();
            }

            // Both coordinates exactly 0.0 is treated as no fix, and Localizacao(this) is then
            // asked for a position.
            if (gpsnovo != null && latitude == 0.0 && longitude == 0.0) {
                Tabcadgps tabcadgps = new Tabcadgps();
                tabcadgps = gpsnovo.Localizacao(this);
                longitude = tabcadgps.getLongitude();
                latitude = tabcadgps.getLatitude();
            }

            Tabcadentregafoto tosfoto = new Tabcadentregafoto();

            // Definido acima, chave da entrega.
            tosfoto.setCadentrega_id(Integer.valueOf(scadentrega_id));
            tosfoto.setLatitude(latitude);
            tosfoto.setLongitude(longitude);
            tosfoto.setImagem(blob);

            BDcadentregafoto dentregafoto = new BDcadentregafoto(this);
            dentregafoto.inserir(tosfoto);
            Toast.makeText(this, "Gravação da Foto ok ", Toast.LENGTH_SHORT).show();
            dentregafoto.fecharTabcadentregafoto();

            // Deletar o arquivo físico
            UtilIO utilio = new UtilIO();
            // Once the row holds the JPEG bytes the camera file is removed from storage.
            utilio.deletaarquivo(farquivo);

            Toast.makeText(this, "Foi gravado a foto com Sucesso... ", Toast.LENGTH_SHORT).show();
        } catch (Exception eg) {
            Toast.makeText(this, "Não foi gravado a foto... ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void tirafoto()  {
        Uri uri;
        Intent intent;
        // The authority must match the FileProvider declared for this package; a package name p
        // gives "p.fileprovider".
        String SAUTORIDADE = getApplicationContext().getPackageName() + ".fileprovider";
        try {
            UtilIO utilio = new UtilIO();
             farquivo = utilio.createImageFile(this);
            //Constrói o Uri utilizado para a foto
            uri = FileProvider.getUriForFile(this,SAUTORIDADE, farquivo);
        } catch (Exception e) {
            // When the file or Uri cannot be created the camera is still started, with a null
            // EXTRA_OUTPUT.
            uri = null;
        }
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The flag lets the camera app use the content Uri; with EXTRA_OUTPUT set, the picture
        // goes into the file rather than into the result intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }
}

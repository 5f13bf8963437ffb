/*
 * Converts byte arrays to and from Ncripto lists and comma-separated decimal strings, and creates
 * and deletes photo files. bytestocaracsc and caractobytesnew form one round trip, and
 * bytestocaracs and caractobytes form another.
 */
package br.pelbero.terminal.motoboy.util;

import android.app.Activity;
import android.os.Environment;

import br.pelbero.terminal.motoboy.util.cripto.Ncripto;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UtilIO {



    public String bytestostring(byte[] bcarac) {
        String scaracss = "";
        for (int j = 0; j < bcarac.length; j++) {
            scaracss = scaracss + (char) bcarac[j];
        }

        return scaracss;
    }

    /**
     * Wraps each byte in its own Ncripto, in order, and prints the default-charset decoding to
     * standard output.
     */
    public List<Ncripto> bytestocaracs(byte[] bcarac) {
        Fugeral fg = new Fugeral();
        String scaracss = new String(bcarac);

        List<Ncripto> lncripto = new ArrayList<Ncripto>();

        System.out.println("scarac :" + scaracss);
        String srcarbyte = "";

        for (int j = 0; j < bcarac.length; j++) {
            Ncripto nc = new Ncripto();
            nc.setCarac(bcarac[j]);
            lncripto.add(nc);

            srcarbyte = srcarbyte + (int) bcarac[j];
        }

        return lncripto;
    }

    public byte[] caractobytes(List<Ncripto> listacripto) {

        int tamanholista = listacripto.size();
        byte[] bcarac = new byte[tamanholista];
        for (int i = 0; i < tamanholista; i++) {

            // The cast narrows the value to byte, so only the low eight bits of getCarac survive.
            bcarac[i] = (byte) listacripto.get(i).getCarac();

        }
        return bcarac;
    }

    /**
     * Produces the signed decimal values joined by commas with no trailing comma, so {72, -61}
     * gives "72,-61".
     */
    public String bytestocaracsc(byte[] bcarac) {
        Fugeral fg = new Fugeral();
        String scaracss = new String(bcarac);

        List<Ncripto> lncripto = new ArrayList<Ncripto>();

        String srcarbyte = "";
        int maxlopp = bcarac.length;

        for (int j = 0; j < maxlopp; j++) {
            Ncripto nc = new Ncripto();
            nc.setCarac(bcarac[j]);

            srcarbyte = srcarbyte + (int) bcarac[j];

            if (j < maxlopp - 1) {
                srcarbyte = srcarbyte + ",";
            }
        }

        return srcarbyte;
    }

    public byte[] caractobytesnew(String scaracss) {

        Fugeral fg = new Fugeral();


        List<Integer> lncripto = new ArrayList<Integer>();
        // split drops trailing empty pieces, so "1,2," yields two entries and a two-byte array.
        String[] separacaracs = scaracss.split(",");
        byte[] bcarac = new byte[separacaracs.length];


        int posicao = -1;
        for (String retcripto : separacaracs) {

            posicao++;

            try {

                // Entries are trimmed, so "72, -61" parses as well as "72,-61".
                int cumero = Integer.valueOf(retcripto.trim());

                lncripto.add(cumero);
                // Casting through char keeps the byte value: -61 becomes char 0xFFC3 and then byte
                // -61 again, while 200 wraps to -56. A non-numeric entry is skipped, but its slot
                // stays 0.
                bcarac[posicao] = (byte) (char) cumero;
            } catch (Exception e) {

            }

        }

        Integer[] ncripto = lncripto.toArray(new Integer[0]);


        return bcarac;
    }

    public File createImageFile(Activity activityMain) throws IOException {

        File image = null;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is the app-specific Pictures directory under external storage.
        File storageDir = activityMain.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!storageDir.exists()) storageDir.mkdirs();

        // createTempFile creates the empty file on disk and adds a unique random part between
        // prefix and suffix, so two calls in the same second still get different names.
        image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        String currentPhotoPath = image.getAbsolutePath();


        return image;
    }


    public void deletaarquivo(File farquivo) {
        try {
            // Files.delete throws when the file is missing or cannot be removed, and both cases
            // are silently ignored here.
            Files.delete(farquivo.toPath());
        } catch (Exception e) {
        }
    }

}

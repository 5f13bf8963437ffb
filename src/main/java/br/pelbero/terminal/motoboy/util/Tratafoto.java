/*
 * Loads a photo file, resizes it to the requested width and height, and turns it upright using the
 * file's EXIF orientation tag, keeping the result in the bitmap field. The constructor scales the
 * decoded image and hands the scaled copy to fixMatrix. fixMatrix reads the same file's EXIF data
 * and returns either that copy or a rotated one. Errors, including running out of memory, are
 * swallowed, so getBitmap can return null, for example when the file cannot be decoded.
 */
package br.pelbero.terminal.motoboy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class Tratafoto {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Tratafoto(File ptofoto, int width, int height) {
        try {
            bitmap = BitmapFactory.decodeFile(ptofoto.getPath());
            if (bitmap != null) {
                int width2 = bitmap.getWidth();
                int height2 = bitmap.getHeight();

                // Each axis is scaled on its own, so the aspect ratio is kept only when the target
                // matches it. Resizing 4000x3000 to 800x600 gives 0.2 on both axes, while 800x800
                // stretches the height.
                float scalewidth = ((float) width) / bitmap.getWidth();
                float scaleheight = ((float) height) / bitmap.getHeight();

                Matrix matriz = new Matrix();

                matriz.setScale(scalewidth, scaleheight);

                Bitmap matriz2 = null;

                matriz2 = Bitmap.createBitmap(bitmap, 0, 0, width2, height2, matriz, true);

                // The scaled copy is passed on, not the original, so any rotation works on the
                // smaller image.
                Bitmap newbitmap = fixMatrix(ptofoto, matriz2);
                if (newbitmap != bitmap) bitmap.recycle(); // sem escala nem rotação o Android devolve o mesmo bitmap

                setBitmap(newbitmap);
            }
        } catch (OutOfMemoryError | RuntimeException | IOException ignored) {
        }
    }

    /**
     * Only the 90, 180 and 270 degree tags trigger a rotation. A normal, missing, mirrored or
     * transposed tag returns the input bitmap unchanged. A 90 degree turn swaps the sides, so
     * 800x600 becomes 600x800.
     */
    private static Bitmap fixMatrix(File path, Bitmap bitmap) throws IOException {

        Bitmap novo = null;
        Matrix matrix = new Matrix();

        try {

            ExifInterface exif = new ExifInterface(path.getPath());

            boolean exibeva = true;

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                default:
                    exibeva = false;
                    break;
            }

            if (!exibeva) {
                return bitmap;
            }

            novo = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // The scaled input is recycled because the rotated copy replaces it.
            bitmap.recycle();

        } catch (Exception e) {

        }

        return novo;
    }
}

/*
 * Provides a finger-drawn signature pad backed by an off-screen bitmap. Touch events build a Path;
 * when the finger lifts, the path is painted into the bitmap and cleared, while onDraw shows the
 * bitmap plus any stroke in progress. saveImage encodes the bitmap as PNG and stores it with the
 * given ids and coordinates.
 */
package br.pelbero.terminal.motoboy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import br.pelbero.terminal.motoboy.cados.BDcadosassi;
import br.pelbero.terminal.motoboy.cados.Tabcadosassi;
import br.pelbero.terminal.motoboy.entrega.BDcadentregaassi;
import br.pelbero.terminal.motoboy.entrega.Tabcadentregaassi;

import java.io.ByteArrayOutputStream;

// Quadro da assinatura: desenha com o dedo; saveImage grava em cadosassi (0) ou cadentregaassi (1)
public class pintandoassi extends View {

    /**
     * Holds only finished strokes. onSizeChanged replaces it, so a size change wipes any signature
     * drawn so far.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Paint paintLine = new Paint();
    private final Path path = new Path();

    public pintandoassi(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintLine.setAntiAlias(true);
        paintLine.setColor(Color.BLACK);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(5);
        paintLine.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Math.max keeps the size at least 1x1, because Bitmap.createBitmap rejects a zero width
        // or height, as happens before layout.
        bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Starts white so the saved PNG has a white background rather than transparent pixels.
        bitmap.eraseColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // Draws the current stroke on top, so it shows while the finger is still down.
        canvas.drawPath(path, paintLine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, paintLine);
                }
                path.reset();
                break;
        }
        // Every event redraws the view; returning true keeps the rest of the gesture coming to
        // this view.
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        if (bitmap != null) {
            bitmap.eraseColor(Color.WHITE);
        }
        invalidate();
    }

    public void saveImage(int itipo, String scados_id, String scadosende_id, String scodempre, String sid, double latitude, double longitude) {
        if (bitmap == null) {
            // If the view was never sized, this builds a blank bitmap from the current size, so
            // the save still produces an empty white image.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);

        // itipo 0 saves to the OS tables with four parsed ids; any other value saves a delivery
        // signature using only sid. Integer.valueOf throws NumberFormatException on non-numeric
        // text before anything is written.
        if (itipo == 0) {
            Tabcadosassi tosassi = new Tabcadosassi();
            tosassi.setCados_id(Integer.valueOf(scados_id));
            tosassi.setCadosende_id(Integer.valueOf(scadosende_id));
            tosassi.setCodempre(Integer.valueOf(scodempre));
            tosassi.setOs_id(Integer.valueOf(sid));
            tosassi.setLatitude(latitude);
            tosassi.setLongitude(longitude);
            tosassi.setImagem(blob);

            BDcadosassi dosassi = new BDcadosassi(getContext());
            dosassi.inserir(tosassi);
            dosassi.fecharTabcadosassi();
        } else {
            Tabcadentregaassi tenassi = new Tabcadentregaassi();
            tenassi.setCadentrega_id(Integer.valueOf(sid));
            tenassi.setLatitude(latitude);
            tenassi.setLongitude(longitude);
            tenassi.setImagem(blob);

            BDcadentregaassi denassi = new BDcadentregaassi(getContext());
            denassi.inserir(tenassi);
            denassi.fecharTabcadentregaassi();
        }
        Toast.makeText(getContext(), "Foi gravado a assinatura com Sucesso... ", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Shows the relafuncio report in layout imprelafuncio02, where one cliente column replaces the km
 * and qtde columns.
 */
package br.pelbero.terminal.motoboy.relafuncio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.R;

import java.util.ArrayList;

public class ImprelafuncioAdapter02 extends ImprelafuncioAdapter {

    public ImprelafuncioAdapter02(Context context, ArrayList<Imprelafuncio> lista) {
        super(context, lista, R.layout.imprelafuncio02);
    }

    // modelo 02: linhas de detalhe trazem o cliente (fantasia); cabecalho e totais, a qtde
    @Override
    protected void preenchecolunas(View v, Imprelafuncio imprelafuncio) {
        // For example, fantasia null and qtde 3 shows 3; any non-null fantasia is used, even an
        // empty one.
        String scliente = imprelafuncio.getFantasia() != null ? imprelafuncio.getFantasia() : imprelafuncio.getQtde();
        ((TextView) v.findViewById(R.id.relafunciocliente)).setText(scliente);
    }
}

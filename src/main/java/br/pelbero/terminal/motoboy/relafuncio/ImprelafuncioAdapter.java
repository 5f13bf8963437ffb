/*
 * Binds a list of Imprelafuncio rows to a list view. getView inflates a row view or reuses one,
 * fills data, numero and valor itself, and calls preenchecolunas for the columns that depend on
 * the layout. Subclasses override preenchecolunas and pass their own layout through the protected
 * constructor.
 */
package br.pelbero.terminal.motoboy.relafuncio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.R;

import java.util.ArrayList;

public class ImprelafuncioAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, so getCount follows its current size.
     */
    private ArrayList<Imprelafuncio> lista;
    private int ilayout;

    public ImprelafuncioAdapter(Context context, ArrayList<Imprelafuncio> lista) {
        this(context, lista, R.layout.imprelafuncio);
    }

    protected ImprelafuncioAdapter(Context context, ArrayList<Imprelafuncio> lista, int ilayout) {
        this.context = context;
        this.lista = lista;
        this.ilayout = ilayout;
    }

    @Override
    public int getCount() {
        return lista.size();
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Imprelafuncio imprelafuncio = lista.get(position);
        View v = convertView;
        // A recycled view already has the right layout, so only new rows are inflated. Every field
        // is then overwritten, so nothing carries over from the previous row.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(ilayout, null);
        }
        ((TextView) v.findViewById(R.id.relafunciodata)).setText(imprelafuncio.getData());
        ((TextView) v.findViewById(R.id.relafuncionumero)).setText(imprelafuncio.getNumero());
        preenchecolunas(v, imprelafuncio);
        ((TextView) v.findViewById(R.id.relafunciovalor)).setText(imprelafuncio.getValor());
        return v;
    }

    // modelo 01: km e qtde
    protected void preenchecolunas(View v, Imprelafuncio imprelafuncio) {
        ((TextView) v.findViewById(R.id.relafunciokm)).setText(imprelafuncio.getKm());
        ((TextView) v.findViewById(R.id.relafuncioqtde)).setText(imprelafuncio.getQtde());
    }
}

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
    private ArrayList<Imprelafuncio> lista;

    public ImprelafuncioAdapter(Context context, ArrayList<Imprelafuncio> lista) {
        this.context = context;
        this.lista = lista;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Imprelafuncio imprelafuncio = lista.get(position);
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.imprelafuncio, null);
        }
        ((TextView) v.findViewById(R.id.relafunciodata)).setText(imprelafuncio.getData());
        ((TextView) v.findViewById(R.id.relafuncionumero)).setText(imprelafuncio.getNumero());
        ((TextView) v.findViewById(R.id.relafunciokm)).setText(imprelafuncio.getKm());
        ((TextView) v.findViewById(R.id.relafuncioqtde)).setText(imprelafuncio.getQtde());
        ((TextView) v.findViewById(R.id.relafunciovalor)).setText(imprelafuncio.getValor());
        return v;
    }
}

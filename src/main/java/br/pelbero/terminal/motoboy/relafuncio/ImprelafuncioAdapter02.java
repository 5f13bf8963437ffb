package br.pelbero.terminal.motoboy.relafuncio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.R;

import java.util.ArrayList;

public class ImprelafuncioAdapter02 extends BaseAdapter {
    private Context context;
    private ArrayList<Imprelafuncio> lista;

    public ImprelafuncioAdapter02(Context context, ArrayList<Imprelafuncio> lista) {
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
            v = inflater.inflate(R.layout.imprelafuncio02, null);
        }
        ((TextView) v.findViewById(R.id.relafunciodata)).setText(imprelafuncio.getData());
        ((TextView) v.findViewById(R.id.relafuncionumero)).setText(imprelafuncio.getNumero());
        // linhas de detalhe trazem o cliente (fantasia); cabecalho e totais, a qtde
        String scliente = imprelafuncio.getFantasia() != null ? imprelafuncio.getFantasia() : imprelafuncio.getQtde();
        ((TextView) v.findViewById(R.id.relafunciocliente)).setText(scliente);
        ((TextView) v.findViewById(R.id.relafunciovalor)).setText(imprelafuncio.getValor());
        return v;
    }
}

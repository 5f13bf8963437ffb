/*
 * Turns a list of Menulancaentregacompl items into rows of the delivery detail list. getView
 * reuses or inflates the menulancaentregacompl layout, copies each of the item's fourteen text
 * fields into its text view and alternates the row background. There are no click handlers. The
 * list is the caller's own object and is replaced only through setLista.
 */
package br.pelbero.terminal.motoboy.menuentrega;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.R;

import java.util.ArrayList;

public class MenulancaentregacomplAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied, so changes made by the caller appear once the adapter is notified.
     */
    private ArrayList<Menulancaentregacompl> lista;

    public ArrayList<Menulancaentregacompl> getLista() {
        return lista;
    }

    public void setLista(ArrayList<Menulancaentregacompl> lista) {
        this.lista = lista;
    }
    @Override
    public int getCount() {
        // Throws NullPointerException if a null list was given.
        return this.lista.size();
    }
    public MenulancaentregacomplAdapter(Context context, ArrayList<Menulancaentregacompl> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Menulancaentregacompl menulancaentregacompl = lista.get(position);

        //INFLAR O LAYOUT PARA PEGARMOS E EXIBIR NA ACTIVITY
        View v = convertView;
        // Inflates only when no recycled row exists; with a null root, layout_ attributes on the
        // layout's top view are ignored.
        if(v == null){
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.menulancaentregacompl, null);
        }

        //PEGAR A REFERENCIA DO LABEL NOME
        //E SETAR O VALOR NA TELA ATUALIZADO
        TextView txtrefeenco1 = (TextView) v.findViewById(R.id.refeenco1);
        txtrefeenco1.setText(menulancaentregacompl.getRefeenco1());

        TextView txtnotaenco1 = (TextView) v.findViewById(R.id.notaenco1);
        txtnotaenco1.setText(menulancaentregacompl.getNotaenco1());

        TextView txtdataenco1 = (TextView) v.findViewById(R.id.dataenco1);
        txtdataenco1.setText(menulancaentregacompl.getDataenco1());

        TextView txthoraenco1 = (TextView) v.findViewById(R.id.horaenco1);
        txthoraenco1.setText(menulancaentregacompl.getHoraenco1());

        TextView txtclienteenco1 = (TextView) v.findViewById(R.id.clienteenco1);
        txtclienteenco1.setText(menulancaentregacompl.getClienteenco1());

        TextView txtcuidadoenco1 = (TextView) v.findViewById(R.id.cuidadoeenco1);
        txtcuidadoenco1.setText(menulancaentregacompl.getCuidadoenco1());

        TextView txtendeenco1 = (TextView) v.findViewById(R.id.endeenco1);
        txtendeenco1.setText(menulancaentregacompl.getEndeenco1());

        TextView txtbairenco1 = (TextView) v.findViewById(R.id.bairenco1);
        txtbairenco1.setText(menulancaentregacompl.getBairenco1());

        TextView txtcidaenco1 = (TextView) v.findViewById(R.id.cidaenco1);
        txtcidaenco1.setText(menulancaentregacompl.getCidaenco1());

        TextView txtcepeenco1 = (TextView) v.findViewById(R.id.cepeenco1);
        txtcepeenco1.setText(menulancaentregacompl.getCepeenco1());

        TextView txtvalornota1 = (TextView) v.findViewById(R.id.valornota1);
        txtvalornota1.setText(menulancaentregacompl.getValornota1());

        TextView txtproduto1 = (TextView) v.findViewById(R.id.produto1);
        txtproduto1.setText(menulancaentregacompl.getProduto1());

        TextView txtquantidade1 = (TextView) v.findViewById(R.id.quantidade1);
        txtquantidade1.setText(menulancaentregacompl.getQuantidade1());

        TextView txtfantasia1 = (TextView) v.findViewById(R.id.fantasia1);
        txtfantasia1.setText(menulancaentregacompl.getFantasia1());

        //TRATAR CORES ZEBRADAS NA LISTVIEW
        if (position % 2 == 0) {
            v.setBackgroundColor(Color.CYAN);
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
        return v;
    }
}

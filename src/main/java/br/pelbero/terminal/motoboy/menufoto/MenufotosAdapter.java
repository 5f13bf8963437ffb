/*
 * Feeds rows to an Android list or grid from a list of Menufotos. getCount and getItem read the
 * caller's list directly, and the item id is the position. getView inflates the menufotos layout,
 * or reuses a recycled row, and sets only the row's background by position.
 */
package br.pelbero.terminal.motoboy.menufoto;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.pelbero.terminal.motoboy.R;

import java.util.ArrayList;

public class MenufotosAdapter extends BaseAdapter
{


    /**
     * Remember our context so we can use it when constructing views.
     */
    private Context context;

    private ArrayList<Menufotos> lista;

    @Override
    public int getCount() {
        return lista.size();
    }

    /**
     * The list is kept by reference, so adds or removes by the caller change getCount at once. The
     * view only redraws after notifyDataSetChanged is called.
     */
    public  MenufotosAdapter(Context context, ArrayList<Menufotos> lista) {
        this.context = context;
        this.lista = lista;

    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Menufotos menufotos = lista.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means layout params on the XML root are not applied to
            // the row.
            convertView = inflater.inflate(R.layout.menufotos, null);
        }

        ImageView imagemfoto = (ImageView) convertView.findViewById(R.id.imagemfoto);

        // linhas pares com fundo ciano
        if ((position % 2) == 0 ) {
            convertView.setBackgroundColor(Color.CYAN);

        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

}

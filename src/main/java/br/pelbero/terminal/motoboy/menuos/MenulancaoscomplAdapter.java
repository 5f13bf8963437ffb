/*
 * Shows Menulancaoscompl entries as rows of the menulancaoscompl layout. Each row copies ten text
 * values into TextViews: number, date, company, address, phones, site, email, waiting, destination
 * and contact. Count and items come from the caller's list, held by reference, and the item id is
 * the position. Rows have no click handling and no colour striping.
 */
package br.pelbero.terminal.motoboy.menuos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.R;

import java.util.ArrayList;

public class MenulancaoscomplAdapter extends BaseAdapter
{
	/**
	 * Remember our context so we can use it when constructing views.
	 */
	private Context context;

	private ArrayList<Menulancaoscompl> lista;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    public ArrayList<Menulancaoscompl> getLista() {
        return lista;
    }

    /**
     * Only the reference is swapped; nothing here calls notifyDataSetChanged, so the caller must
     * do so for the list to redraw.
     */
    public void setLista(ArrayList<Menulancaoscompl> lista) {
        this.lista = lista;
    }


    @Override
	public int getCount()
	{
		// A null list passed to the constructor or to setLista makes this throw
		// NullPointerException when the view asks for the count.
		return lista.size();
	}

	public MenulancaoscomplAdapter(Context context, ArrayList<Menulancaoscompl> lista)
	{
		this.context = context;
		this.lista = lista;

	}


	@Override
	public Object getItem(int position)
	{
		return lista.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
        final Menulancaoscompl menulancaoscompl = lista.get(position);
		// A recycled row is reused as it is. Every TextView is then set on each call, so no text
		// from the row's previous position is left behind.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.menulancaoscompl, null);
		} // close if

        TextView tosnos = (TextView) convertView.findViewById(R.id.nososcom);
        // A null from any getter clears that field, because TextView shows null as empty text.
        tosnos.setText(menulancaoscompl.getNos());

        TextView tosdata = (TextView) convertView.findViewById(R.id.dataoscom);
        tosdata.setText(menulancaoscompl.getData());

        TextView tsosempresa = (TextView) convertView.findViewById(R.id.empresaoscom);
        tsosempresa.setText(menulancaoscompl.getEmpresa());

        TextView tosende = (TextView) convertView.findViewById(R.id.endeoscom);
        tosende.setText(menulancaoscompl.getEnde());

        TextView tosfones = (TextView) convertView.findViewById(R.id.fonesoscom);
        tosfones.setText(menulancaoscompl.getFones());

        TextView tossite = (TextView) convertView.findViewById(R.id.siteoscom);
        tossite.setText(menulancaoscompl.getSite());

        TextView tosemail = (TextView) convertView.findViewById(R.id.emailoscom);
        tosemail.setText(menulancaoscompl.getEmail());

        TextView tespera = (TextView) convertView.findViewById(R.id.esperascom);
        tespera.setText(menulancaoscompl.getEspera());

        TextView tosdestino = (TextView) convertView.findViewById(R.id.destinooscom);
        tosdestino.setText(menulancaoscompl.getDestino());

		TextView oscontato = (TextView) convertView.findViewById(R.id.contatooscom);
		oscontato.setText(menulancaoscompl.getContato());

		return convertView;
	}
}

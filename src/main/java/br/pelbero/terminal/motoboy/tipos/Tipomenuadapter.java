/*
 * Feeds a list view with menu rows, each showing the title and image of one Tipomenuimg, and
 * inflates the main_tipomenu layout only when no recycled row is handed in.
 */
package br.pelbero.terminal.motoboy.tipos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.pelbero.terminal.motoboy.R;

import java.util.ArrayList;

public class Tipomenuadapter 
extends BaseAdapter {
	
	private ArrayList<Tipomenuimg> lista;
	private Context context;

	

	
	public ArrayList<Tipomenuimg> getLista() {
		return lista;
	}


	public void setLista(ArrayList<Tipomenuimg> lista) {
		this.lista = lista;
	}



	/**
	 * Keeps the given list itself, so later changes to it or a setLista call show up on the next
	 * redraw.
	 */
	public Tipomenuadapter( Context context, ArrayList <Tipomenuimg> listaobj ) {
		super();
		this.context = context;
		lista = listaobj;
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
	        // Row ids are just positions, so they shift whenever the list is reordered.
	        return position;
	    }

	    @Override
	    public View getView( final int pos, View convertView, ViewGroup parent) {
	    	Tipomenuimg entra;
	    	entra = lista.get(pos);
	    	 
			
				// A recycled row is reused as is, and both views are rebound below on every call,
				// so no old title or image stays behind.
				if(convertView == null){
		            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            convertView = inf.inflate(R.layout.main_tipomenu,null);
		        }
				TextView titulo = (TextView) convertView.findViewById(R.id.titulo1);
				titulo.setText( entra.getTitulo() );
				
				
		 		
				ImageView imagem = (ImageView) convertView.findViewById(R.id.menuservimg);
				imagem.setImageResource(entra.getTipomenuimagem(pos) );
				 
		
			return convertView;
		}

}

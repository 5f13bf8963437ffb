/*
 * Builds the rows of the service-order list and handles three buttons on each row. getView copies
 * text from a Menulancaos entry and wires the buttons. The notes button opens Mainosnomeobser with
 * the order id. The map button hands the destination to the maps app. The conclusion button asks
 * yes or no and on yes runs fazconclusao. That method writes the closed flag and time through
 * BDcados, then calls Postcados.FazPostcados with the GPS, auth, API URL and driver id given to
 * the constructor. It then opens Maintelaservicos and finishes the hosting activity.
 */
package br.pelbero.terminal.motoboy.menuos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.pelbero.terminal.motoboy.Mainosnomeobser;
import br.pelbero.terminal.motoboy.Maintelalanctos;
import br.pelbero.terminal.motoboy.Maintelaservicos;
import br.pelbero.terminal.motoboy.R;
import br.pelbero.terminal.motoboy.cados.BDcados;
import br.pelbero.terminal.motoboy.cados.Postcados;
import br.pelbero.terminal.motoboy.cados.Tabcados;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MenulancaosAdapter extends BaseAdapter
{
	/**
	 * Remember our context so we can use it when constructing views.
	 */
	private Context context;

	private ArrayList<Menulancaos> lista;
	/**
	 * Kept apart from context because fazconclusao passes it to Postcados and finishes it. The two
	 * refer to the same object unless setContext replaces context.
	 */
	private Activity activity;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    public ArrayList<Menulancaos> getLista() {
        return lista;
    }

    public void setLista(ArrayList<Menulancaos> lista) {
        this.lista = lista;
    }
    @Override
	public int getCount()
	{
		return lista.size();
	}
    private View layout;
	/**
	 * Within this class, gpsnovo, taboauth, the API URL and the driver id are read only by
	 * fazconclusao when an order is concluded.
	 */
	public MenulancaosAdapter(final android.app.Activity activity, ArrayList<Menulancaos> lista,
					   Gpsnovo gpsnovo, Taboauth taboauth, String surlgeralapi, String scondutor_idgeral )
	{
		this.activity = activity;
        context = activity;
		this.lista = lista;
        this.gpsnovo = gpsnovo;
        this.taboauth = taboauth;
        urlgeralapi = surlgeralapi;
        condutor_idgeral = scondutor_idgeral;


	}

	public Gpsnovo gpsnovo;
	public Taboauth taboauth;

	public String urlgeralapi;
	public String condutor_idgeral;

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
        // A new Fugeral is made on each bind; its inttostr turns the entry id into the string the
        // buttons pass on.
        final Fugeral fugeral = new Fugeral();
		final Menulancaos menu = lista.get(position);
		if (convertView == null) {
			layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menulancaos, null);
		}  else  {
			layout = convertView;
		}

        int id = menu.getId();
        TextView tnos1 = (TextView) layout.findViewById(R.id.nos1);
		tnos1.setText(menu.getNos1());

        TextView tdata1 = (TextView) layout.findViewById(R.id.data1);
		tdata1.setText(menu.getData1());

        TextView tcontato1 = (TextView) layout.findViewById(R.id.contato1);
		tcontato1.setText(menu.getContato1());

        TextView tdestino1 = (TextView) layout.findViewById(R.id.destino1);
        tdestino1.setText(menu.getDestino1());

        TextView trecebido1 = (TextView) layout.findViewById(R.id.recebido1);
        trecebido1.setText(menu.getRecebido1());

        TextView tfechado1 = (TextView) layout.findViewById(R.id.fechado1);
        tfechado1.setText(menu.getFechado1());

		TextView ttipoendedescricao1 = (TextView) layout.findViewById(R.id.tipoendedescricaoos1);
		ttipoendedescricao1.setText(menu.getTipoendedescricao());

	    final Button btlistaosnomeobser = (Button) layout.findViewById(R.id.btlistaosnomeobser);
		// Listeners are set again on every bind. This replaces the ones from a recycled row's
		// earlier position, so each button acts on the entry now shown.
		btlistaosnomeobser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                int id = menu.getId();
                String speds = fugeral.inttostr(id);

                Intent intent = new Intent(context, Mainosnomeobser.class);
                // The id travels as a String extra named "id", so the receiving screen must read
                // it with getStringExtra, not getIntExtra.
                intent.putExtra("id", speds);
                context.startActivity(intent);
			} }
		);

		final ImageButton btmapaos1 = (ImageButton) layout.findViewById(R.id.btmapaos1);
		btmapaos1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // abre o destino no Google Maps
                String url = "geo:0,0?q=" + lista.get(position).getDestino1()  ;

                try
                {
                    // The destination is added to geo:0,0?q= without encoding, so "Rua A, 10"
                    // gives geo:0,0?q=Rua A, 10. With the package fixed, startActivity throws if
                    // that app is missing, and the empty catch turns the tap into a no-op.
                    Uri gmmIntentUri = Uri.parse(url);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    layout.getContext().startActivity(mapIntent);
                }  catch (Exception e) {
                }
			} }
		);


		final Button btlistaosconclusao = (Button) layout.findViewById(R.id.btlistaosconclusao);
		btlistaosconclusao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                int id = menu.getId();
                final String speds = fugeral.inttostr(id);
				final Context mContext = context;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setTitle("Deseja fazer a Conclusão da OS ");
				builder.setMessage("Por favor escolha sim ou não, obrigado.");
				builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Any exception from fazconclusao is dropped here, and the "Sim!" toast
						// shows whether or not the conclusion worked.
						try {
							fazconclusao(mContext, speds);
						}  catch (Exception e) {
						}
						Toast.makeText(context, "Sim!", Toast.LENGTH_SHORT).show();
					}
				});
				builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Toast.makeText(context, "Não!", Toast.LENGTH_SHORT).show();
					}
				});
				// show returns at once; the order is only concluded later, inside the positive
				// button callback.
				builder.show();
			} }
		);


		// Same striping as the photo list: even positions cyan, odd ones transparent, so recycled
		// rows lose their old colour.
		if ((position % 2) == 0 ) {


			layout.setBackgroundColor(Color.CYAN);

		} else { layout.setBackgroundColor(Color.TRANSPARENT); }
		return layout;
	}
	public void fazconclusao(Context context, String speds) {
		int iitemsele = Maintelalanctos.iitemsele;
        // speds comes from inttostr in the click handler. A non-numeric value makes parseInt
        // throw, which ends the method before any write.
        int iid = Integer.parseInt( speds );
        long per_id = iid;
        String surlgeralapi = urlgeralapi;
		String scondutor_idgeral = condutor_idgeral;
		Tabcados tabcados = new Tabcados();
		// alimenta os campos
		Calendar data = Calendar.getInstance();
		// Formats the current device time in the default time zone as year-month-day and 24-hour
		// time, with every field zero-padded.
		SimpleDateFormat formatador1 = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		formatador1.setCalendar( data );
		String datsaidabd = formatador1.format( data.getTime() );

		// Only the id, the closed flag "T" and the closing time are set; every other Tabcados
		// field keeps its default.
		tabcados.setId(per_id);
		tabcados.setFechado("T");
		tabcados.setDatafechado(datsaidabd);
		// If the update or the close throws, a failure toast shows and the method returns before
		// the post, the navigation and finish. If atualizarfechado throws, fecharTabcados is not
		// reached.
		try {
			BDcados bDcados = new BDcados(context);
			bDcados.atualizarfechado(tabcados);
			bDcados.fecharTabcados();
		} catch (Exception e) {
			Toast.makeText( context, "Não foi gravada a conclusão... ", Toast.LENGTH_SHORT).show();
			return;
		}
		// Post errors are swallowed. The closed state is already stored, so the success toast and
		// the move to the services screen still happen when the post fails.
		try {
			Postcados.FazPostcados(activity, null, gpsnovo, taboauth, 0, surlgeralapi, scondutor_idgeral);
		} catch (Exception e) {

		}
		try {
			Toast.makeText( context, "Foi gravado a conclusão com Sucesso... ", Toast.LENGTH_SHORT).show();
		} catch (Exception e ) {
		}
		try {
			context.startActivity(new Intent(context, Maintelaservicos.class));
		} catch (Exception e) {

		}
        // finish runs outside any try, after startActivity, even if that call failed, so the list
        // screen always closes once the write succeeds.
        activity.finish();

	}
}

/*
 * Turns a list of Menulancaentrega items into rows of the delivery list and wires each row's
 * buttons. getView fills the row's text views and shows or hides the WhatsApp parts by the static
 * Maintelalancten.logcampowhatsapp flag. It also sets listeners that open the absent or delivered
 * screen with the row id, open the address in Maps, or open a WhatsApp link. fazentregue, called
 * separately, submits the row selected in Maintelalancten through Logisticaentregue. It then
 * either warns that the receiver name is required or opens the services screen and closes the
 * current activity.
 */
package br.pelbero.terminal.motoboy.menuentrega;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.app.AlertDialog;

import br.pelbero.terminal.motoboy.Mainatalhoausente;
import br.pelbero.terminal.motoboy.Mainatalhoentregue;
import br.pelbero.terminal.motoboy.Maintelalancten;
import br.pelbero.terminal.motoboy.Maintelaservicos;
import br.pelbero.terminal.motoboy.R;
import br.pelbero.terminal.motoboy.gps.Gpsnovo;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.util.Fugeral;
import br.pelbero.terminal.motoboy.util.Logisticaentregue;

import java.util.ArrayList;

public class MenulancaentregaAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * A field rather than a local: each getView call overwrites it with the row being built, and
     * the map listener reads it back when tapped.
     */
    private View layout;
    /**
     * The same list object the caller passed; setLista swaps it without refreshing the ListView,
     * so the caller must notify the adapter.
     */
    private ArrayList<Menulancaentrega> lista;
    public Gpsnovo gpsnovo;
    public Taboauth taboauth;
    public String urlgeralapi;
    public String condutor_idgeral;
    /**
     * Passed unchanged to Logisticaentregue in fazentregue.
     */
    public int logentreguenomeobrg;
    private Activity activity;

    public ArrayList<Menulancaentrega> getLista() {
        return lista;
    }

    public void setLista(ArrayList<Menulancaentrega> lista) {
        this.lista = lista;
    }
    @Override
    public int getCount() {
        // Throws NullPointerException if the list was set to null.
        return this.lista.size();
    }
    public MenulancaentregaAdapter (Context context, ArrayList<Menulancaentrega> lista,Gpsnovo gpsnovoapp,Taboauth taboauthapp,String surlgeralapi,String scondutor_idgeral,int ilogentreguenomeobrg) {
        this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context is cast to Activity, so building the adapter with any other Context throws
        // ClassCastException; fazentregue later calls finish on it.
        this.activity = (Activity) context;
        this.context = context;
        this.lista = lista;
        this.gpsnovo = gpsnovoapp;
        this.taboauth = taboauthapp;
        this.urlgeralapi = surlgeralapi;
        this.condutor_idgeral = scondutor_idgeral;
        this.logentreguenomeobrg = ilogentreguenomeobrg;
    }

    @Override
    public Object getItem(int position) {
        return lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Menulancaentrega menu = lista.get(position);
        Fugeral fugeral = new Fugeral();

        //INFLAR O LAYOUT PARA PEGARMOS E EXIBIR NA ACTIVITY
        if(convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = layoutInflater.inflate(R.layout.menulancaentrega, null);
        }else{
            layout = convertView;
        }

        //PEGAR A REFERENCIA DO LABEL NOME
        //E SETAR O VALOR NA TELA ATUALIZADO
        TextView txtrefeen1 = (TextView) layout.findViewById(R.id.refeen1);
        txtrefeen1.setText(menu.getRefeen1());

        TextView txtnotaen1 = (TextView) layout.findViewById(R.id.notaen1);
        txtnotaen1.setText(menu.getNotaen1());

        TextView txtdataen1 = (TextView) layout.findViewById(R.id.dataen1);
        txtdataen1.setText(menu.getDataen1());

        TextView txthoraen1 = (TextView) layout.findViewById(R.id.horaen1);
        txthoraen1.setText(menu.getHoraen1());

        TextView txtclienteen1 = (TextView) layout.findViewById(R.id.clienteen1);
        txtclienteen1.setText(menu.getClienteen1());

        TextView txtcuidadoeen1 = (TextView) layout.findViewById(R.id.cuidadoeen1);
        txtcuidadoeen1.setText(menu.getCuidadoen1());

        TextView txtendeen1 = (TextView) layout.findViewById(R.id.endeen1);
        txtendeen1.setText(menu.getEndeen1());

        TextView txtbairen1 = (TextView) layout.findViewById(R.id.bairen1);
        txtbairen1.setText(menu.getBairen1());

        TextView txtcidaen1 = (TextView) layout.findViewById(R.id.cidaen1);
        txtcidaen1.setText(menu.getCidaen1());

        TextView txtcepeen1 = (TextView) layout.findViewById(R.id.cepeen1);
        txtcepeen1.setText(menu.getCepeen1());

        TextView txtfantasia1 = (TextView) layout.findViewById(R.id.fantasia1);
        txtfantasia1.setText(menu.getFantasia1());

        final TextView txtlabwhatsapp1 = (TextView) layout.findViewById(R.id.labwhatsapp1);

        final TextView txtnumerowhatsapp = (TextView) layout.findViewById(R.id.numerowhatsapp);
        txtnumerowhatsapp.setText(menu.getWhatsapp1());
        // Read from a static field on Maintelalancten each time a row is built; 0 hides the
        // WhatsApp label, number and button, and any other value shows them.
        int iwhatsapp = Maintelalancten.logcampowhatsapp;
        // Incluir o evento no botão
        Button btatalho = (Button) layout.findViewById(R.id.btatalhoausente);
        btatalho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the item captured for this row.
                int iidcadentrega = menu.getId();
                String sidcadentrega = fugeral.inttostr(iidcadentrega);
                Intent i = new Intent (context, Mainatalhoausente.class);
                i.putExtra("id",sidcadentrega);
                context.startActivity(i);
            }
        });
        ImageButton btmapaen1 = (ImageButton) layout.findViewById(R.id.btmapaen1);
        ImageButton btwhatsapp = (ImageButton) layout.findViewById(R.id.btwhatsapp);

        Button btatalhoenentregue = (Button) layout.findViewById(R.id.btatalhoenentregue);
        // Both branches set visibility explicitly because a recycled row may still carry the other
        // state.
        if (iwhatsapp == 0) {
            txtlabwhatsapp1.setVisibility(View.GONE);
            txtnumerowhatsapp.setVisibility(View.GONE);
            btwhatsapp.setVisibility(View.GONE);
        } else {
            txtlabwhatsapp1.setVisibility(View.VISIBLE);
            txtnumerowhatsapp.setVisibility(View.VISIBLE);
            btwhatsapp.setVisibility(View.VISIBLE);
        }

        btmapaen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the item up by position again when tapped, e.g. an endelink1 of "Rua A 10"
                // gives "geo:0,0?q=Rua A 10".
                String strUri = "geo:0,0?q=" + lista.get(position).getEndelink1();
                try {
                    // Navegação pelo Google Maps
                    Uri gmmIntentUri = Uri.parse(strUri);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // With the Maps package set, startActivity throws when that app is absent, and
                    // the catch below drops the error silently.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    layout.getContext().startActivity(mapIntent);
                } catch (Exception e) {
                }
            }
        });
        btatalhoenentregue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iidcadentrega = menu.getId();
                String sidcadentrega = fugeral.inttostr(iidcadentrega);
                Intent i = new Intent (context,Mainatalhoentregue.class);
                i.putExtra("id",sidcadentrega);
                context.startActivity(i);
            }
        });
        btwhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sphone;
                    int iidcadentrega = menu.getId();
                    // The number comes from the text view, not the item; an empty value does
                    // nothing, and "11999990000" becomes phone=5511999990000.
                    String numerowtsp = txtnumerowhatsapp.getText().toString();
                    String sidcadentrega = fugeral.inttostr(iidcadentrega);
                    if (numerowtsp != null && numerowtsp.length() > 0) {
                        sphone = "55" + numerowtsp;
                        String smensagem = "https://api.whatsapp.com/send?phone=" + sphone;
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(smensagem));
                            context.startActivity(i);
                        } catch (Exception e) {
                        }
                    }
                }

            }
        );
        //TRATAR CORES ZEBRADAS NA LISTVIEW
        if (position % 2 == 0) {
            layout.setBackgroundColor(Color.CYAN);
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        return layout;
    }
    /**
     * Precondition: Maintelalancten.iitemsele must be a valid index into
     * Maintelalancten.tsidcadentrega, whose entry holds the delivery id as text.
     */
    public void fazentregue(Context cContext){
        int  logentreguenomeobrgext = this.logentreguenomeobrg;
        int linhasel = Maintelalancten.iitemsele;
        Fugeral fugeral = new Fugeral();
        int iidcadentrega = fugeral.strtoint(Maintelalancten.tsidcadentrega.get(linhasel));
        String urlgeralapiext = this.urlgeralapi;
        String condutor_idgeralext = this.condutor_idgeral;
        // urlgeralapi fills two arguments here, and isEntregue is read right after construction.
        Logisticaentregue logisticaentregue = new Logisticaentregue(cContext,null,gpsnovo,taboauth,0,urlgeralapiext,urlgeralapiext,condutor_idgeralext,logentreguenomeobrgext,iidcadentrega);
        boolean bentregue = logisticaentregue.isEntregue();
        // When isEntregue is false, a dialog says the receiver field must be filled, and no
        // navigation happens.
        if (bentregue == false){
            AlertDialog.Builder alertnodos = new AlertDialog.Builder(cContext);
            alertnodos.setTitle("Sem Quem Recebeu");
            alertnodos.setMessage("É obrigatório o preenchimento do Campo Quem Recebeu, para informar Entregue");
            alertnodos.setNeutralButton("OK", null);
            alertnodos.show();
        } else {
            try {
                Intent i = new Intent(cContext, Maintelaservicos.class);
                cContext.startActivity(i);
            } catch (Exception e) {}
            // Runs even if starting the services screen failed, so the current screen closes
            // whenever isEntregue is true.
            activity.finish();
        }
    }

    /**
     * Empty; the row buttons use their own listeners.
     */
    @Override
    public void onClick(View v) {

    }
}

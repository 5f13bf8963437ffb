/*
 * Edits the observation text of the record selected in Maintelalanctos. On creation it loads that
 * record through BDcados and fills the text field with its observation. The save button writes the
 * field's text back with atualizarobser, shows a toast and closes the screen. Both the load and
 * the save take the id from tsidcados at index iitemsele.
 */
package br.pelbero.terminal.motoboy.cados;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.Maintelalanctos;
import br.pelbero.terminal.motoboy.R;
import br.pelbero.terminal.motoboy.util.Fugeral;

public class Mainosobser extends AppCompatActivity {

	private Toolbar toolbar = null;
	private Button  btsalvarosobser = null;

	private Tabcados tabcados=null;

	private EditText    etaosobser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_osobser);

		toolbar = (Toolbar) findViewById(R.id.toobargeral);
		toolbar.setTitleTextColor(Color.BLACK);
		setSupportActionBar(toolbar);

		try{

			etaosobser = (EditText)  findViewById(R.id.etaosobser);

		}catch(Exception e){

		}

		// This must run after etaosobser is found, because it writes the stored observation into
		// that field.
		this.consultacados();

        btsalvarosobser = (Button) findViewById(R.id.btsalvarosobser);
        btsalvarosobser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// If reading the field fails, the empty default is what gets saved.
				String  saosobser = "";
				try{
					saosobser = etaosobser.getText().toString();
				}catch(Exception e){
				}

        		salvarosobser( saosobser );
			}
		});

	}

	private void consultacados() {

		Tabcados tabcados = new Tabcados();
		BDcados  bdcados  = new BDcados(this);

		int      iitemsele  = Maintelalanctos.iitemsele;

		String sidcados  = Maintelalanctos.tsidcados.get(iitemsele);
		
		
		tabcados = new Tabcados();
		tabcados = bdcados.consultacados(this, tabcados, sidcados);
		this.tabcados = tabcados;

		etaosobser.setText(this.tabcados.getObser() );

	}
	private void salvarosobser( String saosobser ){

		Fugeral fugeral    = new Fugeral();
   		int  iid           = 0;

    		int iitemsele = Maintelalanctos.iitemsele;

    		String sidcados  = Maintelalanctos.tsidcados.get(iitemsele);
    		
	   		iid = fugeral.strtoint (sidcados);

 	   		
	   		// The update uses a new object with only the id and observation set, not the record
	   		// loaded in consultacados.
	   		Tabcados tabcados = new Tabcados();
 	   		tabcados.setId(iid);
	   		tabcados.setObser		(saosobser 	    );

	   		BDcados bdcados = new BDcados(this);
	   		bdcados.atualizarobser(tabcados);
	   		bdcados.fecharTabcados();

	   		try{

	 			Toast.makeText(this, "Foi gravado a Observação com Sucesso... ", Toast.LENGTH_SHORT).show();

 		    }finally{

	   	   		// finish sits in finally, so the screen closes even if the toast throws.
	   	   		try{
					finish();
				 }catch(Exception ex ){
				 }
	   		}
	}
}

/*
 * Lets the driver pick a month, a year and a report model, and asks the web service for that
 * report. onCreate reads the locally stored driver record and an OAuth token, then fills the three
 * spinners. The button passes the chosen values through fazrelafunciorela to Relafuncioweb. The
 * static lerjson parses a JSON reply into Imprelafuncio items, keeps them in static fields that
 * outlive this activity, and then fazrelafunciotela opens Mainrelafunciotela and finishes the
 * current screen.
 */
package br.pelbero.terminal.motoboy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.condutor.BDcadcondutor;
import br.pelbero.terminal.motoboy.condutor.Tabcadcondutor;
import br.pelbero.terminal.motoboy.oauth.Clientoauth;
import br.pelbero.terminal.motoboy.oauth.Taboauth;
import br.pelbero.terminal.motoboy.relafuncio.Imprelafuncio;
import br.pelbero.terminal.motoboy.relafuncio.Relafuncioweb;
import br.pelbero.terminal.motoboy.util.Fugeral;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Maintelarelafuncio extends AppCompatActivity {


	private Toolbar toolbar;
	/**
	 * Copied from the driver record in onCreate. It is sent unchanged to the web request and, as
	 * text, to the report screen.
	 */
	private int camporelakmcondutor;
	private String urlgeral;
	private String condutor_id;
	private Button btrelafunciotela;
	/**
	 * Report count from the driver record. When it is greater than zero, a second report model
	 * "02" is offered.
	 */
	private int qtderela;
	private List<String> lano;
	/**
	 * lmes and lmesdescricao are parallel: the spinner shows the names, and the same position
	 * picks the month code.
	 */
	private List<String> lmes;
	private List<String> lmesdescricao;
	private List<String> lmodelo;
	private Spinner spinnermes=null;
	private Spinner spinnerano=null;
	private Spinner spinmodelo=null;
	/**
	 * Last parsed report list. It is static so it survives the finish() in fazrelafunciotela, and
	 * lerjson sets it only when the reply holds at least one item.
	 */
	public static List<Imprelafuncio> listarelageral;
	/**
	 * Spinner item id of the chosen model (0 for "01", 1 for "02"), stored together with
	 * listarelageral.
	 */
	public static long lmodelorelageral;


	public List<String> getLmodelo() {
		return lmodelo;
	}
	public int getCamporelakmcondutor() {
		return camporelakmcondutor;
	}
	public void setCamporelakmcondutor(int camporelakmcondutor) {
		this.camporelakmcondutor = camporelakmcondutor;
	}
	public void setLmodelo(List<String> lmodelo) {
		this.lmodelo = lmodelo;
	}
	public int getQtderela() {
		return qtderela;
	}
	public void setQtderela(int qtderela) {
		this.qtderela = qtderela;
	}
	public Spinner getSpinmodelo() {
		return spinmodelo;
	}
	public void setSpinmodelo(Spinner spinmodelo) {
		this.spinmodelo = spinmodelo;
	}
	public Taboauth getTaboauth() {
		return taboauth;
	}
	public void setTaboauth(Taboauth taboauth) {
		this.taboauth = taboauth;
	}

	private Taboauth taboauth;
	public Spinner getSpinnermes() {
		return spinnermes;
	}
	public void setSpinnermes(Spinner spinnermes) {
		this.spinnermes = spinnermes;
	}
	public Spinner getSpinnerano() {
		return spinnerano;
	}
	public void setSpinnerano(Spinner spinnerano) {
		this.spinnerano = spinnerano;
	}
	public Button getBtrelafunciotela() {
		return btrelafunciotela;
	}
	public void setBtrelafunciotela(Button btrelafunciotela) {
		this.btrelafunciotela = btrelafunciotela;
	}
	public List<String> getLano() {
		return lano;
	}
	public void setLano(List<String> lano) {
		this.lano = lano;
	}
	public List<String> getLmes() {
		return lmes;
	}
	public void setLmes(List<String> lmes) {
		this.lmes = lmes;
	}
	public List<String> getLmesdescricao() {
		return lmesdescricao;
	}
	public void setLmesdescricao(List<String> lmesdescricao) {
		this.lmesdescricao = lmesdescricao;
	}
	public String getUrlgeral() {
		return urlgeral;
	}
	public void setUrlgeral(String urlgeral) {
		this.urlgeral = urlgeral;
	}
	public String getCondutor_id() {
		return condutor_id;
	}
	public void setCondutor_id(String condutor_id) {
		this.condutor_id = condutor_id;
	}

	public static List<Imprelafuncio> getListarelageral() {
		return listarelageral;
	}
	public static void setListarelageral(List<Imprelafuncio> listarelageral) {
		Maintelarelafuncio.listarelageral = listarelageral;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_telarelafuncio);
		
		int iano;
		int imes;
		int i;
		
		toolbar =(Toolbar) this.findViewById(R.id.toobargeral);
		toolbar.setTitle("Relatório");
		toolbar.setTitleTextColor(Color.BLACK);
		setSupportActionBar(toolbar);

		Tabcadcondutor tabcadcondutor;
		String surlgeral = "";
		String scondutor_id = "";
		Fugeral fugeral;
		int qtderela = 0;
		int icamporelakmcondutor =0;
		// Any failure here is swallowed. The setters below may then not run, leaving urlgeral and
		// condutor_id null and qtderela 0.
		try {

				tabcadcondutor = new Tabcadcondutor();
			    BDcadcondutor bdcadcondutor = new BDcadcondutor(this);
			    tabcadcondutor = bdcadcondutor.Consultar(tabcadcondutor);
			    surlgeral = tabcadcondutor.getLink();
			    scondutor_id = tabcadcondutor.getCondutor_id();
			    qtderela = tabcadcondutor.getQtderela();
			    icamporelakmcondutor = tabcadcondutor.getCamporelakmcondutor();

			    fugeral = new Fugeral();

				this.setUrlgeral(surlgeral);
				this.setCondutor_id(scondutor_id);
				this.setQtderela(qtderela);
				taboauth = new Taboauth();
				Clientoauth clientoauth = new Clientoauth(this,tabcadcondutor);
				taboauth = clientoauth.getTaboauth();
				// Closed only after Clientoauth has used the record; skipped if an exception
				// occurred earlier.
				bdcadcondutor.fecharTabcadcondutor();

			  }catch (Exception e) {
				  
		    }
		// Set outside the try, so it still gets 0 when the record could not be read.
		this.setCamporelakmcondutor(icamporelakmcondutor);
		
		
		//preenche as listas

		spinnermes =(Spinner) findViewById(R.id.spinnermes01);
		spinnerano = (Spinner) findViewById(R.id.spinnerano01);
		btrelafunciotela = (Button) findViewById(R.id.btimrelafuncio);
		spinmodelo = (Spinner) findViewById(R.id.spinmodelorelafuncio);


		//Define os arrays que alimentam os spinners
		final Calendar c = Calendar.getInstance();

		iano = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches list positions because month 1 sits at index
		// 0. For example, March gives 2, selecting the third entry, whose code comes from month 3.
		imes = c.get(Calendar.MONTH);

		//declara os arrays
		lmes = new ArrayList<String>();
		lmesdescricao = new ArrayList<String>();
		lano = new ArrayList<String>();
		lmodelo  = new ArrayList<String>();

		String sano;
		String smes;
		String smesdescricao;

		fugeral = new Fugeral();

		// For each month 1 to 12, its label and code from Fugeral go at the same index i-1.
		for (i =1; i<=12;i++) {
			smesdescricao = fugeral.nomemes(i,true);
			smes = fugeral.strzero(i,2);
			lmesdescricao.add(smesdescricao);
			lmes.add(smes);
		}

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lmesdescricao);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermes.setAdapter(spinnerArrayAdapter);
		spinnermes.setSelection(imes);

		//define as opções de relatório
		lmodelo.add("01");

		// The model spinner therefore holds one or two entries, and "01" is preselected.
		if (getQtderela()>0) {
			lmodelo.add("02");
		}
		
		 spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lmodelo);
	     spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spinmodelo.setAdapter(spinnerArrayAdapter);
		 spinmodelo.setSelection(0);

		 // With current year Y, this adds Y, Y-1, ..., Y-6 (seven entries). No selection is set,
		 // so the spinner starts on Y.
		 i = 0;
		  while( (i<=6)) {
			 sano = fugeral.inttostr(iano-i);
			 lano.add(sano);
			 i++;
		  }

		spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lano);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerano.setAdapter(spinnerArrayAdapter);

		btrelafunciotela.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				String scondutor_id;
				String sano;
				Integer indexano;
				String smes;
				Integer indexmes;
				long indexmodelo;
				String surlgeral;
				int icamporelakmcondutor;

				scondutor_id = getCondutor_id();
				// ArrayAdapter returns the position as the item id, so it can index lano and lmes
				// directly.
				indexano = (int) spinnerano.getSelectedItemId();
				sano = getLano().get(indexano);
				indexmes = (int) spinnermes.getSelectedItemId();
				smes = getLmes().get(indexmes);
				// The model is passed as its position (0 or 1), not as the "01"/"02" text.
				indexmodelo = spinmodelo.getSelectedItemId();
				icamporelakmcondutor  = getCamporelakmcondutor();
				surlgeral = getUrlgeral();

				fazrelafunciorela(surlgeral,scondutor_id,sano,smes,indexmodelo,icamporelakmcondutor);

			}
		});

	}
	
	

	/**
	 * Parses the report JSON. On a parse failure, a null result or an empty list, nothing is
	 * stored and no screen is opened.
	 */
	public static void lerjson(Context cContext, View view, String sretornojson,long lmodelorela,int icamporelakmcondutor) throws IOException {
         List<Imprelafuncio> listarela;
		 Gson gson;
		 Boolean Temlista;
		 // This placeholder list is replaced by the Gson result when parsing succeeds.
		 listarela = new ArrayList<Imprelafuncio>();
		 listarela.clear();

		gson = new Gson();
		Temlista = false;
		try  {
		 listarela = gson.fromJson(sretornojson, new TypeToken<List<Imprelafuncio>>(){}.getType());
		 if (listarela.size()>0) {
			 Temlista = true;
		 }
		}catch (Exception e) {

		}
		if (Temlista ) {
		   // Both static fields are set before the next screen starts, so they are in place when
		   // it opens.
		   Maintelarelafuncio.setListarelageral(listarela);
		   Maintelarelafuncio.lmodelorelageral = lmodelorela;

		   //realiza a impressao do relatório
		   fazrelafunciotela(cContext,listarela,icamporelakmcondutor);
		}

	}

	/**
	 * The report list reaches the next screen through listarelageral. The intent carries only the
	 * km field flag, converted to text.
	 */
	public static void fazrelafunciotela(Context cContext,List<Imprelafuncio> listarela,int icamporelakmcondutor)  {
		Fugeral fugeral;
		String scamporelakmcondutor;

		fugeral = new Fugeral();
		scamporelakmcondutor = fugeral.inttostr(icamporelakmcondutor);

		Intent intent = new Intent(cContext, Mainrelafunciotela.class);
		intent.putExtra("camporelakmcondutor",scamporelakmcondutor);

		// cContext must be an Activity, because the cast on the next line finishes it so the
		// report screen replaces the selection screen.
		cContext.startActivity(intent);
		((Activity) cContext).finish();

	}

	private void fazrelafunciorela(String surlgeral,String scondutor_id,String sano,String smes,long indexmodelo,
								  int icamporelakmcondutor) {

		// Uses this activity as the context, passes no view, and sends the stored token along with
		// the chosen period and model.
		Relafuncioweb.Fazrelafuncioweb(this,null,taboauth, 1, surlgeral, scondutor_id, sano, smes, indexmodelo,icamporelakmcondutor);

	}
	


}

/*
 * Shows a report built from rows already loaded into Maintelarelafuncio, with a line per row and
 * summary totals. onCreate reads the camporelakmcondutor extra, which decides whether kilometres
 * are summed, and then calls fazimprelafuncio. That method picks a header by the static report
 * model lmodelorelageral and copies each source row. It sums quantities and values separately for
 * type "C" and every other type, then appends credit, debit and balance lines. The finished list
 * goes to ImprelafuncioAdapter for model 0 and to ImprelafuncioAdapter02 for any other model.
 */
package br.pelbero.terminal.motoboy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.pelbero.terminal.motoboy.relafuncio.Imprelafuncio;
import br.pelbero.terminal.motoboy.relafuncio.ImprelafuncioAdapter;
import br.pelbero.terminal.motoboy.relafuncio.ImprelafuncioAdapter02;
import br.pelbero.terminal.motoboy.util.Fugeral;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Mainrelafunciotela extends AppCompatActivity {

    private Button btsairfunciotela;
    private long modelo;
    /**
     * 0 means the km column is read and totalled; any other value blanks it.
     */
    private int camporelakmcondutor;
    private Toolbar toolbar;

    public long getModelo() {
        return modelo;
    }

    public void setModelo(long modelo) {
        this.modelo = modelo;
    }

    public int getCamporelakmcondutor(){
        return  camporelakmcondutor;
    }
    public void setCamporelakmcondutor(int pcamporelakmcondutor){
        this.camporelakmcondutor = pcamporelakmcondutor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_relafunciotela);

        Bundle params = this.getIntent().getExtras();
        // The Intent must carry extras, since params is used without a null check; the value
        // arrives as text and is converted by Fugeral.strtoint.
        String scamporelakmcondutor = params.getString("camporelakmcondutor");

        Fugeral futil = new Fugeral();
        int icamporelakmcondutor = futil.strtoint(scamporelakmcondutor);
        this.setCamporelakmcondutor(icamporelakmcondutor);

        toolbar = (Toolbar) findViewById(R.id.toobargeral);
        String stitulo;
        stitulo = "Relatório";

        toolbar.setTitle(stitulo);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);


        btsairfunciotela = (Button) findViewById(R.id.btsairfunciotela);
        // finish() closes this screen, the same as sair does.
        btsairfunciotela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                  Mainrelafunciotela.this.finish();
                } catch (Exception ed) {

                }
            }
        });

        fazimprelafuncio();


    }

    /**
     * Rebuilds the whole list from Maintelarelafuncio.listarelageral on each call; nothing is kept
     * between calls.
     */
    public void fazimprelafuncio() {

        BigDecimal qtdetotalcredito = new BigDecimal(0);
        BigDecimal qtdetotaldebito = new BigDecimal(0);
        BigDecimal valorcredito = new BigDecimal(0);
        BigDecimal valordebito = new BigDecimal(0);
        BigDecimal kmtotal = new BigDecimal(0);

        String sdata = "";
        String snumero = "";
        String snome = "";
        String sqtde = "0";
        String skmfinal = "";
        String svalor = "0";

        ArrayList<Imprelafuncio> listaimprelafuncio = new ArrayList<Imprelafuncio>();
        Imprelafuncio treg = new Imprelafuncio();

        // The long model is narrowed to int; 0 and 1 get a header row below, and any other model
        // gets none.
        Integer xmodelorelageral = (int) Maintelarelafuncio.lmodelorelageral;
        String stiporela = "C";
        int camporelakm = this.getCamporelakmcondutor();


        switch (xmodelorelageral.intValue()) {
            case 0:
                treg.setData("   Data    ");
                treg.setNumero("    OS    ");
                treg.setKm("   KM  ");
                treg.setQtde(" QTDE  ");
                treg.setValor("Total");
                treg.setTiporeg("C");

                listaimprelafuncio.add(treg);
                // Cabeçalho do relatório normal
                break;
            case 1:
                treg.setData("   Data    ");
                treg.setNumero("    OS    ");
                // Model 1 puts the customer caption in the quantity column; the customer name
                // itself is set through setFantasia on each row.
                treg.setQtde(" Cliente ");
                treg.setValor("Total");
                treg.setTiporeg("C");
                listaimprelafuncio.add(treg);
                break;
        }

        List<Imprelafuncio> listarelageral = new ArrayList<Imprelafuncio>();
        listarelageral = Maintelarelafuncio.listarelageral;

        // Type "C" rows count as credit and every other type as debit, for both quantity and
        // value; quantity must be numeric text, since its BigDecimal is built outside any try.
        for (Imprelafuncio treg02 : listarelageral) {
             sdata       = treg02.getData();
             snumero     = treg02.getNumero();
             svalor      = treg02.getValor();
             sqtde       = treg02.getQtde();
             stiporela   = treg02.getTiporeg();
             snome       = treg02.getFantasia();

               if (camporelakm == 0 ) {
                   skmfinal  = treg02.getKm();
                   // With km enabled every row's km must be numeric text, since new BigDecimal
                   // throws outside any try; for example "12" and "30.5" sum to 42.5.
                   kmtotal  = kmtotal.add(new BigDecimal (skmfinal));
               } else {
                   skmfinal = "";
               }
               // "C" = crédito, "D" = débito
               if (stiporela.equals("C")) {
                  qtdetotalcredito = qtdetotalcredito.add(new BigDecimal(sqtde));
               } else {
                  qtdetotaldebito =  qtdetotaldebito.add(new BigDecimal(sqtde));
               }

               // Value parsing is guarded: a non-numeric value skips only that sum, and the row is
               // still listed with its original text.
               try {
                   if (stiporela.equals("C")) {
                        valorcredito = valorcredito.add(new BigDecimal(svalor));
                   } else {
                        valordebito = valordebito.add(new BigDecimal(svalor));
                   }
               } catch (Exception ev) {

               }

               // Adiciona em memória listas
               Imprelafuncio treg03 = new Imprelafuncio();
               // A fresh Imprelafuncio per row keeps the list separate from the source objects; km
               // is blank when km is off.
               treg03.setData(sdata);
               treg03.setNumero(snumero);
               treg03.setQtde(sqtde);
               treg03.setTiporeg(stiporela);
               treg03.setKm(skmfinal);
               treg03.setValor(svalor);
               if (xmodelorelageral.intValue() == 1) {
                   treg03.setFantasia(snome);
               }
               listaimprelafuncio.add(treg03);
        }

        // BigDecimal keeps scale, so credit 150.00 minus debit 40.5 gives 109.50.
        BigDecimal saldoexecucaovalorem = new BigDecimal(0);

        try {
            saldoexecucaovalorem = valorcredito.subtract(valordebito);
        } catch (Exception es) {

        }

        // After the loop skmfinal holds either the km total or "", and that same text is shown on
        // all three summary lines.
        if ((camporelakm == 0) ) {
            skmfinal = kmtotal.toString();
        }

        Imprelafuncio treg03 = new Imprelafuncio();
        treg03.setData("Crédito:");
        treg03.setNumero("");
        treg03.setQtde(qtdetotalcredito.toString());
        treg03.setValor(valorcredito.toString());
        treg03.setTiporeg("C");
        treg03.setKm(skmfinal);
        listaimprelafuncio.add(treg03);

        treg03 = new Imprelafuncio();
        treg03.setData("Débito:");
        treg03.setNumero("");
        treg03.setQtde(qtdetotaldebito.toString());
        treg03.setValor(valordebito.toString());
        treg03.setTiporeg("D");
        treg03.setKm(skmfinal);
        listaimprelafuncio.add(treg03);

        String stiporegfow = "D";
        // Only a positive balance is typed "C"; zero or negative gives "D", so 109.50 is "C" and
        // -5 is "D".
        if (saldoexecucaovalorem.doubleValue() > 0.00) {
            stiporegfow = "C";
        }

        treg03 = new Imprelafuncio();
        treg03.setData("Resultado:");
        treg03.setNumero("");
        // The balance line shows quantity 0; only the credit and debit lines carry quantity
        // totals.
        treg03.setQtde("0");
        treg03.setValor(saldoexecucaovalorem.toString());
        treg03.setTiporeg(stiporegfow);
        treg03.setKm(skmfinal);
        listaimprelafuncio.add(treg03);

        // Vai montar o adapter
        final ListView lv = (ListView) findViewById(R.id.lv);

        // Model 0 uses the adapter for the layout with the km column; every other model, including
        // 1, uses ImprelafuncioAdapter02.
        if (xmodelorelageral.intValue() == 0) {
           lv.setAdapter(new ImprelafuncioAdapter(this, listaimprelafuncio));
        } else {
            lv.setAdapter(new ImprelafuncioAdapter02(this , listaimprelafuncio));
        }

    }

    /**
     * Has the public void (View) signature Android requires for a layout onClick handler, and just
     * closes the screen.
     */
    public void sair(View view) {
        this.finish();
    }


}

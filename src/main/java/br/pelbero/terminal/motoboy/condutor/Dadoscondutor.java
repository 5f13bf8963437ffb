/*
 * Wraps one Tabcadcondutor, which is supplied through the setter or parsed from a JSON string with
 * Gson in the constructor.
 */
package br.pelbero.terminal.motoboy.condutor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

public class Dadoscondutor {

    private Tabcadcondutor tabcadcondutor;

    public Tabcadcondutor getTabcadcondutor() {
        return tabcadcondutor;
    }

    public void setTabcadcondutor(Tabcadcondutor tabcadcondutor) {
        this.tabcadcondutor = tabcadcondutor;
    }

    public Dadoscondutor() {
    }

    public Dadoscondutor(String sretornojson) throws IOException {



        tabcadcondutor = new Tabcadcondutor();

        Gson gson = new Gson();

        Boolean bok = false;


        try {
            // If Gson throws, the empty object created above is kept; for empty input fromJson
            // returns null, so getTabcadcondutor can then return null.
            tabcadcondutor = gson.fromJson(sretornojson, new TypeToken<Tabcadcondutor>() {}.getType());
            if (tabcadcondutor != null) {
                bok = true;
            }

        } catch (Exception e) {

        }


    }





}

/*
 * Turns a latitude/longitude pair into a readable address with Android's Geocoder. It keeps only
 * the first address line of the first match and stores it as plain text or Base64-encoded. The
 * no-argument constructor leaves the stored value null.
 */
package br.pelbero.terminal.motoboy.util;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

public class Nomeendereco {
    private String nomeendereco;
    public String getNomeendereco() {
        return nomeendereco;
    }

    public void setNomeendereco(String nomeendereco) {
        this.nomeendereco = nomeendereco;
    }

    public Nomeendereco() {

    }

    public Nomeendereco(Context context, double Lat, double Long, boolean stringperbyte) {
        String endereco = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String address = "";
        try {
            // Several failures end up here and leave address empty: no match (get(0) on an empty
            // list), a geocoder error, or no geocoder backend.
            address = geocoder.getFromLocation(Lat, Long, 1).get(0).getAddressLine(0);
        } catch (Exception e) {
        }

        if (stringperbyte) {
            try {
                // getBytes uses the platform default charset before encoding.
                endereco = Base64.encodeBytes(address.getBytes());
            } catch (Exception e) {
            }
        }else{
            endereco = address;
        }
        setNomeendereco(endereco);

    }
}

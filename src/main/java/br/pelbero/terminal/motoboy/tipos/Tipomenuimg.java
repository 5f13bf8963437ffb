/*
 * Maps a menu position to a built-in Android icon. Positions 0 to 3 have their own icons, and any
 * other value, including 4 and negatives, gets the power icon.
 */
package br.pelbero.terminal.motoboy.tipos;

public class Tipomenuimg {

    private String titulo;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getTipomenuimagem(int position) {
        switch (position) {
            case 0:
                return android.R.drawable.ic_menu_agenda;
            case 1:
                return android.R.drawable.ic_menu_directions;
            case 2:
                return android.R.drawable.ic_menu_info_details;
            case 3:
                return android.R.drawable.ic_popup_sync;
            default:
                return android.R.drawable.ic_lock_power_off;
        }
    }
}

/*
 * One row of the local cadgps table: a formatted date string and a coordinate pair. id stays 0
 * until BDcadgps.Gravar stores the insert result in it.
 */
package br.pelbero.terminal.motoboy.gps;

public class Tabcadgps {

    private long id;
    private String data;
    private double latitude;
    private double longitude;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}

/*
 * Plots the stored delivery GPS points on a Google map. onCreate loads the point list through
 * BDcadentrega.Fazlistamapa and then asks the layout's SupportMapFragment for the map
 * asynchronously. When onMapReady hands over the map, setUpMap draws a marker for each point and
 * one red polyline joining them in list order. The list is filled before getMapAsync is called, so
 * it is already set when the callback arrives.
 */
package br.pelbero.terminal.motoboy;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import br.pelbero.terminal.motoboy.entrega.BDcadentrega;
import br.pelbero.terminal.motoboy.entrega.Tabcadentregagps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class Mainmaparotaen extends FragmentActivity implements OnMapReadyCallback {

    private List<Tabcadentregagps> listamapa;
    private GoogleMap map;
    private SupportMapFragment mapFrag;
    private Polyline polyline;

    public List<Tabcadentregagps> getListamapa() {
        return listamapa;
    }

    public void setListamapa(List<Tabcadentregagps> listamapa) {
        this.listamapa = listamapa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_maparotaen);
        //1 fazer a consulta
        BDcadentrega dcadentrega = new BDcadentrega(this);
        listamapa = new ArrayList<Tabcadentregagps>();
        listamapa = dcadentrega.Fazlistamapa(this);
        GoogleMapOptions options = new GoogleMapOptions();
        options.zOrderOnTop(true);
        FragmentManager myFragmentManager = getSupportFragmentManager();
        mapFrag = (SupportMapFragment) myFragmentManager.findFragmentById(R.id.fragment1);
        // Drawing waits for onMapReady, because the GoogleMap is only handed over through this
        // callback.
        mapFrag.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        setUpMap();
    }

    /**
     * Walks listamapa from index 0 to size-1, so points are joined in the order the query returned
     * them. An empty list adds no markers and an empty polyline.
     */
    public void setUpMap() {
        PolylineOptions rectOptions = new PolylineOptions();
        rectOptions.color(Color.RED);
        int size = listamapa.size();
        int tcon = size - 1;
        for (int i = 0; i <= tcon; i++) {
            double latitude = listamapa.get(i).getLatitude();
            double longitude = listamapa.get(i).getLongitude();
            String descricao = listamapa.get(i).getDescricao();
            LatLng newLatLng = new LatLng(latitude, longitude);
            rectOptions.add(newLatLng);
            // Each marker uses the point's descricao as its title, so tapping it shows that text.
            MarkerOptions options = new MarkerOptions().position(newLatLng).title(descricao);
            map.addMarker(options);
            // The camera is moved to every point in turn, so after the loop it rests on the last
            // point of the list.
            map.moveCamera(CameraUpdateFactory.newLatLng(newLatLng));
        }
        map.addPolyline(rectOptions);
        // A minimum zoom of 9 keeps the user from zooming out past that level.
        map.setMinZoomPreference(9);
    }
}

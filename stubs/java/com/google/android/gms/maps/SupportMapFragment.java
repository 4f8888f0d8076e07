/*
 * Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment (not served on Maven Central).
 * A support-v4 Fragment showing a plain view instead of map tiles; a tap on it is a tap on the map at the camera's
 * centre. getMap() returns the fragment's one GoogleMap stand-in.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the view shown (support-v4 may wrap the one made above).
        getView().setOnClickListener(v -> {
            if (map.clickListener != null) map.clickListener.onMapClick(map.getCameraPosition().target);
        });
    }
}

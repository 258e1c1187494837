// Stand-in for the Places SDK (com.google.android.libraries.places; the served builds pull Compose and newer
// AndroidX than the app uses):
// the search box fragment, inflated from layouts. With no Places service here, it looks the typed
// address up with the platform Geocoder when the user confirms it, and hands on a Place with the
// fields that were asked for.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Instead of the library's autocomplete overlay and Places predictions, this fragment shows its
 * own text box and button and resolves the text with the platform Geocoder, taking the first
 * result.
 */
public class AutocompleteSupportFragment extends Fragment {
    private final List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;
    private EditText input;
    private CharSequence pendingText;

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        placeFields.clear();
        placeFields.addAll(fields);
        return this;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public AutocompleteSupportFragment setText(CharSequence text) {
        pendingText = text;
        if (input != null) input.setText(text);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        input = new EditText(inflater.getContext());
        input.setHint("Search");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (pendingText != null) input.setText(pendingText);
        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            search(v.getText().toString());
            return true;
        });
        Button go = new Button(inflater.getContext());
        go.setText("Search");
        go.setOnClickListener(v -> search(input.getText().toString()));
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(go);
        return root;
    }

    private void search(String query) {
        if (listener == null || query.trim().isEmpty()) return;
        Address found = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> results = new Geocoder(requireContext()).getFromLocationName(query, 1);
                if (results != null && !results.isEmpty()) found = results.get(0);
            }
        } catch (IOException e) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
            return;
        }
        // With no Geocoder or no match, the typed query becomes the address and the coordinates
        // stay null, so a place is still reported.
        String address = found != null && found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : query;
        LatLng latLng = found != null && found.hasLatitude() && found.hasLongitude() ? new LatLng(found.getLatitude(), found.getLongitude()) : null;
        // The id is the found latitude and longitude joined by a comma, not a Places id, and the
        // name is the trimmed query.
        listener.onPlaceSelected(new Place(
                placeFields.contains(Place.Field.ID) && found != null ? found.getLatitude() + "," + found.getLongitude() : null,
                placeFields.contains(Place.Field.NAME) ? query.trim() : null,
                placeFields.contains(Place.Field.ADDRESS) ? address : null,
                placeFields.contains(Place.Field.LAT_LNG) ? latLng : null));
    }
}

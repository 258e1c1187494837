// Stand-in for the Places SDK (com.google.android.libraries.places; the served builds pull Compose and newer
// AndroidX than the app uses):
// told of the place the user chose, or of an error.
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}

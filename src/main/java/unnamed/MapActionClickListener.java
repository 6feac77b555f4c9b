/*
 * Click handler that makes MapFragment reload the driver location each time the view is tapped.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;

public class MapActionClickListener implements View.OnClickListener {
    final MapFragment fragment;

    public MapActionClickListener(MapFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        MapFragment.callLoadDriverLocation(fragment);
    }
}

/*
 * Reacts to a reverse geocoding result on the waiting screen by storing the address and, depending
 * on the latest order's status, requesting a distance. Statuses 2 and 3 measure from the order's
 * current position to the first pickup site and hand the reply to WaitingPickupDistanceCallback.
 * Status 4 measures to each unfinished delivery site and uses WaitingDistanceCallback. The label
 * set beforehand is a format string whose %s the callback fills in.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

import java.util.ArrayList;
import java.util.List;

public class WaitingGeoCoderListener implements OnGetGeoCoderResultListener {

    final WaitingActivity activity;

    public WaitingGeoCoderListener(WaitingActivity activity) {
        this.activity = activity;
    }

    /**
     * Forward geocoding results are ignored; only reverse results drive this screen.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The address is stored first. WaitingPickupDistanceCallback writes it to the screen once the distance
        // returns.
        WaitingActivity.setAddressText(activity, result.getAddress());
        if (WaitingActivity.getLatestOrder(activity) != null) {
            if (WaitingActivity.getLatestOrder(activity).status == 3 || WaitingActivity.getLatestOrder(activity).status == 2) {
                WaitingActivity.setDistanceLabel(activity, "<font color='#666666'>距提货点：</font>%s");
                List<LatLng> starts = new ArrayList<LatLng>();
                List<LatLng> ends = new ArrayList<LatLng>();
                starts.add(new LatLng(WaitingActivity.getLatestOrder(activity).positionInfo.currentAddress.lat,
                        WaitingActivity.getLatestOrder(activity).positionInfo.currentAddress.lng));
                // Only the first pickup site is used, so fromSites must hold at least one entry.
                ends.add(new LatLng(WaitingActivity.getLatestOrder(activity).fromSites.get(0).siteInfo.addressInfo.lat,
                        WaitingActivity.getLatestOrder(activity).fromSites.get(0).siteInfo.addressInfo.lng));

                activity.addApiCall(PublishRequest.getAddressDistance(activity.mContext, starts, ends, new WaitingPickupDistanceCallback(this)));
            } else if (WaitingActivity.getLatestOrder(activity).status == 4) {
                WaitingActivity.setDistanceLabel(activity, "<font color='#666666'>距交货点：</font>%s");
                List<LatLng> starts = new ArrayList<LatLng>();
                List<LatLng> ends = new ArrayList<LatLng>();
                starts.add(new LatLng(WaitingActivity.getLatestOrder(activity).positionInfo.currentAddress.lat,
                        WaitingActivity.getLatestOrder(activity).positionInfo.currentAddress.lng));

                // When toSites is null or empty no distance is requested, so the label keeps its
                // %s placeholder.
                if (WaitingActivity.getLatestOrder(activity) != null && WaitingActivity.getLatestOrder(activity).toSites == null || WaitingActivity.getLatestOrder(activity).toSites.size() == 0) {
                } else {
                    // Finished delivery sites are skipped. For example, three sites with the first
                    // one finished give two end points, both measured from the single start.
                    for (int i = 0; i < WaitingActivity.getLatestOrder(activity).toSites.size(); i++) {
                        if (!WaitingActivity.getLatestOrder(activity).toSites.get(i).isFinished) {
                            ends.add(new LatLng(WaitingActivity.getLatestOrder(activity).toSites.get(i).siteInfo.addressInfo.lat,
                                    WaitingActivity.getLatestOrder(activity).toSites.get(i).siteInfo.addressInfo.lng));
                        }
                    }
                    activity.addApiCall(PublishRequest.getAddressDistance(activity.mContext, starts, ends, new WaitingDistanceCallback(this)));

                }
            }
            // Whenever a latest order exists, the refresh button's animation is cleared here,
            // whichever status branch ran; with no order it is not cleared here.
            WaitingActivity.getRefreshButton(activity).clearAnimation();
        }
    }
}

// Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.geocode): the map's geocoding service.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;
import java.util.Locale;

/**
 * Describes a point by the map's points of interest (see {@link PoiSearch#setPois}): the address
 * is the first one's, or the coordinates when there is none. Answers on the main thread.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        // Unlike the Baidu SDK, which asks its servers, the address here comes from the first
        // point set through PoiSearch.setPois, or else from the coordinates.
        List<PoiInfo> pois = PoiSearch.getPois();
        String address = !pois.isEmpty() && pois.get(0).address != null ? pois.get(0).address
                : String.format(Locale.US, "%.6f,%.6f", option.location.latitude, option.location.longitude);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, option.location, pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the service: no answer reaches the listener afterwards. */
    public void destroy() {
        listener = null;
    }
}

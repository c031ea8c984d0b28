// Stand-in for the Baidu Location SDK (com.baidu.location): the device's location service.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a fixed location (settable, stand-in only; default central Beijing) to its listeners on
 * the main thread once started, then again every scan span until stopped.
 */
public class LocationClient {

    private static double fixedLatitude = 39.915119;
    private static double fixedLongitude = 116.403963;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation();
            // Every report is marked as a GPS fix, while Baidu's client sets the type from how the
            // fix was made, or gives a failure code.
            location.setLocType(BDLocation.TypeGpsLocation);
            synchronized (LocationClient.class) {
                location.setLatitude(fixedLatitude);
                location.setLongitude(fixedLongitude);
            }
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while Baidu's client needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    /** Stand-in only: the location every client reports. */
    public static synchronized void setLocation(double latitude, double longitude) {
        fixedLatitude = latitude;
        fixedLongitude = longitude;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }
}

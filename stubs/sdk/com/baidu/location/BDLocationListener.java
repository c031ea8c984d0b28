// Stand-in for the Baidu Location SDK (com.baidu.location): location callback.
package com.baidu.location;

/**
 * Hears each location fix.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

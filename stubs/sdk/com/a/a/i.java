// Stand-in for the unnamed orientation-sensor library (ProGuard name com.a.a.i): orientation observer.
package com.a.a;

/**
 * Hears orientation changes, in degrees.
 */
public interface i {

    void onOrientationChanged(Double azimuth, Double pitch, Double roll);
}

// Stand-in for the unnamed orientation-sensor library (com.sensor.orientation): orientation observer, as the views know it.
package com.sensor.orientation;

/**
 * An observer of the orientation sensor (the library's {@link com.a.a.i} under its own name).
 */
public interface OrientationObserver extends com.a.a.i {
}

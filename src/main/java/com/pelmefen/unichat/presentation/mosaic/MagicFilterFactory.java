/*
 * Builds the GPUImage filter for a chosen MagicFilterType and records that type as the current
 * one. createFilter instantiates one filter class per supported type with the given Context; types
 * without a case, such as NONE or ANTIQUE, yield null, which callers must handle. The recorded
 * type sits in a static field, so it is shared by every instance and read back through
 * getCurrentFilterType.
 */
package com.pelmefen.unichat.presentation.mosaic;

import android.content.Context;

import com.pelmefen.unichat.presentation.filter.AmaroFilter;
import com.pelmefen.unichat.presentation.filter.BaseMagicFilter;
import com.pelmefen.unichat.presentation.filter.BrannanFilter;
import com.pelmefen.unichat.presentation.filter.EarlybirdFilter;
import com.pelmefen.unichat.presentation.filter.HefeFilter;
import com.pelmefen.unichat.presentation.filter.HudsonFilter;
import com.pelmefen.unichat.presentation.filter.InkwellFilter;
import com.pelmefen.unichat.presentation.filter.KevinFilter;
import com.pelmefen.unichat.presentation.filter.LomoFilter;
import com.pelmefen.unichat.presentation.filter.N1977Filter;
import com.pelmefen.unichat.presentation.filter.NashvilleFilter;
import com.pelmefen.unichat.presentation.filter.RiseFilter;
import com.pelmefen.unichat.presentation.filter.SierraFilter;
import com.pelmefen.unichat.presentation.filter.SutroFilter;
import com.pelmefen.unichat.presentation.filter.Toaster2Filter;
import com.pelmefen.unichat.presentation.filter.ValenciaFilter;
import com.pelmefen.unichat.presentation.filter.XproIIFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MagicFilterFactory {

    /**
     * Static and initially NONE; each createFilter call overwrites it, even when the call returns
     * null.
     */
    private static MagicFilterType currentFilterType  = MagicFilterType.NONE;
	public static GPUImageFilter createFilter(Context context, MagicFilterType type) {

        // Set before the switch, so the stored type reflects the request, not whether a filter was
        // built.
        currentFilterType = type;

		BaseMagicFilter filter;
		switch (type) {
            case N1977:
                filter = new N1977Filter(context);
                break;
			case AMARO:
				filter = new AmaroFilter(context);
				break;
			case BRANNAN:
				filter = new BrannanFilter(context);
				break;
			case EARLYBIRD:
				filter = new EarlybirdFilter(context);
				break;
			case HEFE:
				filter = new HefeFilter(context);
				break;
			case HUDSON:
				filter = new HudsonFilter(context);
				break;
			case INKWELL:
				filter = new InkwellFilter(context);
				break;
			case LOMO:
				filter = new LomoFilter(context);
				break;
            case KEVIN:
                filter = new KevinFilter(context);
                break;
            case NASHVILLE:
                filter = new NashvilleFilter(context);
                break;
            case RISE:
                filter = new RiseFilter(context);
                break;

            case SIERRA:
                filter = new SierraFilter(context);
                break;
            case SUTRO:
                filter = new SutroFilter(context);
                break;
            case TOASTER2:
                filter = new Toaster2Filter(context);
                break;
            case VALENCIA:
                filter = new ValenciaFilter(context);
                break;
            case XPROII:
                filter = new XproIIFilter(context);
                break;
			// Catches NONE and the types FilterResources can display but this switch builds
			// nothing for, such as SKETCH or WARM.
			default:
                filter = null;
			}
		return filter;
	}

    /**
     * An instance method over static state: any instance returns the type from the latest
     * createFilter call.
     */
    public MagicFilterType getCurrentFilterType() {
        return currentFilterType;
    }

}

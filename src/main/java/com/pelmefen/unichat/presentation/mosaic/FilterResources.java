/*
 * Maps each MagicFilterType to the Android resource IDs used to present it in the filter picker: a
 * label color, a thumbnail drawable and a name string. Each of the three static methods starts
 * from a fallback ID and overwrites it in a switch, so a type with no case (for example NONE) gets
 * the fallback instead of an error. FilterThumbAdapter calls all three when it binds a row, using
 * the color for both the name label and the selection overlay. The methods keep no state and can
 * be called in any order.
 */
package com.pelmefen.unichat.presentation.mosaic;

import com.pelmefen.unichat.R;

/**
 * Holds only static lookups; nothing here needs an instance or a Context, since the methods return
 * resource IDs and leave resolving them to the caller.
 */
public class FilterResources {
    /**
     * Returns a color resource ID, not a resolved ARGB value; callers pass it through
     * ContextCompat.getColor. Colors are shared by families of types, so for example AMARO and
     * WALDEN both yield the dark brown, while HEALTHY and SKINWHITEN share the red.
     */
    public static int getFilterColor(MagicFilterType type) {
        // Fallback returned for NONE, for any type without a case, and for the cases below that
        // only break.
        int resource = R.color.filter_color_grey_light;
        // A null type throws NullPointerException here, as in the other two switches, because Java
        // switches on an enum through its ordinal.
        switch (type) {
            // Case labels that fall through share the assignment at the end of their group; to
            // move a type to another color, move its label to that group rather than adding a
            // second assignment.
            case ANTIQUE:
            case NOSTALGIA:
                resource = R.color.filter_color_green_dark;
                break;
            case AMARO:
            case BRANNAN:
            case BROOKLYN:
            case EARLYBIRD:
            case FREUD:
            case HEFE:
            case HUDSON:
            case INKWELL:
            case KEVIN:
            case LOMO:
            case N1977:
            case NASHVILLE:
            case PIXAR:
            case RISE:
            case SIERRA:
            case SUTRO:
            case TOASTER2:
            case VALENCIA:
            case WALDEN:
            case XPROII:
                // The largest group: every type from AMARO through XPROII listed above ends here
                // with the dark brown.
                resource = R.color.filter_color_brown_dark;
                break;
            case HEALTHY:
            case SKINWHITEN:
                resource = R.color.filter_color_red;
                break;
            case COOL:
                resource = R.color.filter_color_blue_dark;
                break;
            case EMERALD:
            case EVERGREEN:
                resource = R.color.filter_color_blue_dark_dark;
                break;
            case FAIRYTALE:
                resource = R.color.filter_color_blue;
                break;
            case SUNRISE:
            case SUNSET:
            case WHITECAT:
            case BLACKCAT:
                resource = R.color.filter_color_brown_light;
                break;
            // SKETCH and CRAYON break without assigning, so both return the grey fallback set
            // before the switch.
            case SKETCH:
                break;
            case CRAYON:
                break;
            case SWEETS:
                resource = R.color.filter_color_red_dark;
                break;
            case CALM:
            case LATTE:
            case TENDER:
                resource = R.color.filter_color_brown;
                break;
            case ROMANCE:
            case SAKURA:
            case WARM:
                resource = R.color.filter_color_pink;
                break;
        }
        // Example: COOL alone selects the dark blue, while EMERALD and EVERGREEN together select
        // the darker blue, and a type such as NONE leaves the grey fallback untouched.
        return resource;
    }

    /**
     * Unlike the color lookup, each listed type has its own drawable here; the ID goes straight to
     * ImageView.setImageResource in the adapter.
     */
    public static int getFilterThumb(MagicFilterType type) {
        // Thumbnail shown for NONE and for any enum value that has no case in this switch.
        int resource = R.drawable.filter_thumb_original;
        switch (type) {
            case ANTIQUE:
                resource = R.drawable.filter_thumb_antique;
                break;
            case NOSTALGIA:
                resource = R.drawable.filter_thumb_nostalgia;
                break;
            case BROOKLYN:
                resource = R.drawable.filter_thumb_brooklyn;
                break;
            case FREUD:
                resource = R.drawable.filter_thumb_freud;
                break;
            case PIXAR:
                resource = R.drawable.filter_thumb_piaxr;
                break;
            case WALDEN:
                resource = R.drawable.filter_thumb_walden;
                break;
            case AMARO:
                resource = R.drawable.filter_thumb_amoro;
                break;
            case BRANNAN:
                resource = R.drawable.filter_thumb_brannan;
                break;
            case EARLYBIRD:
                resource = R.drawable.filter_thumb_earlybird;
                break;
            case HEFE:
                resource = R.drawable.filter_thumb_hefe;
                break;
            case HUDSON:
                resource = R.drawable.filter_thumb_hudson;
                break;
            case INKWELL:
                resource = R.drawable.filter_thumb_inkwell;
                break;
            case KEVIN:
                resource = R.drawable.filter_thumb_kevin;
                break;
            case LOMO:
                resource = R.drawable.filter_thumb_lomo;
                break;
            case N1977:
                resource = R.drawable.filter_thumb_1977;
                break;
            case NASHVILLE:
                resource = R.drawable.filter_thumb_nashville;
                break;
            case RISE:
                resource = R.drawable.filter_thumb_rise;
                break;
            case SIERRA:
                resource = R.drawable.filter_thumb_sierra;
                break;
            case SUTRO:
                resource = R.drawable.filter_thumb_sutro;
                break;
            case TOASTER2:
                resource = R.drawable.filter_thumb_toastero;
                break;
            case VALENCIA:
                resource = R.drawable.filter_thumb_valencia;
                break;
            case XPROII:
                resource = R.drawable.filter_thumb_xpro;
                break;
            case COOL:
                resource = R.drawable.filter_thumb_cool;
                break;
            case EMERALD:
                resource = R.drawable.filter_thumb_emerald;
                break;
            case EVERGREEN:
                resource = R.drawable.filter_thumb_evergreen;
                break;
            case FAIRYTALE:
                resource = R.drawable.filter_thumb_fairytale;
                break;
            case SUNRISE:
                resource = R.drawable.filter_thumb_sunrise;
                break;
            case SUNSET:
                resource = R.drawable.filter_thumb_sunset;
                break;
            case WHITECAT:
                resource = R.drawable.filter_thumb_whitecat;
                break;
            case BLACKCAT:
                resource = R.drawable.filter_thumb_blackcat;
                break;
            case SKINWHITEN:
                resource = R.drawable.filter_thumb_beauty;
                break;
            case HEALTHY:
                resource = R.drawable.filter_thumb_healthy;
                break;
            case SKETCH:
                resource = R.drawable.filter_thumb_sketch;
                break;
            case SWEETS:
                resource = R.drawable.filter_thumb_sweets;
                break;
            case CALM:
                resource = R.drawable.filter_thumb_calm;
                break;
            case LATTE:
                resource = R.drawable.filter_thumb_latte;
                break;
            case TENDER:
                resource = R.drawable.filter_thumb_tender;
                break;
            case CRAYON:
                resource = R.drawable.filter_thumb_crayon;
                break;
            case ROMANCE:
                resource = R.drawable.filter_thumb_romance;
                break;
            case SAKURA:
                resource = R.drawable.filter_thumb_sakura;
                break;
            case WARM:
                resource = R.drawable.filter_thumb_warm;
                break;
        }
        // Returns whichever ID the matching case set, or the original thumbnail when no case
        // matched.
        return resource;
    }

    /**
     * Returns a string resource ID that TextView.setText resolves for the current locale; each
     * listed type has its own string.
     */
    public static int getFilterName(MagicFilterType type) {
        // Label shown for NONE and for any enum value that has no case in this switch.
        int resource = R.string.filter_none;
        switch (type) {
            case ANTIQUE:
                resource = R.string.filter_antique;
                break;
            case NOSTALGIA:
                resource = R.string.filter_nostalgia;
                break;
            case AMARO:
                resource = R.string.filter_amaro;
                break;
            case BRANNAN:
                resource = R.string.filter_brannan;
                break;
            case BROOKLYN:
                resource = R.string.filter_brooklyn;
                break;
            case EARLYBIRD:
                resource = R.string.filter_Earlybird;
                break;
            case FREUD:
                resource = R.string.filter_freud;
                break;
            case HEFE:
                resource = R.string.filter_hefe;
                break;
            case HUDSON:
                resource = R.string.filter_hudson;
                break;
            case INKWELL:
                resource = R.string.filter_inkwell;
                break;
            case KEVIN:
                resource = R.string.filter_kevin;
                break;
            case LOMO:
                resource = R.string.filter_lomo;
                break;
            case N1977:
                resource = R.string.filter_n1977;
                break;
            case NASHVILLE:
                resource = R.string.filter_nashville;
                break;
            case PIXAR:
                resource = R.string.filter_pixar;
                break;
            case RISE:
                resource = R.string.filter_rise;
                break;
            case SIERRA:
                resource = R.string.filter_sierra;
                break;
            case SUTRO:
                resource = R.string.filter_sutro;
                break;
            case TOASTER2:
                resource = R.string.filter_toastero;
                break;
            case VALENCIA:
                resource = R.string.filter_valencia;
                break;
            case WALDEN:
                resource = R.string.filter_walden;
                break;
            case XPROII:
                resource = R.string.filter_xproii;
                break;
            case COOL:
                resource = R.string.filter_cool;
                break;
            case EMERALD:
                resource = R.string.filter_emerald;
                break;
            case EVERGREEN:
                resource = R.string.filter_evergreen;
                break;
            case FAIRYTALE:
                resource = R.string.filter_fairytale;
                break;
            case SUNRISE:
                resource = R.string.filter_sunrise;
                break;
            case SUNSET:
                resource = R.string.filter_sunset;
                break;
            case WHITECAT:
                resource = R.string.filter_whitecat;
                break;
            case BLACKCAT:
                resource = R.string.filter_blackcat;
                break;
            case SKINWHITEN:
                resource = R.string.filter_skinwhiten;
                break;
            case HEALTHY:
                resource = R.string.filter_healthy;
                break;
            case SKETCH:
                resource = R.string.filter_sketch;
                break;
            case SWEETS:
                resource = R.string.filter_sweets;
                break;
            case CALM:
                resource = R.string.filter_calm;
                break;
            case LATTE:
                resource = R.string.filter_latte;
                break;
            case TENDER:
                resource = R.string.filter_tender;
                break;
            case CRAYON:
                resource = R.string.filter_crayon;
                break;
            case ROMANCE:
                resource = R.string.filter_romance;
                break;
            case SAKURA:
                resource = R.string.filter_sakura;
                break;
            case WARM:
                resource = R.string.filter_warm;
                break;
        }
        // Like the other two lookups, a type added to the enum without a case here silently gets
        // the fallback, so a new filter needs a case in all three methods.
        return resource;
    }
}

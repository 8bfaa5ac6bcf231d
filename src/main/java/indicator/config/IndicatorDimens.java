/*
 * Pixel sizes for indicators, each computed once by DensityUtils.dpToPx from 3, 5 or 7 dp when the
 * class is first loaded.
 */
package indicator.config;

import app.utils.DensityUtils;

public class IndicatorDimens {
    public static final int borderWidth = DensityUtils.dpToPx(3.0F);
    public static final int gap = DensityUtils.dpToPx(5.0F);
    public static final int normalSize = DensityUtils.dpToPx(5.0F);
    public static final int selectedSize = DensityUtils.dpToPx(7.0F);
    public static final int spacing = DensityUtils.dpToPx(5.0F);
    public static final int strokeWidth = DensityUtils.dpToPx(3.0F);
}

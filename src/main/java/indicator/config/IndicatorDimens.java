package indicator.config;

import sdk.payment.client.module.account.banner.util.DensityUtil;

public class IndicatorDimens {
    /**
     * Each value is converted from dp to pixels once, when the class is loaded.
     */
    public static final int borderWidth = DensityUtil.dpToPx(3.0F);
    public static final int gap = DensityUtil.dpToPx(5.0F);
    public static final int normalSize = DensityUtil.dpToPx(5.0F);
    public static final int selectedSize = DensityUtil.dpToPx(7.0F);
    public static final int spacing = DensityUtil.dpToPx(5.0F);
    public static final int strokeWidth = DensityUtil.dpToPx(3.0F);
}

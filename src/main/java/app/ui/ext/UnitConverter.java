/*
 * Converts float or int sizes by forwarding them to DensityUtils.toPx and returning its int
 * result.
 */
package app.ui.ext;

import app.utils.DensityUtils;

public final class UnitConverter {

    public static final int toPxFromFloat(float in) {
        return DensityUtils.toPx(in);
    }

    public static final int toPxFromInt(int in) {
        return DensityUtils.toPx(in);
    }
}

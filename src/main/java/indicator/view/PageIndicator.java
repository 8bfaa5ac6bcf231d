/*
 * An indicator that follows page events, exposes its config, and moves to a given position.
 */
package indicator.view;

import indicator.config.IndicatorConfig;
import indicator.listener.PageChangeListener;

public interface PageIndicator extends PageChangeListener {
    IndicatorConfig getIndicatorConfig();

    void moveIndicator(int pos, int pageSize);
}

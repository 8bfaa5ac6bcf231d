/*
 * Receives pager events: scroll state changes, scroll progress with a pixel offset, and selection.
 */
package indicator.listener;

import androidx.annotation.Px;

public interface PageChangeListener {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float offset, @Px int offsetPixels);

    void onPageSelected(int position);
}

package maps.delegate;

import android.os.IInterface;

/**
 * Binder interface for polyline long-click callbacks; play-services-maps has no such listener
 * interface, so the map delegate hands this one over as a plain binder.
 */
public interface OnPolylineLongClickListenerDelegate extends IInterface {
}

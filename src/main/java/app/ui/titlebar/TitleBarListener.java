package app.ui.titlebar;

import android.view.View;

/**
 * A title bar's content: the view the bar shows.
 */
public interface TitleBarListener {
    View getContent();
}

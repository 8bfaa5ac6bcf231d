package app.container;

import c0.j.e.l_2;

/**
 * Listener that receives result data from a container.
 */
public interface ResultListener {

    void onResult(l_2 data);
}

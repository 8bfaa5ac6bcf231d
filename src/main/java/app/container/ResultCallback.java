package app.container;

import c0.j.e.l_2;

/**
 * Callback that receives a single result object from a container.
 */
public interface ResultCallback {

    void onResult(l_2 info);
}

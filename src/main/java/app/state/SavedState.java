/*
 * A plain record of a saved state: a key, a timestamp and a Bundle of extras.
 */
package app.state;

import android.os.Bundle;

public final class SavedState {

  public String key;

  public long timestamp;

  public Bundle extras;

}

// Stand-in for the Facebook SDK's com.facebook.CallbackManager (the real SDK needs facebook.com to sign in).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Routes activity results to the Facebook callbacks registered for their request codes. */
public interface CallbackManager {

    /** Returns false for a request code that no Facebook callback is registered for. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, ResultHandler> handlers = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultHandler handler = handlers.get(requestCode);
                    if (handler == null) {
                        return false;
                    }
                    handler.onResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, ResultHandler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }

    /** A later registration for the same request code replaces the earlier one. */
    void registerCallback(int requestCode, ResultHandler handler);
}

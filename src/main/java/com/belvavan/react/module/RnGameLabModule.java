/*
 * Passes game-service calls from React Native JavaScript, under the name AndroidGameLabManager, to
 * the held BaseActivity: bind, send and unbind. sendData turns the JS array of user ids into a
 * String array before sending. Every call does nothing when the activity is gone.
 */
package com.belvavan.react.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.belvavan.react.activity.base.BaseActivity;

import java.lang.ref.SoftReference;

public class RnGameLabModule extends RnActivityModuleAbs {

    @NonNull
    @Override
    public String getName() {
        return "AndroidGameLabManager";
    }

    public RnGameLabModule(ReactApplicationContext reactContext, SoftReference<BaseActivity> activity) {
        super(reactContext, activity);
    }

    @ReactMethod
    public void bindService() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.bindGameService();
        }
    }

    @ReactMethod
    public void sendData(ReadableArray userIds, String key) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            // A null array and an empty array both reach the activity as a null user list.
            if (userIds == null) {
                activity.sendGameMessage(null, key);
            } else {
                int size = userIds.size();
                if (size > 0) {
                    String[] users = new String[size];
                    for (int i = 0; i < size; i++) {
                        ReadableType type = userIds.getType(i);
                        // Entries that are not strings keep their slot as null, so the array keeps
                        // the input length. For example, ["a", 5, "b"] becomes {"a", null, "b"}.
                        if (type == ReadableType.String) {
                            users[i] = userIds.getString(i);
                        }
                    }
                    activity.sendGameMessage(users, key);
                } else {
                    activity.sendGameMessage(null, key);
                }
            }
        }
    }

    @ReactMethod
    public void unbindService() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.unbindGameService();
        }
    }
}

// Stand-in for the mini-app SDK's ShortcutCache (com.cloud.tmc.integration.shortcut): pins a
// home-screen shortcut that opens the mini-app in the given activity, with the app's icon (the
// system's default one when the app names none).
package com.cloud.tmc.integration.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cloud.tmc.integration.structure.App;

public final class ShortcutCache {

    private ShortcutCache() {
    }

    public static boolean createShortcut(Context context, String activityName, App app) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(context.getPackageName(), activityName));
        intent.putExtra("appId", app.getAppId());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "miniapp_" + app.getAppId())
                .setShortLabel(app.getAppId())
                .setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon != 0
                        ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}

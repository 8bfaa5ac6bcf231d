/*
 * Clickable text span for a privacy link. A tap hands the stored url and title to the privacy
 * callback registered on TLogin, unless ClickGuard.isFastClick returns true. Drawing keeps the
 * link style but drops the underline.
 */
package app.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.cache.ClickGuard;
import com.cloud.tmc.login.TLogin;
import com.cloud.tmc.login.listener.LoginClickPrivacyUrlCallback;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyClickSpan extends ClickableSpan {
    public final String url;

    public final String title;

    public PrivacyClickSpan(String url, String title) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        LoginClickPrivacyUrlCallback privacyUrlCallback;
        // Taps that ClickGuard reports as fast are ignored, and with no callback registered a tap
        // does nothing.
        if (ClickGuard.isFastClick()) {
            return;
        } else {
            privacyUrlCallback = TLogin.Companion.getInstance().getPrivacyUrlCallback();
            if (privacyUrlCallback != null) {
                privacyUrlCallback.onClick(this.url, this.title);
                return;
            }

        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // Super applies the link colour; only the underline is turned off afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}

/*
 * Tests the mini-card view against the stub server. openTo sets the card's limited-opening
 * percentage by writing a config into the server under a group key built from the package name.
 * The first test opens the card to all users and launches app 1001 so it is recently used. It then
 * waits for the card to show one recent row and the server's two recommended apps. The second test
 * checks MiniCardUtil's draw: a 0% config refuses, a later 100% config still refuses while the
 * stored draw time is under a day old, and moving that time back past 24 hours lets the card show.
 */
package com.cloud.tmc.minicard;

import static com.belvavan.pay.StartRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.tmc.kernel.proxy.storage.KVStorageProxy;
import com.cloud.tmc.kernel.service.ConfigService;
import com.cloud.tmc.miniapp.ui.MiniAppActivity;
import com.cloud.tmc.minicard.widget.NativeMiniCardView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.ProxyFactory;
import app.minicard.MiniCardUtil;
import server.miniapp.MiniAppServer;

/**
 * F13: the mini-card lists the mini-apps used last and those the server recommends, when the config
 * service opens it to this user.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeMiniCardViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same group key is used both to write the config into the server and to load it through
     * ConfigService.
     */
    private final String group = "config_minicard_" + app.getPackageName();

    /** The config service's limited-opening share (percent of users who see the card). */
    private void openTo(int percent) {
        JsonObject config = new JsonObject();
        config.addProperty("minicardLimitNum", percent);
        // This changes only the stub server's copy; the SDK sees it when the config service next
        // loads this group.
        MiniAppServer.get().configs.put(group, config);
    }

    @Test
    public void cardShowsTheMiniAppUsedLast() throws Exception {
        openTo(100);
        // Launching MiniAppActivity for 1001 is what puts that app on the recently used list the
        // card reads.
        Robolectric.buildActivity(MiniAppActivity.class, new Intent(app, MiniAppActivity.class).putExtra("appId", "1001")).setup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NativeMiniCardView card = new NativeMiniCardView(host);
        host.setContentView(card);
        // Waits for the adapter as well as visibility, because the item count on the next line
        // would throw on a null adapter.
        assertTrue(until(() -> card.findViewById(R.id.cl_card_group).getVisibility() == View.VISIBLE
                && ((RecyclerView) card.findViewById(R.id.rv_recently)).getAdapter() != null));
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.rv_recently)).getAdapter().getItemCount());
        // both lists draw their rows; the server recommends its other apps
        RecyclerView recommended = card.findViewById(R.id.rv_recommended);
        // Rows are read by position, so the recommended order must be Mini Market and then Mini
        // Quiz.
        assertTrue(until(() -> recommended.getChildCount() == 2));
        assertEquals("Mini Market", ((TextView) recommended.getChildAt(0)).getText().toString());
        assertEquals("Mini Quiz", ((TextView) recommended.getChildAt(1)).getText().toString());
        // Both the adapter count and the laid-out child count for the recent list are 1, so its
        // single row is actually drawn.
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.rv_recently)).getChildCount());
    }

    @Test
    public void limitedOpeningDrawHoldsFor24Hours() {
        openTo(0);
        ProxyFactory.get(ConfigService.class).loadPreService(app, group, null);
        // With 0% opening the draw refuses the card.
        assertFalse(MiniCardUtil.INSTANCE.canShowMiniCard());
        openTo(100);
        ProxyFactory.get(ConfigService.class).loadPreService(app, group, null);
        // This refusal comes from the 24-hour hold on the earlier draw, even though the config now
        // opens the card to all users.
        assertFalse(MiniCardUtil.INSTANCE.canShowMiniCard());
        // Sets the stored draw time back by 86,400,000 ms plus 60,000 ms, one day and one minute,
        // so the hold has expired on the next check.
        ProxyFactory.get(KVStorageProxy.class).putLong(app, "100000", "mini_card_limited_opening_update_date",
                System.currentTimeMillis() - 86_400_000L - 60_000L);
        assertTrue(MiniCardUtil.INSTANCE.canShowMiniCard());
    }
}

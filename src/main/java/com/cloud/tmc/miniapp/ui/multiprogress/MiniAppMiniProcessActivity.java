/*
 * Common parent of the numbered sub activities, adding nothing to its base.
 */
package com.cloud.tmc.miniapp.ui.multiprogress;

import com.cloud.tmc.miniapp.ui.MiniAppActivity;

public class MiniAppMiniProcessActivity extends MiniAppActivity {
}

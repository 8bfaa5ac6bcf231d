// Stand-in for the mini-app SDK's WarmupPoint (com.cloud.tmc.integration.point): starts the
// preparation a pooled render or worker needs before its warm-up (type: WarmupType's value).
package com.cloud.tmc.integration.point;

import android.content.Context;

import app.bridge.BridgeTag;

public interface WarmupPoint extends BridgeTag {

    void start(Context context, int type);
}

/*
 * Callback that receives an ApiEnvelope response as its single result.
 */
package paysdk.core.callback;

import network.response.ApiEnvelope;

public interface PayConfigSnapshot {
	void onResult(ApiEnvelope respone);
}

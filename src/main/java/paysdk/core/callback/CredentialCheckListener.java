/*
 * Single-method callback that receives a numeric failure code from a credential check.
 */
package paysdk.core.callback;

public interface CredentialCheckListener {
	void onCheckFailed(int code);
}

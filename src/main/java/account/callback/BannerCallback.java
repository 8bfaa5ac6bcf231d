/*
 * Receives a loaded banner for a category id, and a close signal.
 */
package account.callback;

import com.transsion.belvavan.paysdk.account.bean.AccountRequest;

public interface BannerCallback {
    void onBannerLoaded(int categoryId, AccountRequest.Banner response);

    void close();
}

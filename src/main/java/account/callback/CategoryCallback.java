/*
 * Receives the category list loaded for a category id, and a close signal.
 */
package account.callback;

import com.transsion.belvavan.paysdk.account.bean.Application;

public interface CategoryCallback {
    void onCategoriesLoaded(int categoryId, Application.CategoryEnumListRsp response);

    void close();
}

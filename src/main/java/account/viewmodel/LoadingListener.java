/*
 * Callbacks for toggling a loading indicator and a refreshing state.
 */
package account.viewmodel;

public interface LoadingListener {
    void setLoadingVisible(boolean visible);

    void setRefreshing2(boolean refresh);
}

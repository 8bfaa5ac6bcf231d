package app.ui.navbar;

/**
 * 自定义导航接口
 *
 */
public interface NavigationBarView {
    /**
     * 设置图标样式
     */
    void setNavigationBarIconStyle(Boolean style);

    /**
     * 改变导航条进度
     */
    void changeNavigationBarProgress(int percent,int period,long delay);

    /**
     * 显示加载动画
     */
    void showNavigationBarLoading();

    /**
     * 隐藏加载动画
     */
    void hideNavigationBarLoading();

}

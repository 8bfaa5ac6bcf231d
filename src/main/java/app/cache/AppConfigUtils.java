/*
 * Builds the effective tab bar and per-page window settings for a mini app by starting from
 * built-in defaults and overlaying values from the loaded app config. Window settings are layered
 * in three steps: the defaults, then the app-level window, then the window of the page entry found
 * in launchParams, so later layers win. Each call builds new default beans, so merging changes
 * only that fresh copy and never the loaded config. It also maps a home-action string to a small
 * integer code.
 */
package app.cache;

import com.cloud.tmc.integration.model.MiniAppConfigModel;
import com.cloud.tmc.integration.model.MiniAppConfigModel.TabBarBean;
import com.cloud.tmc.integration.model.MiniAppConfigModel.WindowBean;
import com.cloud.tmc.integration.structure.AppLoadResult;

import java.util.HashMap;

import app.util.PageKeyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfigUtils {
    /**
     * Shared instance through which the static methods reach the default-building and merging
     * instance methods; it holds no state.
     */
    public static final AppConfigUtils INSTANCE = new AppConfigUtils();

    /**
     * Returns the plain defaults when the result, its config or its tabBar is null; otherwise the
     * app's tab bar is applied over them as mergeTabBar does.
     */
    public static final TabBarBean getTabBarConfig(AppLoadResult result) {
        MiniAppConfigModel.TabBarBean tabBarConfig = INSTANCE.defaultTabBar();
        TabBarBean bean = null;
        if (result != null) {
            MiniAppConfigModel config = result.appConfigModel;
            if (config != null) {
                bean = config.tabBar;
            }
        }
        if (bean != null) {
            INSTANCE.mergeTabBar(tabBarConfig, bean);
        }
        return tabBarConfig;
    }

    /**
     * 获取页面的window配置
     * 遵循一个顺序Page -> App -> default
     */
    public static final MiniAppConfigModel.WindowBean getPageWindowConfig(AppLoadResult result, String pagePath) {
        // Stays null only when the lookup or merge throws, in which case the stack trace is
        // printed and null is returned; with no app config or no matching page it still returns
        // the defaults.
        MiniAppConfigModel.WindowBean config = null;
        try {
            MiniAppConfigModel appConfig = null;
            if (result != null) {
                appConfig = result.appConfigModel;
            }
            MiniAppConfigModel.WindowBean defaultWindow = (appConfig != null ? appConfig.getWindow() : null);
            MiniAppConfigModel.PagesBean pageBean = null;
            if (appConfig != null) {
                HashMap<String, MiniAppConfigModel.PagesBean> launchParams = appConfig.launchParams;
                if (launchParams != null) {
                    // The page path is normalized through PageKeyUtils.getPageKey before lookup,
                    // so keys in launchParams must use that same form; a miss leaves pageBean
                    // null.
                    pageBean = launchParams.get(PageKeyUtils.getPageKey(pagePath));
                }
            }
            MiniAppConfigModel.WindowBean pageWindow = (pageBean != null ? pageBean.getWindow() : null);
            // Example: the default navigationBarBackgroundColor is "#ffffff"; if the app window
            // sets "#000000" and the page window leaves it null, the merged value is "#000000",
            // while a page value would override both.
            WindowBean windowBean = mergeWindows(defaultWindow, pageWindow);
            config = windowBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 以默认window配置为基础, 依次合并两个window配置
     *
     * @param config    app的config
     * @param newConfig 新的config 具有更高的优先级
     * @return 合并后的配置
     */
    public static final MiniAppConfigModel.WindowBean mergeWindows(MiniAppConfigModel.WindowBean config, MiniAppConfigModel.WindowBean newConfig) {
        // A fresh default is built on each call, so callers may modify the returned bean; either
        // argument may be null and is then skipped, and newConfig is applied last so its non-null
        // fields win.
        WindowBean appConfig = INSTANCE.defaultWindow();
        if (config != null) {
            INSTANCE.mergeWindow(appConfig, config);
        }
        if (newConfig != null) {
            INSTANCE.mergeWindow(appConfig, newConfig);
        }
        return appConfig;
    }

    /**
     * Maps "all" to 2 and "back" to 1; every other value, including the default "home", gives 0,
     * and a null action is rejected by the parameter check with an exception.
     */
    public static final int getHomeActionCode(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        int num = 0;
        // The hash picks a candidate case and the equals call confirms it, so a different string
        // with the same hash still falls through to 0.
        switch (action.hashCode()) {
            case 96673:
                if (action.equals("all")) {
                    num = 2;
                    break;
                } else {
                    break;
                }
            case 3015911:
                if (action.equals("back")) {
                    num = 1;
                    break;
                } else {
                    break;
                }
        }
        return num;
    }

    /*
    默认tabbar
     */
    public final TabBarBean defaultTabBar() {
        // Colors and the item list are left unset here and only gain values from a merge.
        TabBarBean defaultBar = new TabBarBean();
        defaultBar.setBorderStyle("black");
        defaultBar.setPosition("bottom");
        defaultBar.setCustom(Boolean.FALSE);
        return defaultBar;
    }

    /**
     * 默认的window配置
     */
    public final WindowBean defaultWindow() {
        // Refresh header, refresh footer and content background fields are left unset, so they
        // stay null unless a merged layer provides them.
        WindowBean windowBean = new WindowBean();
        windowBean.setEnablePullDownRefresh(Boolean.FALSE);
        windowBean.setEnablePullUpRefresh(Boolean.FALSE);
        windowBean.setEnableTransparentStatusBar(Boolean.FALSE);
        windowBean.setEnableNavigationBarLoading(Boolean.TRUE);
        windowBean.setNavigationBarTitleText("");
        windowBean.setNavigationStyle("default");
        windowBean.setNavigationBarBackgroundColor("#ffffff");
        windowBean.setNavigationBarTextStyle("black");
        windowBean.setNavigationBarIconStyle("black");
        windowBean.setNavigationBarHomeAction("home");
        return windowBean;
    }

    /*
    将source的属性都传给到target
     */
    public final void mergeTabBar(TabBarBean target, TabBarBean source) {
        // Unlike mergeWindow, this copies colors and the list unconditionally, so a null in source
        // replaces what target held.
        target.setColor(source.getColor());
        target.setSelectedColor(source.getSelectedColor());
        target.setBackgroundColor(source.getBackgroundColor());
        // The equality checks are null-safe and source wins whenever values differ, so for these
        // three fields target also ends up equal to source, null included.
        if (!Intrinsics.areEqual(source.getBorderStyle(), target.getBorderStyle())) {
            target.setBorderStyle(source.getBorderStyle());
        }
        // The list reference is shared, not copied, so later changes to the source list show
        // through target.
        target.list = source.list;
        if (!Intrinsics.areEqual(source.getPosition(), target.getPosition())) {
            target.setPosition(source.getPosition());
        }
        if (!Intrinsics.areEqual(source.getCustom(), target.getCustom())) {
            target.setCustom(source.getCustom());
        }
    }

    /**
     * 将source的非空字段赋值给target
     */
    public final WindowBean mergeWindow(WindowBean target, WindowBean source) {
        // Only non-null source fields are written, so a layer that omits a field keeps the value
        // from earlier layers.
        Boolean enablePullDownRefresh = source.getEnablePullDownRefresh();
        if (enablePullDownRefresh != null) {
            target.setEnablePullDownRefresh(enablePullDownRefresh.booleanValue());
        }
        Boolean enablePullUpRefresh = source.getEnablePullUpRefresh();
        if (enablePullUpRefresh != null) {
            target.setEnablePullUpRefresh(enablePullUpRefresh.booleanValue());
        }
        Boolean enableTransparentStatusBar = source.getEnableTransparentStatusBar();
        if (enableTransparentStatusBar != null) {
            target.setEnableTransparentStatusBar(enableTransparentStatusBar.booleanValue());
        }
        Boolean enableNavigationBarLoading = source.getEnableNavigationBarLoading();
        if (enableNavigationBarLoading != null) {
            target.setEnableNavigationBarLoading(enableNavigationBarLoading.booleanValue());
        }
        String navigationBarTitleText = source.getNavigationBarTitleText();
        if (navigationBarTitleText != null) {
            target.setNavigationBarTitleText(navigationBarTitleText);
        }
        String navigationStyle = source.getNavigationStyle();
        if (navigationStyle != null) {
            target.setNavigationStyle(navigationStyle);
        }
        String navigationBarBackgroundColor = source.getNavigationBarBackgroundColor();
        if (navigationBarBackgroundColor != null) {
            target.setNavigationBarBackgroundColor(navigationBarBackgroundColor);
        }
        String navigationBarTextStyle = source.getNavigationBarTextStyle();
        if (navigationBarTextStyle != null) {
            target.setNavigationBarTextStyle(navigationBarTextStyle);
        }
        String navigationBarIconStyle = source.getNavigationBarIconStyle();
        if (navigationBarIconStyle != null) {
            target.setNavigationBarIconStyle(navigationBarIconStyle);
        }
        String navigationBarHomeAction = source.getNavigationBarHomeAction();
        if (navigationBarHomeAction != null) {
            target.setNavigationBarHomeAction(navigationBarHomeAction);
        }
        String refreshHeaderAccentColor = source.getRefreshHeaderAccentColor();
        if (refreshHeaderAccentColor != null) {
            target.setRefreshHeaderAccentColor(refreshHeaderAccentColor);
        }
        String refreshHeaderBackgroundColor = source.getRefreshHeaderBackgroundColor();
        if (refreshHeaderBackgroundColor != null) {
            target.setRefreshHeaderBackgroundColor(refreshHeaderBackgroundColor);
        }
        // Converted with intValue, so a fractional value such as 1.5 becomes 1.
        Number refreshHeaderDelayed = source.getRefreshHeaderDelayed();
        if (refreshHeaderDelayed != null) {
            target.setRefreshHeaderDelayed(refreshHeaderDelayed.intValue());
        }
        String refreshFooterAccentColor = source.getRefreshFooterAccentColor();
        if (refreshFooterAccentColor != null) {
            target.setRefreshFooterAccentColor(refreshFooterAccentColor);
        }
        String refreshFooterBackgroundColor = source.getRefreshFooterBackgroundColor();
        if (refreshFooterBackgroundColor != null) {
            target.setRefreshFooterBackgroundColor(refreshFooterBackgroundColor);
        }
        Number refreshFooterDelayed = source.getRefreshFooterDelayed();
        if (refreshFooterDelayed != null) {
            target.setRefreshFooterDelayed(refreshFooterDelayed.intValue());
        }
        String contentBackgroundColor = source.getContentBackgroundColor();
        if (contentBackgroundColor != null) {
            target.setContentBackgroundColor(contentBackgroundColor);
        }
        return target;
    }

}

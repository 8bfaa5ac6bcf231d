// Stand-in for the mini-app SDK's MiniAppConfigModel (com.cloud.tmc.integration.model): a
// mini-app's appConfig.json (pages, window and tab bar settings).
package com.cloud.tmc.integration.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MiniAppConfigModel implements Serializable {

    public List<String> pages;
    public HashMap<String, PagesBean> launchParams;
    private WindowBean window;
    public TabBarBean tabBar;

    public WindowBean getWindow() { return window; }
    public void setWindow(WindowBean window) { this.window = window; }
    public TabBarBean getTabBar() { return tabBar; }
    public void setTabBar(TabBarBean tabBar) { this.tabBar = tabBar; }

    /** The settings of one page. */
    public static class PagesBean implements Serializable {
        private WindowBean window;

        public WindowBean getWindow() { return window; }
        public void setWindow(WindowBean window) { this.window = window; }
    }

    public static class TabBarBean implements Serializable {
        private String color;
        private String selectedColor;
        private String backgroundColor;
        private String borderStyle;
        private String position;
        private Boolean custom;
        public List<Object> list;

        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
        public String getSelectedColor() { return selectedColor; }
        public void setSelectedColor(String selectedColor) { this.selectedColor = selectedColor; }
        public String getBackgroundColor() { return backgroundColor; }
        public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
        public String getBorderStyle() { return borderStyle; }
        public void setBorderStyle(String borderStyle) { this.borderStyle = borderStyle; }
        public String getPosition() { return position; }
        public void setPosition(String position) { this.position = position; }
        public Boolean getCustom() { return custom; }
        public void setCustom(Boolean custom) { this.custom = custom; }
    }

    public static class WindowBean implements Serializable {
        private Boolean enablePullDownRefresh;
        private Boolean enablePullUpRefresh;
        private Boolean enableTransparentStatusBar;
        private Boolean enableNavigationBarLoading;
        private String navigationBarTitleText;
        private String navigationStyle;
        private String navigationBarBackgroundColor;
        private String navigationBarTextStyle;
        private String navigationBarIconStyle;
        private String navigationBarHomeAction;
        private String refreshHeaderAccentColor;
        private String refreshHeaderBackgroundColor;
        private Integer refreshHeaderDelayed;
        private String refreshFooterAccentColor;
        private String refreshFooterBackgroundColor;
        private Integer refreshFooterDelayed;
        private String contentBackgroundColor;

        public Boolean getEnablePullDownRefresh() { return enablePullDownRefresh; }
        public void setEnablePullDownRefresh(Boolean v) { enablePullDownRefresh = v; }
        public Boolean getEnablePullUpRefresh() { return enablePullUpRefresh; }
        public void setEnablePullUpRefresh(Boolean v) { enablePullUpRefresh = v; }
        public Boolean getEnableTransparentStatusBar() { return enableTransparentStatusBar; }
        public void setEnableTransparentStatusBar(Boolean v) { enableTransparentStatusBar = v; }
        public Boolean getEnableNavigationBarLoading() { return enableNavigationBarLoading; }
        public void setEnableNavigationBarLoading(Boolean v) { enableNavigationBarLoading = v; }
        public String getNavigationBarTitleText() { return navigationBarTitleText; }
        public void setNavigationBarTitleText(String v) { navigationBarTitleText = v; }
        public String getNavigationStyle() { return navigationStyle; }
        public void setNavigationStyle(String v) { navigationStyle = v; }
        public String getNavigationBarBackgroundColor() { return navigationBarBackgroundColor; }
        public void setNavigationBarBackgroundColor(String v) { navigationBarBackgroundColor = v; }
        public String getNavigationBarTextStyle() { return navigationBarTextStyle; }
        public void setNavigationBarTextStyle(String v) { navigationBarTextStyle = v; }
        public String getNavigationBarIconStyle() { return navigationBarIconStyle; }
        public void setNavigationBarIconStyle(String v) { navigationBarIconStyle = v; }
        public String getNavigationBarHomeAction() { return navigationBarHomeAction; }
        public void setNavigationBarHomeAction(String v) { navigationBarHomeAction = v; }
        public String getRefreshHeaderAccentColor() { return refreshHeaderAccentColor; }
        public void setRefreshHeaderAccentColor(String v) { refreshHeaderAccentColor = v; }
        public String getRefreshHeaderBackgroundColor() { return refreshHeaderBackgroundColor; }
        public void setRefreshHeaderBackgroundColor(String v) { refreshHeaderBackgroundColor = v; }
        public Integer getRefreshHeaderDelayed() { return refreshHeaderDelayed; }
        public void setRefreshHeaderDelayed(Integer v) { refreshHeaderDelayed = v; }
        public String getRefreshFooterAccentColor() { return refreshFooterAccentColor; }
        public void setRefreshFooterAccentColor(String v) { refreshFooterAccentColor = v; }
        public String getRefreshFooterBackgroundColor() { return refreshFooterBackgroundColor; }
        public void setRefreshFooterBackgroundColor(String v) { refreshFooterBackgroundColor = v; }
        public Integer getRefreshFooterDelayed() { return refreshFooterDelayed; }
        public void setRefreshFooterDelayed(Integer v) { refreshFooterDelayed = v; }
        public String getContentBackgroundColor() { return contentBackgroundColor; }
        public void setContentBackgroundColor(String v) { contentBackgroundColor = v; }
    }
}

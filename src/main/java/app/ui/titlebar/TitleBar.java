package app.ui.titlebar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自定义标题接口
 *
 */
public interface TitleBar {
    /**
     * 设置是否透明
     */
    void setTransparent(@NonNull Boolean transparent);

    /**
     * 是否透明
     */
    boolean isTransparent();

    /**
     * 是否显示标题
     */
    void setTitleVisiable(@NonNull Boolean visible);

    /**
     * 设置标题
     */
    void setTitle(@Nullable String title);

    /**
     * 设置标题颜色
     */
    void setTitleColor(@NonNull Boolean isWhite);
    /**
     * 返回键点击监听器
     */
    void setOnBackClickListener(View.OnClickListener listener);
    /**
     * Home键点击监听器
     */
    void setOnHomeClickListener(View.OnClickListener listener);
    /**
     * 是否显示home
     */
    void setHomeVisibility(boolean visibility);

    /**
     * 设置添加桌面按钮是否显示
     */
    void setAddScreenVisibility(boolean visibility);

    /**
     * 添加到桌面点击监听器
     */
    void setOnAddScreenClickListener(View.OnClickListener listener);

    /**
     * 设置添加收藏按钮是否显示
     */
    void setAddFavoritesVisibility(boolean visibility);

    /**
     * 添加收藏按钮点击监听器
     */
    void setOnAddFavoritesClickListener(View.OnClickListener listener);

    /**
     * 设置home键action
     */
    void setHomeAction(int type, boolean reload);

    /**
     * 加载收藏动画
     */
    void loadCollectGif();
}

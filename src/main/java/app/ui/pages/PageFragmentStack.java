package app.ui.pages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.tmc.integration.structure.Page;
import com.cloud.tmc.integration.ui.fragment.TmcFragment;

import java.util.List;

/**
 * History of page fragments; setPages replaces the whole history, and release and clear empty it.
 */
public interface PageFragmentStack {
    /**
     * 设置新的历史记录
     */
    void setPages(List<Page> pages);

    /**
     * 释放
     */
    void release();

    /**
     * 根据路径查找历史记录中的fragment
     * @param path 路径
     */
    @Nullable
    TmcFragment findFragmentByPath(String path);

    /**
     * 历史记录是否为空
     */
    boolean isEmpty();

    /**
     * 创建新的fragment
     * @param page 页面
     */
    @NonNull
    TmcFragment createFragment(Page page);

    /**
     * 是否可以导航
     * @param page  页面
     * @param isSwitchTab 是否是tab路由
     * @param isReLaunch 是否是重新加载
     */
    boolean canNavigate(Page page, boolean isSwitchTab, boolean isReLaunch);

    /**
     * Lookup of an existing fragment for the page; null when the history holds none for it.
     */
    @Nullable
    TmcFragment findFragment(Page page);

    /**
     * Returns the fragment to use for this page, or null when there is none.
     */
    @Nullable
    TmcFragment getFragmentForPage(Page page);

    /**
     * Fragment at the top of the history, or null when the history is empty.
     */
    @Nullable
    TmcFragment getCurrentFragment();

    /**
     * 添加fragment
     * @param page 对应路由
     * @param isSwitchTab 是否是tab路由
     * @param isReLaunch 是否是重新加载
     */
    void addFragment(@NonNull Page page, TmcFragment fragment, boolean isSwitchTab, boolean isReLaunch);

    /**
     * 清除历史记录
     */
    void clear();

    /**
     * 替换fragment
     */
    void replaceFragment(Page page, TmcFragment fragment);
}

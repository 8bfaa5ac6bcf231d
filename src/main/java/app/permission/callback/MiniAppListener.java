/*
 * Two argument-free notifications: a result was parsed, and a mini app jump happened.
 */
package app.permission.callback;

/**
 * 小程序事件
 */

public interface MiniAppListener {
    void parseResult();
    void jumpMiniAppNotify();
}

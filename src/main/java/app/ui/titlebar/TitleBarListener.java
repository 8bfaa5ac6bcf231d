package app.ui.titlebar;

/**
 * Marker interface with no methods; a type that implements it gains no callbacks from this
 * declaration alone.
 */
public interface TitleBarListener {
}

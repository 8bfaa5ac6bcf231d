package lib.game.app.model;

/**
 * One row of the room's invite list: icon, title and what a tap does.
 */
public class ActionItem {
    public int icon;
    public int title;
    /**
     * What a tap on the row runs. It is public and mutable, so it can be replaced after
     * construction.
     */
    public Listener listener;

    public ActionItem(int icon, int title, Listener listener) {
        this.icon = icon;
        this.title = title;
        this.listener = listener;
    }

    public interface Listener {
        void onAction();
    }
}

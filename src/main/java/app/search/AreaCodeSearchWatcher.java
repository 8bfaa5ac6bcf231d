/*
 * A TextWatcher that acts only after each edit. It filters the given area codes by the trimmed,
 * lower-cased search text, places the matches in the adapter, and then switches the activity's
 * views between the full indexed list and the search results.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cloud.tmc.login.areacode.AreaCodeSelectAdapter;
import com.cloud.tmc.login.bean.SelectCodeBean;
import com.cloud.tmc.login.ui.activity.AreaCodeSelectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters the area codes as the search text changes: rows whose title or code contain the text
 * go to the search list; an empty text shows the full indexed list again, and a search with no
 * match shows the empty view.
 */
public final class AreaCodeSearchWatcher implements TextWatcher {

    private final AreaCodeSelectActivity activity;
    private final AreaCodeSelectAdapter adapter;
    private final List<SelectCodeBean> codes;

    public AreaCodeSearchWatcher(AreaCodeSelectActivity activity, AreaCodeSelectAdapter adapter, List<SelectCodeBean> codes) {
        this.activity = activity;
        this.adapter = adapter;
        // A null list is replaced by an empty one, so every search then shows the empty view.
        this.codes = codes != null ? codes : new ArrayList<>();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Locale.ROOT keeps the lower-casing the same on every device locale.
        String text = s.toString().trim().toLowerCase(Locale.ROOT);
        List<SelectCodeBean> found = new ArrayList<>();
        for (SelectCodeBean code : codes) {
            String title = code.getAreaTitle() == null ? "" : code.getAreaTitle().toLowerCase(Locale.ROOT);
            // Titles are matched without regard to case, but the code string is matched as it is.
            // For example, "ind" matches the title "India". An empty text matches nothing.
            if (!text.isEmpty() && (title.contains(text) || (code.getCode() != null && code.getCode().contains(text)))) {
                found.add(code);
            }
        }
        // The adapter's list is replaced even when the text is empty, which leaves an empty search
        // list behind the full list.
        adapter.dataList = found;
        adapter.notifyDataSetChanged();
        boolean searching = !text.isEmpty();
        // While searching, the clear icon shows and the full list and index bar go away. The
        // result list shows if there are matches, and otherwise the empty view shows. An empty
        // text reverses all of this.
        activity.getMIvInputClear().setVisibility(searching ? View.VISIBLE : View.INVISIBLE);
        activity.getMRvCodeList().setVisibility(searching ? View.GONE : View.VISIBLE);
        activity.getMIndexBar().setVisibility(searching ? View.GONE : View.VISIBLE);
        activity.getMRvCodeSearchList().setVisibility(searching && !found.isEmpty() ? View.VISIBLE : View.GONE);
        activity.getMGroupEmpty().setVisibility(searching && found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Shows a scrolling list supplied by the caller's RecyclerView adapter under a title, with an
 * optional hint line and a cancel button. The dialog knows nothing of the items. It only attaches
 * the adapter to a vertical list in onCreate, so item clicks must be handled inside the adapter.
 * The cancel button calls cancel() and is the only view the dialog wires itself.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavan.gamelab.R;

public class ListDialog extends AlertDialog implements View.OnClickListener {
    public String title = null;
    public String hint = null;
    public RecyclerView.Adapter adapter = null;

    public Context context = null;
    public TextView titleView = null, cancelButton = null, hintView = null;
    public RecyclerView listView = null;

    public ListDialog(Context context, String title, String hint, RecyclerView.Adapter adapter) {
        super(context);

        this.context = context;
        this.title = title;
        this.adapter = adapter;
        this.hint = hint;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            //from cancel button
            this.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_list);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.setCanceledOnTouchOutside(false);

        // The title goes into the view with id tv_content, as the layout names it.
        this.titleView = (TextView) findViewById(R.id.tv_content);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.listView = (RecyclerView) findViewById(R.id.list);
        this.hintView = (TextView) findViewById(R.id.tv_hint);

        // LinearLayoutManager is vertical by default; a RecyclerView without a layout manager lays
        // out no items.
        this.listView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.listView.setAdapter(this.adapter);

        this.titleView.setText(this.title);
        // A null or empty hint removes the hint row entirely; for example, hint "" leaves just the
        // title and the list.
        if (this.hint == null || "".equals(this.hint)) {
            this.hintView.setVisibility(View.GONE);
        } else {
            this.hintView.setText(this.hint);
        }

        this.cancelButton.setOnClickListener(this);
    }
}

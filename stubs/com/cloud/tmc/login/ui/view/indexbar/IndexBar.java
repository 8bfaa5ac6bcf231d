// Stand-in for the mini-app login SDK's letter index bar
// (com.cloud.tmc.login.ui.view.indexbar.IndexBar): sorts and tags the list with the project's
// IndexSorter, draws the tags top to bottom, marks the current one, and scrolls the list to the
// first row of a touched tag.
package com.cloud.tmc.login.ui.view.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.index.IndexSorter;
import app.index.PinyinIndexable;

import java.util.ArrayList;
import java.util.List;

public class IndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> tags = new ArrayList<>();
    private List<? extends PinyinIndexable> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private String current;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceData(List<? extends PinyinIndexable> items) {
        this.items = items;
        new IndexSorter().sortIndex(items);
        tags.clear();
        for (PinyinIndexable item : items) {
            if (!tags.contains(item.getBaseIndexTag())) {
                tags.add(item.getBaseIndexTag());
            }
        }
        invalidate();
        return this;
    }

    public void setCurrentTag(String tag) {
        if (tag != null && !tag.equals(current)) {
            current = tag;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tags.isEmpty()) {
            return;
        }
        float rowHeight = (float) getHeight() / tags.size();
        for (int i = 0; i < tags.size(); i++) {
            paint.setColor(tags.get(i).equals(current) ? Color.BLUE : Color.GRAY);
            canvas.drawText(tags.get(i), getWidth() / 2f, rowHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tags.isEmpty() || getHeight() == 0) {
            return false;
        }
        int index = Math.max(0, Math.min(tags.size() - 1, (int) (event.getY() / getHeight() * tags.size())));
        String tag = tags.get(index);
        setCurrentTag(tag);
        for (int i = 0; i < items.size(); i++) {
            if (tag.equals(items.get(i).getBaseIndexTag())) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                break;
            }
        }
        return true;
    }
}

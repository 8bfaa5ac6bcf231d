/*
 * Item decoration that draws group titles above rows that start a section. getItemOffsets reserves
 * a top gap on rows the callback marks as headers, and onDraw paints the callback's title into
 * that gap for each visible header row. Both use one paint set up in the constructor.
 */
package com.transsion.belvavan.paysdk.account.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.belvavan.paysdk.account.R;

/**
 * 功能：分组标题Item装饰器
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    public interface SectionCallback {
        boolean isSectionHeader(int pos);

        String getSectionTitle(int pos);
    }

    public SectionCallback callback;
    public TextPaint paint;
    public Context context;

    public SectionDecoration(Context context, SectionCallback callback) {
        this.callback = callback;
        this.context = context;
        paint = new TextPaint();
        paint.setColor(Color.parseColor("#FF0C2F6B"));
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.tex_16));
        paint.setTypeface(Typeface.create("Roboto-Regular", Typeface.BOLD));


    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The position can be RecyclerView.NO_POSITION (-1) for a view being removed, and it is
        // passed to the callback unchanged, so the callback has to accept it.
        int pos = parent.getChildAdapterPosition(view);

        if (callback.isSectionHeader(pos)) {
            outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dimen_28);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Visits only attached children, so titles are drawn just for header rows that are
        // currently laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);

            if (callback.isSectionHeader(pos)) {
                String title = callback.getSectionTitle(pos);
                // The text baseline is the row's top edge and the text starts at the row's left
                // edge, so the title sits in the gap reserved by getItemOffsets.
                c.drawText(title, view.getLeft(), view.getTop(), paint);
            }
        }
    }
}

/*
 * Draws section headers for a vertical list whose data items are grouped by getSuspensionTag.
 * getItemOffsets reserves a headerHeight gap above the first data item and above every item whose
 * tag differs from the previous item's. onDraw paints a header into each such gap. onDrawOver
 * paints a pinned header for the first visible item and pushes it up as the next section arrives.
 * All three map adapter positions to items by subtracting headerCount, and they return early while
 * the helper reports items as empty, so setDatas must be called first.
 */
package com.cloud.tmc.login.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.callback.LoginClickHandler;
import app.index.PinyinIndexable;
import app.utils.DensityUtils;

import java.util.List;
import java.util.Objects;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
  
  /**
   * 是否是悬停效果
   */
  public boolean stickyEnabled = true;
  
  /**
   * recycleview头部布局个数
   */
  public int headerCount = 0;
  
  /**
   * 标题高度
   */
  public int headerHeight;
  
  /**
   * 要显示的数据
   */
  public List<PinyinIndexable> items;
  
  /**
   * 用于绘制悬停状态标题背景
   */
  public final Paint mBackgroundPaint;
  
  /**
   * 用于绘制悬停状态标题文字
   */
  public final TextPaint mTextPaint;
  
  /**
   * 用于计算文字的高度
   */
  public final int mTextHeight;
  
  public SuspensionDecoration() {
    // Default title height is 30dp; the text is 14dp.
    headerHeight = DensityUtils.dpToPx(30);
    mBackgroundPaint = new Paint();
    mBackgroundPaint.setAntiAlias(true);
    mBackgroundPaint.setColor(Color.parseColor("#FFFFFFFF"));
    
    mTextPaint = new TextPaint();
    mTextPaint.setAntiAlias(true); //抗锯齿
    mTextPaint.setColor(Color.parseColor("#FF222222"));
    mTextPaint.setTextSize(DensityUtils.dpToPx(14));
    Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
    // Full line height from the font's top to its bottom, used to place the baseline.
    mTextHeight = (int) (fontMetrics.bottom - fontMetrics.top);
  }
  
  public SuspensionDecoration setDatas(List<? extends PinyinIndexable> items) {
    // The list is stored by reference with an unchecked cast, so later changes to it show up at
    // the next layout or draw.
    this.items = (List<PinyinIndexable>) items;
    return this;
  }

  public SuspensionDecoration setHeaderViewCount(int headerCount) {
    this.headerCount = headerCount;
    return this;
  }

  @Override
  public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
      @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    if(LoginClickHandler.LoginHelper.INSTANCE.isEmptyCollection(items)) {
      return;
    }
    //只处理竖向滚动
    final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    // Only a LinearLayoutManager set to horizontal is skipped; other layout managers pass on.
    if(layoutManager instanceof LinearLayoutManager) {
      final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
      if(RecyclerView.VERTICAL != orientation) {
        return;
      }
    }
    //获取当前的position
    final int currentPosition = parent.getChildAdapterPosition(view);
    
    //position小于headerCount则是头部布局不做处理。
    if(currentPosition < headerCount) return;
    //第一个显示索引
    if(currentPosition == headerCount) {
      //给第一个条目的顶部长空出一个TitleHeight的距离
      outRect.set(0, headerHeight, 0, 0);
      return;
    }
    
    //新索引位
    if(!(items.get(currentPosition - headerCount)).getSuspensionTag().equals(
        items.get(currentPosition - 1 - headerCount).getSuspensionTag())) {
      // 是新索引位，则高度为标题项的高度
      outRect.set(0, headerHeight, 0, 0);
    }
  }
  
  @Override
  public void onDraw(@NonNull final Canvas c, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if(LoginClickHandler.LoginHelper.INSTANCE.isEmptyCollection(items)) {
      return;
    }
    for(int i = 0 ; i < parent.getChildCount() ; i++) {
      if(i < headerCount) continue;
      final View view = parent.getChildAt(i);
      final int adapterPosition = parent.getChildAdapterPosition(view);
      // Child index and adapter position can differ, so adapter positions of header rows are
      // checked here.
      if(adapterPosition < headerCount) continue;
      final String tag = items.get(adapterPosition - headerCount).getSuspensionTag();
      if(adapterPosition == headerCount || !tag.equals(items.get(adapterPosition - 1 - headerCount).getSuspensionTag())) {
        
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // The rectangle fills the gap that getItemOffsets reserved, ending just above the view's
        // top margin.
        final int bottom = view.getTop() - layoutParams.topMargin;
        final int top = bottom - headerHeight;
        final int[] rectXY = new int[]{left, top, right, bottom};
        c.drawRect(rectXY[0], rectXY[1], rectXY[2], rectXY[3], mBackgroundPaint);
        // The baseline sits (headerHeight + mTextHeight) / 2 below the top. With headerHeight 90px
        // and text height 40px it sits 65px down.
        c.drawText(tag, rectXY[0] + 0, rectXY[1] + (headerHeight + mTextHeight) / 2, mTextPaint);
      }
    }
  }
  
  @Override
  public void onDrawOver(@NonNull final Canvas c, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    // c这画布的画出来的东西总是会盖在item内容的上面
    if(LoginClickHandler.LoginHelper.INSTANCE.isEmptyCollection(items)) {
      return;
    }
    if(!stickyEnabled) {
      return;
    }
    final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    // 获取头部可见item的位置项
    Objects.requireNonNull(layoutManager);
    // The layout manager is assumed to be linear, and requireNonNull throws if the list has none.
    final int pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    if(pos < headerCount) return;
    // 得到该项的内容
    final String tag = items.get(pos - headerCount).getSuspensionTag();
    // 得到此项View
    final RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(pos);
    // Throws if no holder is bound at the first visible position.
    Objects.requireNonNull(holder);
    final View itemView = holder.itemView;
    boolean isReset = false;
    // Push-up case: the next item starts a new section and the current item's bottom is within
    // headerHeight of the top.
    if(pos + 1 - headerCount < items.size() && !tag.equals(items.get(pos + 1 - headerCount).getSuspensionTag())) {
      if(itemView.getBottom() <= headerHeight) {
        //开始动画显示悬停头(上推)
        c.save(); // 保存画布当前的状态
        isReset = true;
        // Height plus top equals the item's bottom, so the shift is bottom minus headerHeight.
        // With a bottom of 60 and headerHeight 90, the header moves up 30 and ends level with the
        // item's bottom.
        c.translate(0, itemView.getHeight() + itemView.getTop() - headerHeight);
      }
    }
    final int[] rectXY = new int[]{parent.getPaddingLeft(), 0, parent.getWidth() - parent.getPaddingRight(), headerHeight};
    c.drawRect(rectXY[0], rectXY[1], rectXY[2], rectXY[3], mBackgroundPaint);
    c.drawText(tag, rectXY[0] + 0, rectXY[1] + (headerHeight + mTextHeight) / 2, mTextPaint);
    // Restore only after a save, so the canvas save and restore calls stay paired.
    if(isReset) c.restore();// 恢复画布到之前保存的状态
  }
}

/*
 * Draws the view's image as an anti-aliased circle cut from a bitmap, with an optional stroke ring
 * around it. Each image setter turns the drawable into a Bitmap. updateShader then rebuilds the
 * BitmapShader, the border and image rectangles and their radii. updateMatrix scales and centers
 * the bitmap so it covers the inner rectangle, and onDraw only paints circles from these cached
 * values. The scale type is fixed at center crop, and adjustViewBounds cannot be turned on.
 */
package com.belvavan.gamelab.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImage extends AppCompatImageView {
	public static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

	public static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;

	/**
	 * The view rectangle inset by borderWidth on every side; the bitmap is scaled to cover it.
	 */
	public final RectF imageRect = new RectF();

	public final RectF viewRect = new RectF();

	public final Matrix shaderMatrix = new Matrix();

	public final Paint imagePaint = new Paint();

	public final Paint borderPaint = new Paint();

	public int borderColor = Color.BLACK;

	public int borderWidth = 0;

	public Bitmap bitmap;

	public BitmapShader shader;

	public int bitmapWidth;

	public int bitmapHeight;

	public float borderRadius;

	public float imageRadius;

	public ColorFilter colorFilter;

	/**
	 * Stays false until initView runs. An image setter called from the superclass constructor runs
	 * before this class's field initializers, so updateShader only sets pendingUpdate then instead
	 * of touching paints and rects that don't exist yet.
	 */
	public boolean ready;

	public boolean pendingUpdate;

	public CircleImage(@NonNull final Context context) {
		super(context);
		initView();
	}

	public CircleImage(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CircleImage(@NonNull final Context context, @Nullable final AttributeSet attrs,
					   final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new bitmap,
	 * and running out of memory returns null, after which updateShader draws nothing new.
	 */
	public final Bitmap drawableToBitmap(final Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		try {
			final Bitmap bitmap;
			if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
					|| drawable.getIntrinsicHeight() <= 0) {
				// For example, a ColorDrawable becomes a filled 2x2 bitmap, which the matrix then
				// stretches over the whole circle.
				bitmap = Bitmap.createBitmap(2, 2, defaultBitmapConfig);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), defaultBitmapConfig);
			}
			final Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (final OutOfMemoryError oom) {
			return null;
		}
	}

	public final void initView() {
		super.setScaleType(defaultScaleType);
		ready = true;
		if (pendingUpdate) {
			updateShader();
			pendingUpdate = false;
		}
	}

	public final void updateShader() {
		if (!ready) {
			pendingUpdate = true;
			return;
		} else if (null == bitmap) {
			return;
		}
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();
		// Before the first layout the width and height are 0. onSizeChanged calls updateShader
		// again once the real size is known.
		viewRect.set(0, 0, getWidth(), getHeight());
		// Worked example: a 100x80 view with border 4 gives borderRadius min(38, 48) = 38, an
		// imageRect of 92x72, and imageRadius min(36, 46) = 36.
		borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f,
				(viewRect.width() - borderWidth) / 2.0f);
		imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth,
				viewRect.height() - borderWidth);
		imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);
		updateMatrix();
		invalidate();
	}

	public final void updateMatrix() {
		shaderMatrix.set(null);
		float scale;
		float dx = 0.0f;
		float dy = 0.0f;
		// Compares aspect ratios by cross-multiplying, with no division. A bitmap wider than the
		// rect is scaled to its height and centered horizontally. Example: a 200x100 bitmap in
		// 92x72 gives 14400 > 9200, scale 0.72 and dx (92 - 144) / 2 = -26.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}
		shaderMatrix.setScale(scale, scale);
		// Adding 0.5 and casting rounds positive offsets and truncates negative ones toward zero
		// (-26 becomes -25), and borderWidth shifts the bitmap onto imageRect.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
		shader.setLocalMatrix(shaderMatrix);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	@Override
	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	@Override
	public void onDraw(final Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}
		// Both circles share the view's center, computed with integer division. The stroke is
		// centered on borderRadius, so the ring extends half the border width to each side of it.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
		if (borderWidth != 0) {
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
		}
	}

	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShader();
	}

	@Override
	public void setAdjustViewBounds(final boolean adjustViewBounds) {
		if (adjustViewBounds) {
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	public void setBorderColor(final int borderColor) {
		// A color change only recolors the paint; the geometry is unchanged, so no rebuild is
		// needed.
		if (borderColor == this.borderColor) {
			return;
		}
		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}
		this.borderWidth = borderWidth;
		// The width changes both rectangles and both radii, so the shader and matrix are rebuilt
		// in full.
		updateShader();
	}

	@Override
	public void setColorFilter(final ColorFilter cf) {
		// This is a reference comparison: passing the same filter object again does nothing.
		if (cf == colorFilter) {
			return;
		}
		colorFilter = cf;
		imagePaint.setColorFilter(colorFilter);
		invalidate();
	}

	@Override
	public void setImageBitmap(final Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = drawableToBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(final int resId) {
		super.setImageResource(resId);
		// The drawable is read back from the superclass, which does the resource lookup.
		bitmap = drawableToBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setImageURI(final Uri uri) {
		super.setImageURI(uri);
		bitmap = drawableToBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setScaleType(final ScaleType scaleType) {
		if (scaleType != defaultScaleType) {
			throw new IllegalArgumentException(
					String.format("ScaleType %s not supported.", scaleType));
		}
	}
}

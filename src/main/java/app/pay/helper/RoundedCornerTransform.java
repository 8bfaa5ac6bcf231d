package app.pay.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide-style bitmap transform that center-crops the source to the requested aspect ratio and
 * rounds its corners, with per-corner opt-out.
 */
public class RoundedCornerTransform implements Transformation<Bitmap>
{
  /**
   * When a flag is true that corner keeps its rounding; when false it is filled back to a right
   * angle.
   */
  public boolean cornerTopLeftSquare;
  public boolean cornerTopRightSquare;
  public boolean cornerBottomLeftSquare;
  public boolean cornerBottomRightSquare;
  public BitmapPool bitmapPool;
  public float radius;

  public RoundedCornerTransform(Context context, float radius) {
    this.bitmapPool = Glide.get(context).getBitmapPool();
    this.radius = radius;
  }

  @Override
  @NonNull
  public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> bitmapResource, int outWidth, int outHeight)
  {
    Bitmap target = (Bitmap)bitmapResource.get();
    int targetW, targetH, tmpSrcW, tmpSrcH;
    // crop the source to the aspect ratio of the requested size
    if(outWidth > outHeight)
    {
      float ratio = (float)outHeight / (float)outWidth;
      targetW = target.getWidth();
      targetH = (int)((float)target.getWidth() * ratio);
      if(targetH > target.getHeight())
      {
        targetH = target.getHeight();
        targetW = (int)((float)target.getHeight() * ((float)outWidth / (float)outHeight));
      }
    }
    else if(outWidth < outHeight)
    {
      float ratio = (float)outWidth / (float)outHeight;
      targetH = target.getHeight();
      targetW = (int)((float)target.getHeight() * ratio);
      if(targetW > target.getWidth())
      {
        targetW = target.getWidth();
        targetH = (int)((float)target.getWidth() * ((float)outHeight / (float)outWidth));
      }
    }
    else
    {
      // Square output uses the shorter source side for both sides, so the square is cropped from
      // the centre of the source.
      targetH = Math.min(target.getWidth(), target.getHeight());
      targetW = targetH;
    }

    // Scales the radius from output pixels to source pixels, e.g. radius 10 with targetH 400 and
    // outHeight 200 becomes 20. The field keeps the output radius for the next call.
    float radius = this.radius * ((float)targetH / (float)outHeight);
    // Reuses a pooled bitmap when one of this size and config is available, otherwise allocates a
    // new one.
    Bitmap resultBitmap = this.bitmapPool.get(targetW, targetH, Bitmap.Config.ARGB_8888);
    if (resultBitmap == null) {
      resultBitmap = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(resultBitmap);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(target, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    // Half the surplus on each axis, so the crop is centred, e.g. source width 500 and targetW 300
    // gives an offset of 100.
    tmpSrcW = (target.getWidth() - targetW) / 2;
    tmpSrcH = (target.getHeight() - targetH) / 2;
    if ((tmpSrcW != 0) || (tmpSrcH != 0))
    {
      Matrix matrix = new Matrix();
      matrix.setTranslate(-tmpSrcW, -tmpSrcH);
      shader.setLocalMatrix(matrix);
    }
    paint.setShader(shader);
    paint.setAntiAlias(true);

    RectF rect = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
    canvas.drawRoundRect(rect, radius, radius, paint);
    // fill in every corner whose flag is off, so that corner stays square
    if (!this.cornerTopLeftSquare) {
      canvas.drawRect(0.0F, 0.0F, radius, radius, paint);
    }
    if (!this.cornerTopRightSquare) {
      canvas.drawRect(canvas.getWidth() - radius, 0.0F, canvas.getWidth(), radius, paint);
    }
    if (!this.cornerBottomLeftSquare) {
      canvas.drawRect(0.0F, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
    }
    if (!this.cornerBottomRightSquare) {
      canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
    }
    return BitmapResource.obtain(resultBitmap, this.bitmapPool);
  }

  public void setSquareCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
    this.cornerTopLeftSquare = topLeft;
    this.cornerTopRightSquare = topRight;
    this.cornerBottomLeftSquare = bottomLeft;
    this.cornerBottomRightSquare = bottomRight;
  }

  /**
   * Writes the radius and corner flags to the digest, so instances that round differently get
   * different cache keys.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
  {
    messageDigest.update((getClass().getName() + radius + cornerTopLeftSquare + cornerTopRightSquare
        + cornerBottomLeftSquare + cornerBottomRightSquare).getBytes(StandardCharsets.UTF_8));
  }
}

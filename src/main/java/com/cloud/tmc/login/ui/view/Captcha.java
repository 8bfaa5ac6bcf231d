/*
 * Draws a captcha bitmap for a given string: each character gets a random colour, random boldness
 * and slant, and a jittered position, then random-coloured lines are drawn across the image. Size,
 * colours, font size, line count and spacing are public fields set through chainable setters.
 * getInstance hands out one lazily created shared object whose settings persist between calls to
 * createImage.
 */
package com.cloud.tmc.login.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 基本的图片验证码生成类
 *
 */
public class Captcha {

    /**
     * 验证码图片的宽度
     */
    public int width = 200;
    /**
     * 验证码图片的高度
     */
    public int height = 80;
    /**
     * 验证码文字
     */
    public String text;
    /**
     * 验证码背景颜色，默认白色
     */
    public int backgroundColor = Color.WHITE;
    /**
     * 验证码文字的字体大小
     */
    public int fontSize = 50;
    /**
     * 验证码中的干扰线个数
     * 默认为2
     */
    public int lineCount = 2;
    /**
     * 限定验证码字符中只包含数字/字母/数字+大小写字母
     * 默认包含大小写字符和数字
     */
    public enum TYPE {
        NUMBER, LETTER, CHARS
    }

    /**
     * 相邻字符之间的距离
     * 默认20px
     */
    public int charSpace = 20;

    /**
     * 字符横坐标抖动量
     */
    public int charJitter = 20;
    /**
     * 字符基准纵坐标
     */
    public int baseY = 45;
    /**
     * 字符纵坐标抖动量
     */
    public int yJitter = 15;

    public Random random = new Random();

    /**
     * Shared by every getInstance caller, so a setter called through it changes later images for
     * all of them.
     */
    public static Captcha instance;

    public Captcha() {
        // 默认字符类型
        TYPE type = TYPE.CHARS;
    }

    public static Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    /** The text is given to createImage, so the type of its characters changes nothing. */
    public Captcha setType(TYPE type) {
        return this;
    }

    public Captcha setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Captcha setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Captcha setLineNumber(int lineCount) {
        this.lineCount = lineCount;
        return this;
    }

    public Captcha setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /** Character spacing and its jitter, then the baseline and its jitter. */
    public Captcha setFontPadding(int charSpace, int charJitter, int baseY, int yJitter) {
        this.charSpace = charSpace;
        this.charJitter = charJitter;
        this.baseY = baseY;
        this.yJitter = yJitter;
        return this;
    }

    /**
     * 随机生成一种颜色
     */
    public final int randomColor() {
        // nextInt(256) gives 0 to 255 per channel, and Color.rgb makes the colour fully opaque.
        final int red = random.nextInt(256);
        final int green = random.nextInt(256);
        final int blue = random.nextInt(256);
        return Color.rgb(red, green, blue);
    }
    /**
     * 生成验证码图片
     */
    public Bitmap createImage(final String str) {
        text = str;
        // width and height must be positive or createBitmap throws; a fresh bitmap is made on
        // every call.
        final Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Canvas g = new Canvas(image);
        g.drawColor(backgroundColor);

        final Paint mPaint = new Paint();
        mPaint.setTextSize(fontSize);

        int x = 0;
        // str must be non-null; an empty string produces an image with only the background and
        // lines.
        for (int i = 0; i < text.length(); i++) {
            mPaint.setColor(randomColor());
            mPaint.setFakeBoldText(random.nextBoolean());  //true为粗体，false为非粗体
            float skewX = random.nextInt(11) / 10; //倾斜度
            skewX = random.nextBoolean() ? skewX : -skewX;
            mPaint.setTextSkewX(skewX); // float类型参数，负数表示右斜，正数左斜
            // x advances cumulatively. With the defaults charSpace 20 and charJitter 20, character
            // one lands at x 20 to 39 and character four at 80 to 156, so long strings can run
            // past width. charJitter must be above zero or nextInt throws.
            x += charSpace + random.nextInt(charJitter);
            // The baseline is baseY plus 0 to yJitter-1, so the defaults give y between 45 and 59;
            // yJitter must be positive.
            g.drawText(String.valueOf(text.charAt(i)), x, baseY + random.nextInt(yJitter), mPaint);
        }
        // 画一些干扰线
        for (int i = 0; i < lineCount; i++) {
            final int color = randomColor();
            // Start and end points are picked independently anywhere inside the bitmap, reusing
            // the text paint with a 1px stroke.
            final int xs = random.nextInt(width);
            final int ys = random.nextInt(height);
            final int xe = random.nextInt(width);
            final int ye = random.nextInt(height);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(color);
            g.drawLine(xs, ys, xe, ye, mPaint);
        }

        g.save();
        g.restore();
        return image;
    }
}

/*
 * Shows a short code as a horizontal row of single-character boxes, while the characters are
 * actually typed into one hidden EditText. A TextWatcher on that field mirrors each change into
 * the boxes and switches their background between the normal and selected drawables. In password
 * mode it also masks each character after a brief plain display. Whenever the text length equals
 * the box count, the OnCompleteListener receives the text. Clicks on the widget are routed through
 * DoubleClickAspect, the soft keyboard is requested shortly after attach, and setDefaultContent
 * and clearContent fill or empty the field and the boxes together.
 */
package com.transsion.paynicorn.paysdk.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.transsion.paynicorn.paysdk.manager.common.R;

import account.aspect.DoubleClickAspect;
import core.common.ui.aop.closure.view.OnSelfClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public class VerifyEditText extends LinearLayout {

    /**
     * Set once by the static initializer; onSelfClick combines it with this view and the clicked
     * View to build a join point for each click.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public EditText input;

    public Context context;

    /**
     * Boxes in left-to-right order; box i shows character i of the hidden field.
     */
    public final List<TextView> textViews = new ArrayList<>();

    public Drawable normalDrawable;
    public Drawable selectedDrawable;

    public OnCompleteListener listener;

    static {
        initJoinPoints();
    }

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Describes to the AspectJ runtime the execution of a one-View method with the given
     * signature; it runs in the static initializer, so it is ready before any click.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("VerifyEditText.java", VerifyEditText.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$init$0", "com.transsion.paynicorn.paysdk.manager.view.VerifyEditText",
                        "android.view.View", "v", "", "void"), 132);
    }

    /**
     * The click is sent through DoubleClickAspect, which is expected to end in onSelfClickBody; any
     * Throwable is rethrown unchecked.
     */
    private void onSelfClick(View view) {
        try {
            //点击事件经切面转发后再执行 onSelfClickBody
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            DoubleClickAspect aspect = DoubleClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.onDoubleClick(new OnSelfClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow is declared to return RuntimeException only so it can follow throw here; it
            // always throws itself.
            throw rethrow(throwable);
        }
    }

    /**
     * Reads the styleable attributes first, then builds the hidden input and the row of boxes; the
     * input is added first, so box i is child i + 1.
     */
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        //view是横向布局
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.verify_EditText);
        normalDrawable = typedArray.getDrawable(R.styleable.verify_EditText_verify_background_normal);
        selectedDrawable = typedArray.getDrawable(R.styleable.verify_EditText_verify_background_selected);
        final int textColor = typedArray.getColor(R.styleable.verify_EditText_verify_textColor, ContextCompat.getColor(context, R.color.color_000000_1));
        // The box count defaults to 4, and anything below 2 is raised to 2 further down, so 1
        // becomes 2.
        int count = typedArray.getInt(R.styleable.verify_EditText_verify_count, 4);
        final int inputType = typedArray.getInt(R.styleable.verify_EditText_verify_inputType, InputType.TYPE_CLASS_NUMBER);
        final int visibleTime = typedArray.getInt(R.styleable.verify_EditText_verify_password_visible_time, 200);
        final int width = (int) typedArray.getDimension(R.styleable.verify_EditText_verify_width, 100);
        final int height = (int) typedArray.getDimension(R.styleable.verify_EditText_verify_height, 0);
        final int margin = (int) typedArray.getDimension(R.styleable.verify_EditText_verify_margin, 50);
        // The default text size is 14 sp converted to pixels; at scaledDensity 2.0 that is 14 ×
        // 2.0 + 0.5 = 28.5, truncated to 28.
        final int defaultSp = spToPx(context, 14f);
        float textSize = typedArray.getDimension(R.styleable.verify_EditText_verify_textSize, defaultSp);
        final boolean passwordMode = typedArray.getBoolean(R.styleable.verify_EditText_verify_password, false);
        typedArray.recycle();

        // setTextSize expects sp, so the pixel dimension is converted back: 28 px at 2.0 gives
        // 14.5, truncated to 14.
        float textSizeSp = pxToSp(context, textSize);

        count = Math.max(count, 2);

        input = new EditText(context);
        input.setInputType(inputType);
        // A 1×1 size keeps the real field practically invisible while it still takes focus and
        // keyboard input.
        input.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        //隐藏光标
        input.setCursorVisible(false);
        input.setBackground(null);
        // Capping the length at the box count keeps every inserted index below count, so
        // textViews.get stays within the boxes.
        input.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(count)
        });
        //实时监听输入内容
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * 输入内容实时变化，显示在对应的 TextView 上
             * @param s
             * @param start 文字起始位置
             * @param before 改变前的数量，用来表示是新增还是删除
             * @param count 改变后的数量
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before == 0 means a pure insertion of count characters at start, and each one
                // goes to the box with the same index; typing 7 after 12 fills box 2.
                if (before == 0) {
                    // r如果是新增输入
                    for (int i = 0; i < count; i++) {
                        final TextView textView = textViews.get(start + i);
                        //设置输入内容
                        textView.setText(s.subSequence(start + i, start + i + 1));
                        if (passwordMode) {
                            //密码模式，所有文字都以密码显示，最后一个文字显示明文，定时后隐藏密码
                            textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            // Each inserted character schedules its own return to masked form
                            // after visibleTime ms, which defaults to 200.
                            textView.postDelayed(() -> textView.setTransformationMethod(PasswordTransformationMethod.getInstance()), visibleTime);
                        }
                        //设置selected 背景
                        updateViewBackground(textView, selectedDrawable);
                    }
                } else {
                    //删除状态，设置为未选中状态背景
                    final TextView textView = textViews.get(start);
                    textView.setText("");
                    updateViewBackground(textView, normalDrawable);
                }

                // This fires on every change that leaves the text exactly as long as the number of
                // boxes.
                if (listener != null && s.length() == textViews.size()) {
                    listener.onComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //添加输入框
        addView(input);
        //设置触发点击事件的view为当前View
        setOnClickListener(v -> onSelfClick(v));

        for (int i = 0; i < count; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(textSizeSp);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            LayoutParams layoutParams = new LayoutParams(width,
                    height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height
            );
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            textView.setLayoutParams(layoutParams);
            updateViewBackground(textView, normalDrawable);
            addView(textView);
            //添加到集合里才面
            textViews.add(textView);
        }

    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel, and scaledDensity includes the
     * user's font scale.
     */
    public final int spToPx(Context context,float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
    public final int pxToSp(Context context,float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public final void updateViewBackground(TextView textView, Drawable drawable) {
        // A null drawable, meaning the attribute was not set, leaves the view's current background
        // unchanged.
        if (drawable != null) {
            textView.setBackground(drawable);
        }
    }

    /**
     * 执行TextView的点击事件，聚焦输入框
     */
    public static final void onSelfClickBody(VerifyEditText verifyEditText, View view, JoinPoint joinPoint) {
        //发起焦点到输入框
        verifyEditText.input.requestFocus();
        //显示输入框的输入法
        verifyEditText.showSoftKeyboard();
    }

    /**
     * The listener is detached during setText so the watcher cannot report completion; a single
     * report comes at the end instead. content must not be null. With 4 boxes, 123456 fills boxes
     * 0 to 3 and reports 1234.
     */
    public void setDefaultContent(String content) {
        final OnCompleteListener current = listener;
        listener = null;
        input.setText(content);
        listener = current;
        input.requestFocus();
        final char[] chars = content.toCharArray();
        // The boxes are filled directly, for at most as many characters as there are boxes.
        int count = Math.min(chars.length, textViews.size());
        for (int i = 0; i < count; i++) {
            final String string = String.valueOf(chars[i]);
            final TextView textView = textViews.get(i);
            textView.setText(string);
            updateViewBackground(textView, selectedDrawable);
        }
        if (listener != null && count == textViews.size()) {
            listener.onComplete(content.substring(0, count));
        }
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
        final Editable text = input.getText();
        // If the field already holds a full code, it is reported to the new listener at once.
        if (!TextUtils.isEmpty(text) && text.toString().length() == textViews.size()) {
            this.listener.onComplete(text.toString());
        }
    }

    public String getContent() {
        // Returns an empty string, never null, when nothing has been typed.
        return TextUtils.isEmpty(input.getText()) ? "" : input.getText().toString();
    }

    public void clearContent() {
        // For this deletion the watcher clears only the box at start 0, so the loop below resets
        // every box.
        input.setText("");
        //遍历所有文本框，重置为空
        for (int i = 0; i < textViews.size(); i++) {
            final TextView textView = textViews.get(i);
            textView.setText("");
            updateViewBackground(textView, normalDrawable);
        }
    }

    /**
     * 显示输入法
     */
    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The keyboard request is posted on the input's queue and runs 500 ms after attach.
        input.postDelayed(this::showSoftKeyboard, 500);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, propagates unchanged
        // without being declared.
        throw (T) thrown;
    }

    /**
     * Receives the full text each time its length equals the number of boxes.
     */
    public interface OnCompleteListener {
        void onComplete(String content);
    }
}

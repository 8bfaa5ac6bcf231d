/*
 * Shows a row of box TextViews, one per allowed character, fed by a 1x1 EditText that takes the
 * actual keyboard input. A TextWatcher copies each text change into the boxes and switches their
 * backgrounds. In password mode it briefly shows each new character, then masks it. When the text
 * length equals the box count, the CompleteListener gets the whole text. Tapping the view focuses
 * the EditText and asks for the soft keyboard; attaching it to a window also asks for the keyboard
 * after 500 ms.
 */
package com.belvavan.gamelab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belvavan.gamelab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码输入控件
 */
public class PasswordView extends LinearLayout {
	public Context context;

	public EditText editText;

	public CompleteListener listener;

	public Drawable selectedBackground, normalBackground;

	public final List<TextView> boxes = new ArrayList<>();

	public PasswordView(Context context) {
		this(context, null);
	}

	public PasswordView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Focus must be in the EditText so the keyboard request targets it.
	 */
	private void focusInput(View v) {
		editText.requestFocus();
		showKeyboard();
	}

	/**
	 * If the text is already full when the listener is set, it fires at once, so a listener added
	 * after input still gets the result.
	 */
	public void setCompleteListener(CompleteListener l) {
		listener = l;
		Editable editable = editText.getText();
		if (!TextUtils.isEmpty(editable)) {
			String content = editable.toString();
			if (content.length() == boxes.size()) {
				listener.onComplete(editable.toString());
			}
		}
	}

	public final void init(Context context, @Nullable AttributeSet attrs) {
		this.context = context;

		//1.获取属性集合
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		TypedArray ta =
				getContext().obtainStyledAttributes(attrs, R.styleable.password_EditText);
		normalBackground =
				ta.getDrawable(R.styleable.password_EditText_password_background_normal);
		selectedBackground =
				ta.getDrawable(R.styleable.password_EditText_password_background_selected);
		int textColor = ta.getColor(R.styleable.password_EditText_password_textColor,
				ContextCompat.getColor(context, R.color.color_000000_1));

		//设置默认为4位密码
		int count = ta.getInt(R.styleable.password_EditText_password_count, 4);
		//键盘类型
		int inputType = ta.getInt(R.styleable.password_EditText_password_inputType, 2);
		//显示默认时间
		int visibleTime =
				ta.getInt(R.styleable.password_EditText_password_password_visible_time, 200);
		//框宽
		int boxWidth = (int) ta.getDimension(R.styleable.password_EditText_password_width, 100);
		//框高
		int boxHeight = (int) ta.getDimension(R.styleable.password_EditText_password_height, 0);
		//框间距
		int boxMargin = (int) ta.getDimension(R.styleable.password_EditText_password_margin, 50);
		// getDimension returns pixels, but setTextSize(float) takes sp, hence the conversion back.
		// With scaledDensity 3, the 14 sp default becomes 42 px and then 14 sp again, rounded to a
		// whole sp.
		float textSize = pxToSp(context,
				ta.getDimension(R.styleable.password_EditText_password_textSize,
						spToPx(context, 14)));
		//是否为密码样式
		final boolean isPassword =
				ta.getBoolean(R.styleable.password_EditText_password_password, false);
		//从属性集合中获取资源后执行
		ta.recycle();

		// Fewer than two boxes is raised to two. The length filter and the box loop both use this
		// adjusted count, so the text can never be longer than the number of boxes.
		if (count < 2) {
			count = 2;
		}

		//2.动态添加EditText
		editText = new EditText(context);
		//edittext的输入类型
		editText.setInputType(inputType);
		// At 1x1 the EditText stays in the layout to take focus and input while the boxes show the
		// text.
		editText.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
		//隐藏光标
		editText.setCursorVisible(false);
		//隐藏edittext背景边框
		editText.setBackground(null);
		//只能输入指定个数的字符
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(count) });
		//监听edittext变化
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Boxes of the replaced characters are cleared first. Each new character then goes
				// to the box at its index, and the length filter keeps start + i below the box count.
				for (int i = 0; i < before; i++) {
					TextView textView = boxes.get(start + i);
					textView.setText("");
					setBoxBackground(textView, normalBackground);
				}
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						TextView textView = boxes.get(start + i);
						textView.setText(s.subSequence(start + i, start + i + 1));
						// Each new character schedules its own hide, so it stays readable for
						// visibleTime ms (200 by default) before masking.
						if (isPassword) {
							//显示
							textView.setTransformationMethod(
									HideReturnsTransformationMethod.getInstance());
							textView.postDelayed(() -> {
										//隐藏密码
										textView.setTransformationMethod(
												PasswordTransformationMethod.getInstance());
									},
									visibleTime);
						}
						//修改背景状态为获取到焦点
						setBoxBackground(textView, selectedBackground);
					}
				}

				//如果有监听器，判断是否输完我们指定的长度
				if (listener != null && s.length() == boxes.size()) {
					//调用接口回调
					listener.onComplete(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Added before the boxes, so it is the first child and the boxes follow in index order.
		addView(editText);
		//点击时获取焦点并弹出软键盘
		setOnClickListener((v) -> focusInput(v));
		for (int i = 0; i < count; i++) {
			//3.动态添加TextView
			TextView textView = new TextView(context);
			//设置文字大小
			textView.setTextSize(textSize);
			//设置文字居中
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(textColor);
			//设置宽、高
			LayoutParams params =
					new LayoutParams(boxWidth, boxHeight == 0 ? LayoutParams.WRAP_CONTENT : boxHeight);
			//设置间距
			params.leftMargin = boxMargin;
			// Margins on both sides put 2 * boxMargin between neighbouring boxes, which is 100 px
			// with the defaults.
			params.rightMargin = boxMargin;
			//设置布局参数
			textView.setLayoutParams(params);
			//设置默认状态背景
			setBoxBackground(textView, normalBackground);
			addView(textView);

			//等都初始化完成再添加到集合
			boxes.add(textView);
		}
	}

	/**
	 * isEmpty also covers null text, so callers always get a string, never null.
	 */
	public String getContent() {
		if (TextUtils.isEmpty(editText.getText())) {
			return "";
		}
		return editText.getText().toString();
	}

	/**
	 * sp转px
	 */
	public final int spToPx(Context context, float sp) {
		//px/sp = density
		//px = sp * density;
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		//0.5是为了四舍五入
		return (int) (sp * density + 0.5f);
	}

	/**
	 * px转sp
	 */
	public final int pxToSp(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		// Rounds to the nearest whole sp: 40 px at density 3 gives 13.33 + 0.5, which truncates to
		// 13.
		return (int) (px / density + 0.5f);
	}

	/**
	 * A null drawable leaves the box's current background in place, so an unset selected
	 * background shows no state change.
	 */
	public final void setBoxBackground(TextView textView, Drawable background) {
		if (background != null) {
			textView.setBackground(background);
		}
	}

	/**
	 * 开启软键盘
	 */
	public void showKeyboard() {
		//使用InputMethodManager（输入法的管理者）弹出软键盘
		InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		//第二个参数：显示方式
		m.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		//弹出软键盘
		editText.postDelayed(() -> showKeyboard(), 500);
	}

	/**
	 * content must not be null, because toCharArray is called on it. The listener is detached
	 * during setText so the watcher doesn't report completion; the report is made once, at the
	 * end.
	 */
	public void setDefaultContent(String content) {
		CompleteListener current = listener;
		listener = null;
		editText.setText(content);
		listener = current;
		editText.requestFocus();

		char[] chars = content.toCharArray();
		// The length filter has already cut the EditText to the box count. For example, six
		// characters into four boxes fill all four, and only the first four are reported.
		int length = Math.min(chars.length, boxes.size());

		for (int i = 0; i < length; i++) {
			String currentChar = String.valueOf(chars[i]);
			TextView textView = boxes.get(i);
			textView.setText(currentChar);
			setBoxBackground(textView, selectedBackground);
		}
		if (listener != null && length == boxes.size()) {
			//调用接口回调
			listener.onComplete(content.substring(0, length));
		}
	}

	/**
	 * 完成输入密码，监听器
	 */
	public interface CompleteListener {
		/**
		 * Receives the full text once its length reaches the box count.
		 */
		void onComplete(String content);
	}
}

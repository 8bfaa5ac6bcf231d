/*
 * A dialog on a transparent window that shows one message with an OK text button and a close
 * image. Both clicks go to this class's onClick. Content, button text and callback are stored by
 * the constructor and applied in onCreate, so the view fields stay null until the dialog is first
 * shown. OK calls LoadingView.show and close calls LoadingView.close. Neither click dismisses the
 * dialog in this class.
 */
package app.pay.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.pay.paysdk.manager.R;

import paysdk.core.callback.LoadingView;

/**
 *  通用提示对话框
 */
public class CommonDialog extends android.app.AlertDialog implements View.OnClickListener {

    public TextView contentView;
    public ImageView closeButton;
    public TextView okButton;

    /**
     * Read only in onCreate, so it must be set before the first show. INVISIBLE keeps the button's
     * space in the layout.
     */
    public boolean hideCloseButton;

    public String content;
    public String buttonText;
    public LoadingView callback;

    public CommonDialog(Context context, String content, String buttonText, LoadingView callback) {
        super(context);
        this.content = content;
        this.buttonText = buttonText;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a null callback both buttons do nothing, and the dialog stays open.
        if(id== R.id.iv_close){
            if(this.callback!=null){
                this.callback.close();
            }
        }else if(id== R.id.tv_ok){
            if(this.callback!=null){
                this.callback.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        Window window = getWindow();
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        contentView = (TextView) findViewById(R.id.tv_content);
        okButton = (TextView) findViewById(R.id.tv_ok);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        contentView.setText(content);
        okButton.setText(buttonText);
        if (hideCloseButton) {
            closeButton.setVisibility(View.INVISIBLE);
        }
    }
}

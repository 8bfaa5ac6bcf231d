/*
 * Shows a dialog that lists categories in a vertical RecyclerView and reports either the chosen
 * category or a close to a CategoryCallback. onCreate inflates the layout, points the close button
 * at this dialog and binds each row through bindItem, which gives the row its own
 * AppletsTypeClickListener. The close button and the rows pass through the same double-tap guard:
 * onClick builds an AspectJ join point, onClickAround drops fast repeats, and onClickBody does the
 * work. The list and callback set in the constructor are only read once onCreate runs.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.aspect.DoubleClickAspect;
import account.callback.CategoryCallback;
import app.account.util.ClickGuard;
import app.account.util.ImageLoader;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class AppletsTypeDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Static description of this class's onClick execution, used to build one join point per tap;
     * set by initJoinPoints from the static block.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public Activity activity;

    public ImageView closeButton;
    public RecyclerView appList;
    /**
     * Rows to show; the adapter receives this list in onCreate, so assigning a new list to the
     * field afterwards does not change what is shown.
     */
    public List<Application.CategoryEnumListRsp> applets;
    public CategoryCallback listener;

    static {
        initJoinPoints();
    }

    public AppletsTypeDialog(Activity context, List<Application.CategoryEnumListRsp> applets, CategoryCallback listener) {
        super(context);
        this.activity = context;
        this.applets = applets;
        this.listener = listener;
    }

    /**
     * Static accessor used by AppletsTypeClickListener to reach the callback when a row is tapped.
     */
    public static CategoryCallback getListener(AppletsTypeDialog dialog) {
        return dialog.listener;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AppletsTypeDialog.java", AppletsTypeDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.dialog.AppletsTypeDialog",
                        "android.view.View", "view", "", "void"), 85);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_applets_type_layout);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not dismiss, so the close button is the way out that also tells the
        // callback; the back key still cancels, and that path does not call listener.close().
        setCanceledOnTouchOutside(false);
        closeButton = findViewById(R.id.iv_close);
        appList = findViewById(R.id.rv_pay_app);

        closeButton.setOnClickListener(this);
        appList.setLayoutManager(new LinearLayoutManager(this.getContext()));

        CommonAdapter<Application.CategoryEnumListRsp> adapter = new CommonAdapter<>(
                R.layout.item_app_type_layout, (position, viewHolder, category) -> {
            bindItem(position, viewHolder, category);
        });
        appList.setAdapter(adapter);
        adapter.updateData(applets, false);
    }

    private void bindItem(int position, CommonViewHolder viewHolder, Application.CategoryEnumListRsp category) {
        TextView appNameView = (TextView) viewHolder.findView(R.id.tv_categry_name);
        ImageView imageView = (ImageView) viewHolder.findView(R.id.tv_categry_logo);
        // A null or empty name is shown as empty text.
        appNameView.setText(TextUtils.isEmpty(category.name) ? "" : category.name);
        // With no logo URL no load is started and the image view is left as it is.
        if (!TextUtils.isEmpty(category.logo)) {
            ImageLoader.loadImage(activity, category.logo, imageView);
        }

        // A new listener on each bind fixes this row's position and category at the moment it was
        // bound.
        viewHolder.itemView.setOnClickListener(new AppletsTypeClickListener(this, position, category));
    }

    public static final void onClickBody(AppletsTypeDialog dialog, View v, JoinPoint joinPoint) {
        // Only the close button is handled here; rows have their own listener, so any other id
        // does nothing.
        if (v.getId() == R.id.iv_close) {
            // The dialog is dismissed before the callback is told; a null callback is allowed on
            // this path.
            dialog.dismiss();
            CategoryCallback listener = dialog.listener;
            if (listener != null) {
                listener.close();
            }
        }
    }

    // Runs the click only when it is not a fast repeat of the previous one.
    public static final void onClickAround(AppletsTypeDialog dialog, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Argument 0 of the join point is the View passed to onClick, so the guard judges the view
        // that was tapped.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onClickBody(dialog, v, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick");
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}

/*
 * Shows a dialog that lists invite banners in a vertical RecyclerView and reports either a tapped
 * banner or a close to a BannerCallback. onCreate inflates the layout, points the close button at
 * this dialog and binds rows through bindItem, which gives each row its own
 * InviteItemClickListener. Every tap, on the close button or a row, passes a double-tap guard:
 * onClick builds an AspectJ join point, onClickAround drops fast repeats, and onClickBody acts.
 * The banner list and callback given to the constructor are only read when onCreate runs.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.aspect.DoubleClickAspect;
import account.callback.BannerCallback;
import app.account.util.ClickGuard;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class InviteDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Static description of onClick execution, set once by initJoinPoints from the static block.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    public Activity activity;

    public ImageView closeButton;
    public RecyclerView bannerList;
    /**
     * Banners to list; handed to the adapter in onCreate, so assigning a new list afterwards does
     * not change the rows shown.
     */
    public List<AccountRequest.Banner> banners;

    public BannerCallback listener;

    static {
        initJoinPoints();
    }

    public InviteDialog(Activity context, List<AccountRequest.Banner> banners, BannerCallback listener) {
        super(context);
        this.activity = context;
        this.banners = banners;
        this.listener = listener;
    }

    /**
     * Static accessor through which InviteItemClickListener reaches the callback on a row tap.
     */
    public static BannerCallback getListener(InviteDialog dialog) {
        return dialog.listener;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("InviteDialog.java", InviteDialog.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.transsion.paynicorn.paysdk.account.dialog.InviteDialog",
                        "android.view.View", "view", "", "void"), 78);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_layout);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not dismiss; the back key still cancels, and that path does not call
        // listener.close().
        setCanceledOnTouchOutside(false);
        closeButton = findViewById(R.id.iv_close);
        bannerList = findViewById(R.id.rv_pay_app);

        closeButton.setOnClickListener(this);
        bannerList.setLayoutManager(new LinearLayoutManager(this.getContext()));

        CommonAdapter<AccountRequest.Banner> adapter = new CommonAdapter<>(
                R.layout.paysdk_pay_invite_item, (position, viewHolder, banner) -> {
            bindItem(position, viewHolder, banner);
        });
        bannerList.setAdapter(adapter);
        // The adapter calls bindItem for each banner as rows are created or reused.
        adapter.updateData(banners, false);
    }

    private void bindItem(int position, CommonViewHolder viewHolder, AccountRequest.Banner banner) {
        ImageView imageView = viewHolder.itemView.findViewById(R.id.paysdkItemView);
        TextView appNameView = viewHolder.itemView.findViewById(R.id.paysdkItemName);
        // banner.image is used as a drawable resource id, so it must name a resource in the app or
        // this call fails.
        imageView.setImageResource(banner.image);
        appNameView.setText(banner.name);

        // A new listener per bind fixes this row's position and banner as they were when bound.
        viewHolder.itemView.setOnClickListener(new InviteItemClickListener(this, position, banner));
    }

    public static final void onClickBody(InviteDialog dialog, View v, JoinPoint joinPoint) {
        // Only the close button is handled here; rows carry their own listener, so other ids do
        // nothing.
        if (v.getId() == R.id.iv_close) {
            // Dismisses first, then tells the callback if one was given; a null callback is
            // allowed here.
            dialog.dismiss();
            BannerCallback listener = dialog.listener;
            if (listener != null) {
                listener.close();
            }
        }
    }

    // Runs the click only when it is not a fast repeat of the previous one.
    public static final void onClickAround(InviteDialog dialog, View v, JoinPoint joinPoint,
                                           DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Argument 0 of the join point is the View passed to onClick, so the guard judges the
        // tapped view.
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

/*
 * Edits the signed-in user's nickname, gender, birthday and avatar and saves them to the server.
 * initView finds the views, extends the name filters, wires the back, avatar, gender and save
 * buttons, and builds the birthday picker. initData loads the stored account into userInfo and
 * fills the views from it. Gender and birthday choices are written into userInfo as they are made,
 * and the save click sends them with the typed name through apiViewModel, whose
 * UpdateProfileCallback closes the screen. Each button click passes through an AspectJ join point
 * and a ClickGuard check, so rapid repeat taps are dropped.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import app.core.AppContext;

import account.aspect.DoubleClickAspect;

import app.account.util.ClickGuard;
import app.account.util.CountryUtils;
import app.account.util.DateUtil;
import app.account.util.ImageLoader;
import app.account.util.NameInputFilter;
import app.support.CommonDialog;
import app.support.DialogFactory;
import app.support.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SetProfileActivity extends BaseVMActivity {
    /**
     * Static descriptions of the four click handlers, filled by the static initializer;
     * onSaveClick, onGenderClick, onAvatarClick and onBackClick each build their join point from
     * one of them.
     */
    public static JoinPoint.StaticPart saveClickPart = null;
    public static JoinPoint.StaticPart genderClickPart = null;
    public static JoinPoint.StaticPart avatarClickPart = null;
    public static JoinPoint.StaticPart backClickPart = null;

    public TextView genderView;
    public EditText nameEditText;
    public ImageView avatarView;
    public TextView birthdayView;
 
    /**
     * Working copy of the account: initData loads it, the gender dialog and birthday picker change
     * it, and onSaveClickBody reads gender and birthday from it.
     */
    public LoginRsp.AccountInfo2 userInfo;
    /**
     * Built by showBirthdayPicker, called from initView; the birthday and picker-button listeners
     * reach it through getBirthdayPicker.
     */
    public TimePickerView birthdayPicker;
    public ApiViewModel apiViewModel;

    public Button saveButton;
    public ImageView backButton;
    /**
     * Null until the first save with an empty name; each such save replaces it with a new dialog.
     */
    public CommonDialog nameErrorDialog;

    static {
        initStaticParts();
    }

    /**
     * These static accessors let the separate listener and callback classes read the activity's
     * fields.
     */
    public static TimePickerView getBirthdayPicker(SetProfileActivity activity) {
        return activity.birthdayPicker;
    }

    public static ApiViewModel getApiViewModel(SetProfileActivity activity) {
        return activity.apiViewModel;
    }

    public static CommonDialog getNameErrorDialog(SetProfileActivity activity) {
        return activity.nameErrorDialog;
    }

    // Describes the click handlers for the double-click guard
    public static void initStaticParts() {
        Factory factory = new Factory("SetProfileActivity.java", SetProfileActivity.class);
        saveClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$7", "com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity",
                "android.view.View", "v", "", "void"), 185);
        genderClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$6", "com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity",
                "android.view.View", "v", "", "void"), 144);
        avatarClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity",
                "android.view.View", "v", "", "void"), 137);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.transsion.paynicorn.paysdk.account.activity.SetProfileActivity",
                "android.view.View", "v", "", "void"), 133);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_profile;
    }
 
    @Override
    public BaseViewModel getViewModel() {
        // Stored in apiViewModel so that the save handler and UpdateProfileCallback use the same
        // instance that is returned to the base class.
        apiViewModel = new ApiViewModel();
        return apiViewModel;
    }

    @Override
    public void initData() {
        // The code below reads userInfo without a null check, so a stored account is expected
        // here.
        userInfo = CountryUtils.loadAccountInfo(this);
        Bundle mBundle = new Bundle();
        analytics.logEvent("SET_PROFILE_START",mBundle);

        if(userInfo.nickName!=null) {
            nameEditText.setText(userInfo.nickName);
        }

        // Gender codes: 0 is female, 1 is male, and any other value, including the 2 written by
        // onNoShowSelected, shows the no-show text.
        switch (userInfo.gender) {
            case 0:
                genderView.setText(R.string.belvavan_pay_female);
                break;
            case 1:
                genderView.setText(R.string.belvavan_pay_male);
                break;
            default:
                genderView.setText(R.string.belvavan_pay_no_show);
                break;
        }

        // Turns the stored birthday into a local yyyy-MM-dd HH:mm:ss string through DateUtil.
        Date mDate = DateUtil.toDate(userInfo.birthday,"yyyy-MM-dd HH:mm:ss");
        String date = DateUtil.formatDate(mDate,"yyyy-MM-dd HH:mm:ss");
        date = DateUtil.convertToLocal(date);
        // An empty result leaves the birthday field untouched; otherwise the last eight
        // characters, the HH:mm:ss part of that pattern, are cut, e.g. 1990-05-03 08:00:00 is
        // shortened to its first 11 characters.
        if(date.length()>0){
            date = date.substring(0, date.length() - 8);
            birthdayView.setText(date);
        }

        if(userInfo.headPicture !=null){
            ImageLoader.loadImage(AppContext.getContext(), userInfo.headPicture, avatarView);
        }

        // Tapping the birthday shows birthdayPicker, which showBirthdayPicker builds from
        // initView.
        birthdayView.setOnClickListener(new BirthdayClickListener(this));
    }

    @Override
    public void setRefreshing2(boolean refreshing) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
       saveButton = findViewById(R.id.btn_save);
       avatarView = findViewById(R.id.iv_head_pic);
       nameEditText = findViewById(R.id.et_name);
       genderView = findViewById(R.id.et_gender);
       birthdayView = findViewById(R.id.et_birthday);
       backButton = findViewById(R.id.btn_back);

       // NameInputFilter is appended after any filters already on the field, so their rules still
       // apply; with one existing filter, for example, the new array has two slots and
       // NameInputFilter sits at index 1.
       InputFilter[] filters = nameEditText.getFilters();
       InputFilter[] newfilters = new InputFilter[filters.length + 1];
       System.arraycopy(filters, 0, newfilters, 0, filters.length);  // 先安添加原始过滤方法
       newfilters[filters.length] = new NameInputFilter();
       nameEditText.setFilters(newfilters);

       // Each method reference routes a button to a wrapper that runs the double-click guard
       // before the real handler.
       backButton.setOnClickListener(SetProfileActivity.this::onBackClick);
       avatarView.setOnClickListener(SetProfileActivity.this::onAvatarClick);
       genderView.setOnClickListener(SetProfileActivity.this::onGenderClick);
       saveButton.setOnClickListener(SetProfileActivity.this::onSaveClick);

       // The picker is built once here; the birthday and picker-button listeners only show,
       // confirm or dismiss this instance.
       showBirthdayPicker();

    }

    /**
     * Used by both the back button and the system back key, so either way of leaving without
     * saving reports RESULT_CANCELED.
     */
    public final void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void setLoadingVisible(boolean loading) {
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 671 matches the request code onAvatarClickBody uses to start SetAvatarActivity; on
        // success only headPicture is taken from the reloaded account, so unsaved name, gender and
        // birthday edits in userInfo are kept.
        if(requestCode==671&&resultCode==RESULT_OK){
            LoginRsp.AccountInfo2 storedInfo = CountryUtils.loadAccountInfo(this);
            userInfo.headPicture = storedInfo.headPicture;
            if(userInfo.headPicture !=null){
                ImageLoader.loadImage(AppContext.getContext(), userInfo.headPicture, avatarView);
            }
        }
    }

    @Override
    public void onBackPressed() {
       finishWithCancel();
    }

    /**
     * The join point's only argument is the clicked view, which the advice hands to ClickGuard.
     */
    private void onAvatarClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(avatarClickPart, this, this, view);
        onAvatarClickAdvice(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onAvatarClickBody(SetProfileActivity activity, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, SetAvatarActivity.class);
        // The result comes back through onActivityResult with request code 671.
        activity.startActivityForResult(intent, 671);
    }

    public static final void onAvatarClickAdvice(SetProfileActivity activity, View view, JoinPoint joinPoint,
                                                 DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onAvatarClickBody(activity, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }

    public static final void onGenderClickBody(SetProfileActivity activity, View view, JoinPoint joinPoint) {
        // The highlighted option below follows userInfo.gender with the same mapping as initData:
        // 0 female, 1 male, anything else no-show.
        final Dialog  dialog = DialogFactory.createDialog(activity, R.layout.dialog_set_gender_layout);

        TextView offsetView ;
        switch(activity.userInfo.gender) {
            case 0: {
                offsetView = dialog.findViewById(R.id.tv_female);
                offsetView.setBackgroundColor(activity.getResources().getColor(R.color.color_e2e2ee_1));
                offsetView.setTextColor(activity.getResources().getColor(R.color.color_3e55b5_aha));
                break;
            }
            case 1: {
                offsetView = dialog.findViewById(R.id.tv_male);
                // Male gets a background drawable, while the other two options get a plain
                // background color.
                offsetView.setBackgroundResource(R.drawable.shape_male_bg);
                offsetView.setTextColor(activity.getResources().getColor(R.color.color_3e55b5_aha));
                break;
            }
            default: {
                offsetView = dialog.findViewById(R.id.tv_no_show);
                offsetView.setBackgroundColor(activity.getResources().getColor(R.color.color_e2e2ee_1));
                offsetView.setTextColor(activity.getResources().getColor(R.color.color_3e55b5_aha));
                break;
            }
        }

        // Each option writes its gender code into userInfo, updates genderView and closes the
        // dialog; cancel only closes it.
        dialog.findViewById(R.id.tv_female).setOnClickListener(v -> activity.onFemaleSelected(dialog, v));
        dialog.findViewById(R.id.tv_male).setOnClickListener(v -> activity.onMaleSelected(dialog, v));
        dialog.findViewById(R.id.tv_no_show).setOnClickListener(v -> activity.onNoShowSelected(dialog, v));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    public static final void onGenderClickAdvice(SetProfileActivity activity, View view, JoinPoint joinPoint,
                                                 DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onGenderClickBody(activity, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }

    /**
     * Builds birthdayPicker with today's date preselected and with the start and end bounds set
     * below as its range.
     */
    public final void showBirthdayPicker() {
       Calendar selectedDate = Calendar.getInstance();
       Calendar startDate = Calendar.getInstance();
       startDate.set(1900, 1, 1);
       Calendar endDate = Calendar.getInstance();
       endDate.set(2100, 12, 30);

        // setLayoutRes swaps in a custom layout whose buttons PickerLayoutListener wires; setType
        // shows only the year, month and day wheels, isDialog presents the picker as a dialog, and
        // isCyclic makes the wheels wrap around.
        birthdayPicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // The visible field gets the local yyyy-MM-dd text.
                final String birthDate = format.format(date);
                birthdayView.setText(birthDate);

                // For the value that is saved, the date is formatted by DateUtil.formatUtc and
                // read back with the yyyy-MM-dd HH:mm:ss pattern to get epoch milliseconds.
                String birOfUtc = DateUtil.formatUtc(date);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date date1 = null;
                try {
                    date1 = format1.parse(birOfUtc);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // If parsing failed, date1 stays null and userInfo.birthday keeps its old value,
                // although birthdayView already shows the new date.
                if(date1!=null){
                    userInfo.birthday = date1.getTime();
                }
            }
        })
                .setDate(selectedDate) //设置默认选中的时间
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pay_pickerview_ymd_layout, new PickerLayoutListener(SetProfileActivity.this))
                .setType(new boolean[]{true, true, true, false, false, false}) //设置默认显示的标签
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .setContentTextSize(22)
                .setTextColorCenter(getResources().getColor(R.color.color_dark_purple))
                .setDividerColor(getResources().getColor(R.color.transparent))
                .isCyclic(true)
                .build();
    }

    private void onBackClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(backClickPart, this, this, view);
        onBackClickAdvice(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Leaves without saving, so edits held in userInfo are not sent.
     */
    public static final void onBackClickBody(SetProfileActivity activity, View view, JoinPoint joinPoint) {
        activity.finishWithCancel();
    }

    // Runs the click only when it is not a rapid repeat on the same view
    public static final void onBackClickAdvice(SetProfileActivity activity, View view, JoinPoint joinPoint,
                                               DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onBackClickBody(activity, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }

    private void onGenderClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(genderClickPart, this, this, view);
        onGenderClickAdvice(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The gender codes written by these three handlers match those read in initData and
     * onGenderClickBody.
     */
    private void onMaleSelected(Dialog dialog, View view) {
        userInfo.gender = 1;
        genderView.setText(R.string.belvavan_pay_male);
        dialog.dismiss();
    }

    /**
     * 2 is one of the values that falls into the default no-show branch elsewhere.
     */
    private void onNoShowSelected(Dialog dialog, View view) {
        userInfo.gender = 2;
        genderView.setText(R.string.belvavan_pay_no_show);
        dialog.dismiss();
    }

    private void onFemaleSelected(Dialog dialog, View view) {
        userInfo.gender = 0;
        genderView.setText(R.string.belvavan_pay_female);
        dialog.dismiss();
    }

    private void onSaveClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(saveClickPart, this, this, view);
        onSaveClickAdvice(this, view, joinPoint, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Builds the update request from the typed name plus the gender and birthday held in userInfo.
     */
    public static final void onSaveClickBody(SetProfileActivity activity, View view, JoinPoint joinPoint) {
        AccountRequest.UpdateInfoRequest request = new AccountRequest.UpdateInfoRequest();

        String nickName = activity.nameEditText.getText().toString();
        // Only a name with no characters is rejected here; any other text that passes
        // NameInputFilter is sent as typed.
        if(nickName!=null&&!"".equals(nickName)) {
            request.nickName = nickName;
            request.gender = activity.userInfo.gender;
            request.birthday = activity.userInfo.birthday;
            // UpdateProfileCallback dismisses this loading dialog on both result and error.
            activity.apiViewModel.showLoadingDialog(activity);
            activity.apiViewModel.updateInfo(activity, request, new UpdateProfileCallback(activity, activity));
        }else{

            // NameErrorDialogListener dismisses this dialog through getNameErrorDialog; the field
            // is assigned before show, so it is set by the time the listener fires.
            activity.nameErrorDialog = new CommonDialog(activity, activity.getString(R.string.belvavan_name_invalid), activity.getString(R.string.ok), true, new NameErrorDialogListener(activity));
            activity.nameErrorDialog.show();
        }
    }

    public static final void onSaveClickAdvice(SetProfileActivity activity, View view, JoinPoint joinPoint,
                                               DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A fast second tap on save is logged and dropped instead of sending another update
        // request.
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoinPoint.getArgs()[0])) {
            onSaveClickBody(activity, view, proceedingJoinPoint);
        } else {
            Logger.debug("", "--------------------------OnDoubleClick3");
        }
    }
}

/*
 * Login screen offering Google, Facebook and LINE sign-in, plus a four-page intro pager and links
 * to the user agreement and privacy policy. Each provider's sign-in starts in onClick and its
 * result returns through onActivityResult; the Facebook result goes via callbackManager to
 * FacebookLoginCallback. After that, one of the loginWith methods builds a LoginRequest and passes
 * it to LoginViewModel, which posts it to the server. initData sets up the Facebook callback
 * manager and starts the push-token fetch, so the token can go with the request.
 */
package com.belvavan.pay.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.belvavan.pay.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest.LoginRequest;
import com.transsion.paynicorn.paysdk.manager.PayActivity;

import java.util.Arrays;

import app.version.AppVersion;
import app.support.CommonConfigHolder;
import app.support.CommonDialog;
import app.support.DeviceUtils;

public class LoginActivity extends BaseVMActivity implements View.OnClickListener {
    public TextView userAgreementView;
    public TextView privacyPolicyView;
    /**
     * Created in initData. onActivityResult forwards every result to it, so it has to exist before
     * any sign-in returns.
     */
    public CallbackManager callbackManager;
    public ImageView googleLoginButton;
    public ImageView facebookLoginButton;
    public ImageView lineLoginButton;
    /**
     * Assigned only in getViewModel, so the loginWith methods need that call to have run first.
     */
    public LoginViewModel loginViewModel;
    public GoogleSignInClient googleSignInClient;
    /**
     * Holds the latest LINE-install warning so that DialogCallback can dismiss it through
     * getDialog.
     */
    public CommonDialog dialog;
    public static CommonDialog getDialog(LoginActivity activity) {
        return activity.dialog;
    }
    public ViewPager2 viewPager;

    @Override
    public void initData() {
        callbackManager = CallbackManager.Factory.create();
        Bundle params = new Bundle();
        analytics.logEvent("LOGIN_NEW", params);
        // Firebase is initialised here, before fetchToken asks FirebaseMessaging for a token.
        com.google.firebase.FirebaseApp.initializeApp(this);
        FcmService.fetchToken();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        googleLoginButton = findViewById(R.id.google_login);
        facebookLoginButton = findViewById(R.id.facebook_login);
        lineLoginButton = findViewById(R.id.line_login);
        userAgreementView = findViewById(R.id.user_agreement);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        viewPager = findViewById(R.id.view_pager);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        googleLoginButton.setOnClickListener(this);
        facebookLoginButton.setOnClickListener(this);
        lineLoginButton.setOnClickListener(this);

        ViewAdapter adapter = new ViewAdapter();
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tab strategy sets no text or icon, so each tab only marks one of the pager's four
        // pages.
        new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                    }
                }).attach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call builds a new view model and replaces the field.
        loginViewModel = new LoginViewModel();
        return loginViewModel;
    }


    /**
     * All three loginWith methods fill the same common fields: package name, gaId from
     * DeviceUtils, bizType 1 and the push token. They differ only in tpType and the provider
     * credential, and each passes an empty type string to the view model.
     */
    public void loginWithFacebook(String facebookToken, String facebookId) {
        LoginRequest request = new LoginRequest();
        request.packageName = getPackageName();
        request.gaId = DeviceUtils.getGaid();
        request.bizType = 1;
        request.tpType = "FACEBOOK";
        request.facebookId = facebookId;
        request.facebookToken = facebookToken;
        // May still be null if the token fetch started in initData has not completed.
        request.fcmToken = FcmService.fcmToken;
        loginViewModel.login(request, LoginActivity.this, "");
    }

    public void loginWithGoogle(String googleToken) {
        LoginRequest request = new LoginRequest();
        request.packageName = getPackageName();
        request.gaId = DeviceUtils.getGaid();
        request.bizType = 1;
        request.tpType = "GOOGLE";
        request.googleToken = googleToken;
        request.fcmToken = FcmService.fcmToken;
        loginViewModel.login(request, LoginActivity.this, "");
    }

    public void loginWithLine(String lineAccessToken) {
        LoginRequest request = new LoginRequest();
        request.packageName = getPackageName();
        request.gaId = DeviceUtils.getGaid();
        request.bizType = 1;
        request.tpType = "LINE";
        // The LINE access token is sent in the lineCode field.
        request.lineCode = lineAccessToken;
        request.fcmToken = FcmService.fcmToken;
        loginViewModel.login(request, LoginActivity.this, "");
    }

    @Override
    public void setRefreshing2(boolean mPtrFrame) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every result so the Facebook SDK can pick out its own request codes. The
        // Google and LINE branches below match the codes 90001 and 90003 that onClick passed to
        // startActivityForResult.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 90001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException for a failed or cancelled sign-in. That case ends
                // in the empty catch, with no login request and nothing shown.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                // here send the token to service
                Bundle params = new Bundle();
                analytics.logEvent("LOGIN_GOOGLE_SUCCEED", params);
                loginWithGoogle(idToken);
            } catch (ApiException e) {

            }
        } else if (requestCode == 90003) {
            LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);

            // Only SUCCESS goes on to the server login. Cancellation and every other outcome are
            // only logged.
            switch (loginResult.getResponseCode()) {
                case SUCCESS:
                    String accessToken = loginResult.getLineCredential().getAccessToken().getTokenString();

                    Bundle params = new Bundle();
                    analytics.logEvent("LOGIN_LINE_SUCCEED", params);

                    loginWithLine(accessToken);

                    break;

                case CANCEL:
                    Log.e("ERROR", "LINE Login Canceled by user.");
                    break;

                default:
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", loginResult.getErrorData().toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.google_login) {
            Bundle params = new Bundle();
            analytics.logEvent("LOGIN_GOOGLE", params);
            // Configure Google Sign In
            String idToken = getString(R.string.google_client_id);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(idToken)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);


            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 90001);
        } else if (i == R.id.facebook_login) {
            Bundle params = new Bundle();
            analytics.logEvent("LOGIN_FACEBOOK", params);

            // The callback is registered right after the login starts, but results only arrive
            // later through onActivityResult, so it is in place in time.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));


            LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        } else if (i == R.id.line_login) {
            AppVersion appVersion = AppVersion.getInstalledVersion(this);
            // LINE login is tried only when the installed LINE app reports version 6.9.0 or later,
            // for example 7.1.0 passes and 6.8.2 does not. A null version or an older one shows
            // the install warning instead.
            if (appVersion != null && appVersion.isAtLeast(new AppVersion(6, 9, 0))) {
                Bundle params = new Bundle();
                analytics.logEvent("LOGIN_LINE", params);
                try {
                    Intent loginIntent = LineLoginApi.getLoginIntent(v.getContext(), getString(R.string.line_channel),
                            new LineAuthenticationParams.Builder()
                                    .scopes(Arrays.asList(Scope.PROFILE))
                                    .build());
                    startActivityForResult(loginIntent, 90003);
                } catch (Exception e) {
                    // A failure to build the login intent is only logged, and the user sees no
                    // message.
                    Log.e("ERROR", e.toString());
                }
            } else {
                dialog = new CommonDialog(this, this.getString(R.string.title_warning),
                        this.getString(R.string.text_install_line),
                        true, new DialogCallback(this));
                dialog.show();
            }
        } else if (i == R.id.user_agreement) {
            // When no address is configured, the built-in default is stored back into
            // CommonConfigHolder, so later taps reuse it.
            if (TextUtils.isEmpty(CommonConfigHolder.serviceTel)) {
                CommonConfigHolder.serviceTel = "https://account-test.example/userAgreement?v=20220624V1";
            }
            // Both legal pages open in PayActivity, which gets the address and page type through
            // the two extras.
            Intent webViewIntent = new Intent(this, PayActivity.class);
            webViewIntent.putExtra("QUICK_PAY_URL_KEY", CommonConfigHolder.serviceTel);
            webViewIntent.putExtra("QUICK_PAY_URL_TYPE", "PHONECHARGE");
            startActivity(webViewIntent);
        } else if (i == R.id.privacy_policy) {
            if (TextUtils.isEmpty(CommonConfigHolder.serviceEmail)) {
                CommonConfigHolder.serviceEmail = "https://account-test.example/privacyPolicy?v=20220624V1";
            }
            Intent webViewIntent = new Intent(this, PayActivity.class);
            webViewIntent.putExtra("QUICK_PAY_URL_KEY", CommonConfigHolder.serviceEmail);
            webViewIntent.putExtra("QUICK_PAY_URL_TYPE", "PHONECHARGE");
            startActivity(webViewIntent);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ViewAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions 0 to 3 each choose an image and a text. getItemCount returns 4, so no
            // other position occurs and the switch needs no default.
            ImageView ic = holder.itemView.findViewById(R.id.ic);
            TextView title = holder.itemView.findViewById(androidx.media.R.id.title);
            switch (position) {
                case 0:
                    ic.setImageResource(R.drawable.ic_intro_0);
                    title.setText(R.string.public_0_text);
                    break;
                case 1:
                    ic.setImageResource(R.drawable.ic_intro_1);
                    title.setText(R.string.public_1_text);
                    break;
                case 2:
                    ic.setImageResource(R.drawable.ic_intro_2);
                    title.setText(R.string.public_2_text);
                    break;
                case 3:
                    ic.setImageResource(R.drawable.ic_intro_3);
                    title.setText(R.string.public_3_text);
                    break;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.item_vp, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }
}

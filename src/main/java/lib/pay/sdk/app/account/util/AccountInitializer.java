package lib.pay.sdk.app.account.util;

import android.app.Application;

import app.account.util.ReferrerTracker;
import app.core.AppContext;

/**
 * Starts the account module with the application: its screens, adapters and helpers read the
 * context from AppContext from the first screen on; the install referrer is reported to the
 * server once Play answers.
 */
public class AccountInitializer {

    private static final AccountInitializer INSTANCE = new AccountInitializer();

    public static AccountInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        // Set first, because the module's screens and helpers read the context from AppContext.
        AppContext.init(application);
        // This only opens the connection; the report is sent later, once Play answers.
        ReferrerTracker.getInstance().startReferrerConnection(application);
    }
}

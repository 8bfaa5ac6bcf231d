/*
 * Supplies the report screens. Two methods build fixed lists of report types, each entry's name
 * and detail read from string resources through the activity. sendReport posts a chosen report as
 * JSON to the account report endpoint and returns the result through the caller's callback.
 */
package com.belvavan.react.viewmodel;

import android.app.Activity;

import app.account.AccountApi;
import app.config.parse.AppHelper;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;

import com.belvavan.react.R;
import com.belvavan.react.bean.Report;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The report screens' requests: the report types offered about a bundle's provider and about the
 * wallet itself, and the report sent to the account backend.
 */
public class ApiViewModel extends BaseViewModel {

    /**
     * Returns two entries in this order: malfunction, then improvement.
     */
    public List<Report> getProviderReports(Activity activity) {
        List<Report> list = new ArrayList<>();
        list.add(report(activity, Report.REPORT_MALFUNCTION, R.string.report_type_malfunction, R.string.report_type_malfunction_detail));
        list.add(report(activity, Report.REPORT_IMPROVEMENT, R.string.report_type_advice, R.string.report_type_advice_detail));
        return list;
    }

    /**
     * Returns two entries in this order: complaint, then abuse, labelled with the transaction and
     * compliance strings.
     */
    public List<Report> getBelvavanReports(Activity activity) {
        List<Report> list = new ArrayList<>();
        list.add(report(activity, Report.REPORT_COMPLAINT, R.string.report_type_transaction, R.string.report_type_transaction_detail));
        list.add(report(activity, Report.REPORT_ABUSE, R.string.report_type_compliance, R.string.report_type_compliance_detail));
        return list;
    }

    public void sendReport(Activity activity, Report report, ObjectCallback callback) {
        // The report is serialized with AppHelper, and the outcome arrives only through the
        // callback.
        HttpUtil.postJsonTo(AppHelper.toJson(report), AccountApi.REPORT, callback);
    }

    /**
     * The strings are resolved when the list is built, in the activity's current language, so a
     * list kept across a language change keeps its old text.
     */
    private static Report report(Activity activity, int type, int name, int detail) {
        Report report = new Report();
        report.type = type;
        report.name = activity.getString(name);
        report.detail = activity.getString(detail);
        return report;
    }
}

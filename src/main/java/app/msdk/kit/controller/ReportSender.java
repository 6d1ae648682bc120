/*
 * Reads stored report entries for three keys from the local report database and turns each group
 * into a report string. It joins the non-empty strings and uploads them in one request to the
 * configured report URL for the given app id. Exceptions are caught and printed, not thrown to the
 * caller.
 */
package app.msdk.kit.controller;

import android.content.Context;
import android.text.TextUtils;

import app.msdk.foundation.db.DatabaseHelper;
import app.msdk.foundation.db.ReportDao;
import app.msdk.foundation.entity.ReportEntry;
import app.msdk.foundation.same.net.request.CommonRequest;
import app.msdk.foundation.same.net.request.RequestParams;
import app.msdk.foundation.same.net.url.UrlConfig;
import app.msdk.foundation.same.report.ReportUtil;
import app.msdk.foundation.same.report.request.ReportRequest;
import app.msdk.foundation.tools.SdkLog;

import java.util.List;

public class ReportSender {
    private static final String TAG = ReportSender.class.getName();

    public static String getTag() {
        return TAG;
    }

    public static void sendReport(Context context, String appID) {
        // A null context ends the call with nothing sent.
        if(context != null) {
            try {
                ReportDao dao = ReportDao.getInstance(DatabaseHelper.getInstance(context));
                // Returns with no request when the app id is empty, the DAO is null or the table
                // holds no rows.
                if(TextUtils.isEmpty(appID) || dao == null || dao.getCount() <= 0) {
                    return;
                }

                // Each key is queried separately. Its builder turns the list into one string,
                // which the checks below allow to be empty.
                List<ReportEntry> entries22 = dao.queryByKey("2000022");
                List<ReportEntry> entries21 = dao.queryByKey("2000021");
                List<ReportEntry> entries43 = dao.queryByKey("2000043");
                String report21 = ReportEntry.buildReport2000021(entries21);
                String report22 = ReportEntry.buildReport2000022(entries22);
                String report43 = ReportEntry.buildReport2000043(entries43);
                StringBuilder builder = new StringBuilder();
                // Parts are appended with no separator in the order 2000021, 2000022, 2000043,
                // whatever the query order above.
                if(!TextUtils.isEmpty(report21)) {
                    builder.append(report21);
                }

                if(!TextUtils.isEmpty(report22)) {
                    builder.append(report22);
                }

                if(!TextUtils.isEmpty(report43)) {
                    builder.append(report43);
                }

                if(!TextUtils.isEmpty(builder.toString())) {
                    String report = builder.toString();
                    if(!TextUtils.isEmpty(report) && !TextUtils.isEmpty(appID)) {
                        try {
                            CommonRequest request = new ReportRequest(context);
                            RequestParams params = ReportUtil.buildParams(report, context, appID);
                            // The server's reply goes to ReportSender$1, which only logs it.
                            request.send(0, UrlConfig.getInstance().reportUrl, params, new ReportSender$1());
                        } catch (Exception e) {
                            e.printStackTrace();
                            SdkLog.d(TAG, e.getMessage());
                        }
                    }
                }

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

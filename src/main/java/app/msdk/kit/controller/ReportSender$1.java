/*
 * Response callback for report uploads. Success and failure both only log the returned message
 * under ReportSender's tag.
 */
package app.msdk.kit.controller;

import app.msdk.foundation.same.report.request.ReportResponseHandler;
import app.msdk.foundation.tools.SdkLog;

final class ReportSender$1 extends ReportResponseHandler {
    public ReportSender$1() {
    }

    @Override
    public final void onSuccess(String message) {
        SdkLog.d(ReportSender.getTag(), message);
    }

    @Override
    public final void onFailed(String message) {
        SdkLog.d(ReportSender.getTag(), message);
    }
}

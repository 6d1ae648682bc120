/*
 * Visibility listener for one campaign. It logs each check and, when at least one tracked view
 * counts as visible, reports an impression for the campaign with the controller's context,
 * placement id and unit id.
 */
package app.msdk.kit.controller;

import android.view.View;

import app.msdk.foundation.entity.CampaignEx;
import app.msdk.foundation.tools.SdkLog;
import app.msdk.kit.report.ImpressionReporter;

import java.util.ArrayList;

final class NativeController$12 implements ImpressionTracker.VisibilityListener {
	public final NativeController controller;
	public final CampaignEx campaign;

	public NativeController$12(NativeController controller, CampaignEx campaign) {
		this.controller = controller;
		this.campaign = campaign;
	}

	@Override
	public final void onVisibilityChanged(ArrayList<View> visibleViews, ArrayList<View> invisibleViews) {
		SdkLog.d(NativeController.getTag(), "trackView onVisibilityChanged");
		// Since ImpressionTracker stops itself after a round with a visible view, this report is
		// sent at most once per tracker.
		if(visibleViews != null && visibleViews.size() > 0) {
			SdkLog.d(NativeController.getTag(), "trackView send");
			ImpressionReporter.reportImpression(this.campaign, NativeController.getContext(this.controller), NativeController.getPlacementId(this.controller),
					NativeController.getUnitId(this.controller));
		}

	}
}

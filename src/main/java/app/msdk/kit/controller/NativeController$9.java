/*
 * Dialog listener for one campaign. Confirming or closing the dialog sends the click through the
 * controller's click handler with the unit id and then calls afterClick. Cancelling does nothing.
 */
package app.msdk.kit.controller;

import app.msdk.click.ClickController;
import app.msdk.foundation.entity.CampaignEx;
import app.msdk.widget.dialog.DialogListener;

final class NativeController$9 implements DialogListener {
   public NativeController$9(NativeController controller, CampaignEx campaign) {
      this.controller = controller;
      this.campaign = campaign;
   }

   @Override
   public final void onConfirm() {
      NativeController.getClickHandler(this.controller);
      // The static ClickController.inProgress flag is set to false right before handleClick, so
      // every click from this dialog starts with it false.
      ClickController.inProgress = false;
      NativeController.getClickHandler(this.controller).handleClick(this.campaign, NativeController.getUnitId(this.controller));
      NativeController.afterClick(this.controller, this.campaign);
   }

   @Override
   public final void onClose() {
      this.onConfirm();
   }

   @Override
   public final void onCancel() {
   }
	public final NativeController controller;
	public final CampaignEx campaign;
}

package app.msdk.video.dynview.moffer;

import android.view.View;

import java.util.List;

/**
 * Callbacks for clicks on offer views and on a widget.
 */
public interface MOfferViewListener {

    /**
     * @param offers offer views
     */
    void onOffersClick(List<View> offers);

    /**
     * @param adSpaceId ad space id
     */
    void onWidgetClick(String adSpaceId);

}

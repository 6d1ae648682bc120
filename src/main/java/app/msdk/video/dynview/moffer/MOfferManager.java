/*
 * Keeps one process-wide instance that caches offer models by campaign request id. registerOffer
 * builds and stores a model ahead of time. attachMoreOffer later fetches that model by the same id
 * and gives it a listener. When the model reports onLoaded, that listener pins the container to
 * the bottom of a layout and animates it in. showOffer does the same placement with a fresh model
 * that is never cached. hasOffer checks the cache, and destroyAll destroys every cached model and
 * empties the map.
 */
package app.msdk.video.dynview.moffer;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.msdk.foundation.controller.SdkController;
import app.msdk.foundation.entity.CampaignEx;
import app.msdk.foundation.entity.CampaignUnit;
import app.msdk.foundation.tools.ResourceUtils;
import app.msdk.foundation.tools.ScreenUtils;
import app.msdk.foundation.tools.SdkLog;
import app.msdk.video.dynview.listener.MoreOfferListener;
import app.msdk.video.dynview.animation.ViewSlideAnimator;
import app.msdk.video.module.MBridgeNativeEndCardView;
import app.msdk.video.module.listener.MOfferEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches offer models by request id and attaches their views.
 */
public class MOfferManager {
    /**
     * Created lazily by getInstance; volatile, so under double-checked locking a thread that reads
     * it as non-null also sees the fully constructed object.
     */
    private static volatile MOfferManager instance;
    /**
     * Maps request id to its cached model; ConcurrentHashMap rejects null keys, so a null request
     * id passed to containsKey or put throws NullPointerException.
     */
    private Map<String, MOfferModel> offerModels = new ConcurrentHashMap<>();

    private MOfferManager() {
    }

    public static MOfferManager getInstance() {
        // The unlocked check keeps later calls from taking the lock; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (MOfferManager.class) {
                if (instance == null) {
                    instance = new MOfferManager();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Builds and caches an offer model for the campaign's request id, unless one is cached already.
     */
    public final void registerOffer(CampaignEx campaign) {
        if (this.offerModels != null) {
            // getRequestId is read outside the try, so a null campaign, or a null request id
            // reaching containsKey, throws to the caller instead of being logged.
            if (!this.offerModels.containsKey(campaign.getRequestId())) {
                try {
                    MOfferModel model = new MOfferModel();
                    model.bulidMofferAd(campaign);
                    // The model is stored only after bulidMofferAd returns; if it throws, the
                    // message is logged and nothing is cached, so a later call with the same
                    // request id builds again.
                    this.offerModels.put(campaign.getRequestId(), model);
                } catch (Exception e) {
                    SdkLog.d("MOfferEnergize", e.getMessage());
                }
            }
        }
    }

    /**
     * Builds a new, uncached offer model and attaches its view to the given container.
     * @param campaign 视频Offer广告
     * @param offerLayout 承载视频Offer View的容器视图
     * @param offerListener 反馈事件和回调
     */
    public final void showOffer(CampaignEx campaign, ViewGroup offerLayout, MOfferEventListener offerListener) {
        // This model is never put in offerModels, so hasOffer, attachMoreOffer and destroyAll
        // never see it.
        MOfferModel model = new MOfferModel();
        model.bulidMofferAd(campaign);
        // The listener is handed to the model together with offerListener; placement runs only
        // when the model calls onLoaded with a container.
        model.setMoreOfferListener(new MoreOfferListener() {
            @Override
            public final void onLoaded(ViewGroup container, CampaignUnit campaignUnit) {
                try {
                    if (offerLayout != null && container != null) {
                        // The cast expects RelativeLayout params or null; any other params type
                        // throws ClassCastException, which the outer catch logs, and the container
                        // is not added.
                        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)
                                                                 container.getLayoutParams();
                        if (rl == null) {
                            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                 RelativeLayout.LayoutParams.WRAP_CONTENT);
                        }
                        // -1 is RelativeLayout.TRUE, so the container is pinned to the bottom of
                        // offerLayout.
                        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                        container.setLayoutParams(rl);

                        ViewGroup parent = (ViewGroup) container.getParent();
                        if (parent != null) {
                            // addView throws IllegalStateException for a view that already has a
                            // parent, so the old parent is emptied first; this removes every child
                            // of that parent, not only the container.
                            parent.removeAllViews();
                        }
                        offerLayout.addView(container);

                        // The end card layout is looked up by resource name inside offerLayout and
                        // animated with 0, 100dp in pixels and 500; the container gets the screen
                        // width and 90dp, all sized through SdkController's context.
                        RelativeLayout ecView = offerLayout.findViewById(getResourceId(MOfferManager.this,
                                                                 "mbridge_native_ec_layout"));
                        new ViewSlideAnimator()
                                .animateTranslation(ecView, 0, ScreenUtils.dip2px(SdkController.getInstance().getContext(), 100.0f),
                                 500);
                        new ViewSlideAnimator()
                                .animateTranslationXY(container,
                                        0,
                                        ScreenUtils.getScreenWidth(SdkController.getInstance().getContext()),
                                        0,
                                        ScreenUtils.dip2px(SdkController.getInstance().getContext(), 90.0f),
                                                 0);
                        // Caught on its own as Throwable, so a failure here is logged after the
                        // container has already been added and animated.
                        try {
                            if (offerLayout instanceof MBridgeNativeEndCardView) {
                                ((MBridgeNativeEndCardView) offerLayout).setMoreOfferCampaignUnit(campaignUnit);
                            }
                        } catch (Throwable e) {
                            SdkLog.error("MOfferEnergize", e.getMessage());
                        }
                    }
                } catch (Exception e2) {
                    SdkLog.error("MOfferEnergize", e2.getMessage());
                }
            }

            @Override
            public final void onLoadFailed(int code, String message) {

            }
        }, offerListener);
    }

    /**
     * Attaches the view of the cached offer model for the request id to the given container.
     * @param layout 模板的容器View
     * @param requestId request id of the cached offer model
     * @param moreOfferEventListener 模板播放相关的回调
     */
    public final void attachMoreOffer(final ViewGroup layout, String requestId, MOfferEventListener moreOfferEventListener) {
        // Does nothing unless registerOffer cached a model for this id earlier; a null requestId
        // makes containsKey throw NullPointerException.
        if (this.offerModels != null) {
            if (this.offerModels.containsKey(requestId)) {
                MOfferModel model = this.offerModels.get(requestId);
                if (model != null) {
                    // Uses the same placement steps as the listener in showOffer, but on the
                    // cached model, which stays in offerModels after attaching.
                    model.setMoreOfferListener(new MoreOfferListener() {
                        @Override
                        public final void onLoaded(ViewGroup container, CampaignUnit campaignUnit) {
                            try {
                                if (layout != null && container != null) {
                                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)
                                                                             container.getLayoutParams();
                                    if (rl == null) {
                                        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                             RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    }
                                    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                    container.setLayoutParams(rl);

                                    ViewGroup parent = (ViewGroup) container.getParent();
                                    if (parent != null) {
                                        parent.removeAllViews();
                                    }
                                    layout.addView(container);

                                    RelativeLayout ecView = layout.findViewById(getResourceId(MOfferManager.this,
                                                                             "mbridge_native_ec_layout"));
                                    new ViewSlideAnimator()
                                            .animateTranslation(ecView, 0, ScreenUtils.dip2px(SdkController.getInstance().getContext(), 100.0f),
                                             500);
                                    new ViewSlideAnimator()
                                            .animateTranslationXY(container,
                                                    0,
                                                    ScreenUtils.getScreenWidth(SdkController.getInstance().getContext()),
                                                    0,
                                                    ScreenUtils.dip2px(SdkController.getInstance().getContext(), 90.0f),
                                                             0);
                                    try {
                                        if (layout instanceof MBridgeNativeEndCardView) {
                                            ((MBridgeNativeEndCardView) layout).setMoreOfferCampaignUnit(campaignUnit);
                                        }
                                    } catch (Throwable e) {
                                        SdkLog.error("MOfferEnergize", e.getMessage());
                                    }
                                }
                            } catch (Exception e2) {
                                SdkLog.error("MOfferEnergize", e2.getMessage());
                            }
                        }

                        @Override
                        public final void onLoadFailed(int code, String message) {

                        }
                    }, moreOfferEventListener);
                }
            }
        }
    }

    public final boolean hasOffer(String requestId) {
        // Null and empty ids return false here, before ConcurrentHashMap.containsKey could throw
        // on a null key.
        if (TextUtils.isEmpty(requestId) || this.offerModels == null) {
            return false;
        }
        return this.offerModels.containsKey(requestId);
    }

    public final void destroyAll() {
        try {
            if (this.offerModels != null) {
                // An exception from any mofDestroy ends the loop: the remaining models are not
                // destroyed, clear is skipped so the map keeps every entry, and the message is
                // logged.
                for (MOfferModel offerModel : this.offerModels.values()) {
                    offerModel.mofDestroy();
                }
                this.offerModels.clear();
            }
        } catch (Exception e) {
            SdkLog.d("MOfferEnergize", e.getMessage());
        }
    }

    /**
     * Resolves resName as an "id" resource through the SDK controller's context.
     */
    public static int getResourceId(MOfferManager mOfferManager, String resName) {
        return ResourceUtils.getIdentifier(SdkController.getInstance().getContext(), resName, "id");
    }
}

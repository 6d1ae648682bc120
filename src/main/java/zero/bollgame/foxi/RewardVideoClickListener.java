/*
 * Starts the rewarded-video step when the download button is tapped. Each tap builds a new mbridge
 * rewarded handler, attaches a RewardVideoAdListener and starts a load. The video is shown at once
 * if the handler already reports ready; otherwise the listener's load callback shows it.
 */
package zero.bollgame.foxi;

import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.out.MBRewardVideoHandler;

public class RewardVideoClickListener implements View.OnClickListener {
    /**
     * Public so the ad listeners can call back into the activity and pass the image to the
     * interstitial fallback.
     */
    public final DownloadActivity downloadActivity;
    public final ImageView qurekaLiteInterstitialImage;

    public RewardVideoClickListener(DownloadActivity downloadActivity, ImageView qurekaLiteInterstitialImage) {
        this.downloadActivity = downloadActivity;
        this.qurekaLiteInterstitialImage = qurekaLiteInterstitialImage;
    }

    @Override
    public void onClick(View view) {
        MBRewardVideoHandler rewardVideoHandler=new MBRewardVideoHandler(downloadActivity,downloadActivity.getString(R.string.mb_video_placement_id),downloadActivity.getString(R.string.mb_video_default_placement_id));
        rewardVideoHandler.setRewardVideoListener(new RewardVideoAdListener(this,rewardVideoHandler));
        rewardVideoHandler.load();
        rewardVideoHandler.playVideoMute(1);

        if(rewardVideoHandler.isReady()){
            //can show
            rewardVideoHandler.show();
        }
    }
}

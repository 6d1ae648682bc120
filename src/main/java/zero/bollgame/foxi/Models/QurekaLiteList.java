package zero.bollgame.foxi.Models;

import java.util.List;

/**
 * One entry of the JSON list stored under QurekaLiteImagesList; Gson fills the fields by name. A
 * nativeImages value of "FALSE" marks an entry without a native image.
 */
public class QurekaLiteList {

    public String interstitialImages;
    public String bannerImages;
    public String nativeImages;
    public String url;
    public String bigBannerImages;
    public String iconsImages;


    public QurekaLiteList(String bannerImages, String bigBannerImages,
                          String iconsImages, String nativeImages, String interstitialImages,
                          String url) {
        this.bannerImages = bannerImages;
        this.bigBannerImages = bigBannerImages;
        this.iconsImages = iconsImages;
        this.nativeImages = nativeImages;
        this.interstitialImages = interstitialImages;
        this.url = url;
    }

    public String getBannerImages() {
        return bannerImages;
    }


    public String getInterstitialImages() {
        return interstitialImages;
    }

    public String getNativeImages() {
        return nativeImages;
    }


    public String getUrl() {
        return url;
    }


    /**
     * True when some entry has a banner image (bannerImage true) or an interstitial image (false)
     * other than "FALSE", in any case, so that a random pick of the list can find one.
     */
    public static boolean hasImage(List<QurekaLiteList> entries, boolean bannerImage) {
        if (entries == null) {
            return false;
        }
        for (QurekaLiteList entry : entries) {
            String image = entry == null ? null : bannerImage ? entry.getBannerImages() : entry.getInterstitialImages();
            if (image != null && !image.equalsIgnoreCase("FALSE")) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for the Unity Ads SDK's banner error (com.unity3d.services.banners.BannerErrorInfo), which no registry serves: the SDK stand-in shows no ads.
package com.unity3d.services.banners;

/** Only named in listener signatures; callers read nothing from it. */
public class BannerErrorInfo {
}

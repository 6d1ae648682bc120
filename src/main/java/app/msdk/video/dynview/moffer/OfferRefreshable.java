/*
 * Declares one no-argument refresh callback whose effect each implementer defines.
 */
package app.msdk.video.dynview.moffer;

public interface OfferRefreshable {
    void refresh();
}

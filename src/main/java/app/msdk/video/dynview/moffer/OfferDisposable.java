/*
 * Declares one no-argument dispose callback whose effect each implementer defines.
 */
package app.msdk.video.dynview.moffer;

public interface OfferDisposable {
    void dispose();
}

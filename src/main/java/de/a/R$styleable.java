/*
 * Lists the CircleImageView attribute resource IDs as an array, plus one named index constant per
 * array position.
 */
package de.a;

public final class R$styleable {
  // attribute resource ids, in index order
  public static final int[] CircleImageView={
    2130968829,
    2130968830,
    2130968831,
    2130968832
  };
  /**
   * These indexes must match the array order; for example, border width is index 2, the array's
   * third ID.
   */
  public static final int CircleImageView_civ_border_color=0;
  public static final int CircleImageView_civ_border_overlay=1;
  public static final int CircleImageView_civ_border_width=2;
  public static final int CircleImageView_civ_circle_background_color=3;
}

/*
 * Three states: nothing visible, left side visible, right side visible.
 */
package zero.bollgame.foxi.Lib;

public enum ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}

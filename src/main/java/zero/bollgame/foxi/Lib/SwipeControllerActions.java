/*
 * Abstract class that declares no members.
 */
package zero.bollgame.foxi.Lib;

public abstract class SwipeControllerActions {
}

/*
 * Declares an empty class that only inherits StringsKt__IndentKt, adding no members.
 */
package kotlin.text;

public class b_2 extends StringsKt__IndentKt {
}

/*
 * Declares an empty class that only inherits StringsKt__StringBuilderKt, adding no members.
 */
package kotlin.text;

public class d extends StringsKt__StringBuilderKt {
}

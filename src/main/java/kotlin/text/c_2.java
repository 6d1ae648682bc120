/*
 * Declares an empty class that only inherits StringsKt__RegexExtensionsKt, adding no members.
 */
package kotlin.text;

public class c_2 extends StringsKt__RegexExtensionsKt {
}

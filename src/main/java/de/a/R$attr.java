/*
 * Declares an empty final class in package de.a with no attribute constants.
 */
package de.a;

public final class R$attr{

}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.buyout.sdk.util;

class Placeholder {
}

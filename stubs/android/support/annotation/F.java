// Stands in for android.support.annotation.F, an annotation name the support library never shipped.
package android.support.annotation;

public @interface F {}

// Stands in for the support library's Nullable annotation (support-annotations), which no registry reached here serves.
package android.support.annotation;

public @interface Nullable {
}

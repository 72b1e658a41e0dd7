// Replacement for the support library's @NonNull (the served support jar lacks it).
package android.support.annotation;

public @interface NonNull {
}

/*
 * Holds a tag string, always "ClassTag" (the class's own simple name), which
 * InstallReferrerListener reads as its TAG.
 */
package app.core;

final public class ClassTag {
    public final String tag = ClassTag.class.getSimpleName();
}

// Stand-in for the debug switch of the library code merged into CarouselDimens (its library class is obfuscated, with no public API): off, as in a release build.
package debug;

public final class DebugConfig {
    public static boolean enabled = false;
}

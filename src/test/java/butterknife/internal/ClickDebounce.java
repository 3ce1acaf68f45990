/*
 * Sits in ButterKnife's package so that a test can set DebouncingOnClickListener's shared enabled
 * flag; the class holds only static code.
 */
package butterknife.internal;

/**
 * ButterKnife drops a click until the main looper has run once after the previous one; a test that
 * ends before that would leave clicks off for the next test. Call reset() before each UI test.
 */
public final class ClickDebounce {
    private ClickDebounce() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}

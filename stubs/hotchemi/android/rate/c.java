package hotchemi.android.rate;

/**
 * Stand-in for the android-rate library's button listener, the screen that the monitor reports to.
 */
public interface c {
}

package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for the support library's compat activity: a plain Activity whose a() hands on to the
 * platform action bar.
 */
public class d extends Activity {

    public Bar a() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new Bar(bar);
    }

    /** The compat action bar, handing on to the platform one. */
    public static class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void a(boolean showUp) {
            bar.setDisplayHomeAsUpEnabled(showUp);
        }

        public void b(boolean enabled) {
            bar.setHomeButtonEnabled(enabled);
        }

        public void a(CharSequence title) {
            bar.setTitle(title);
        }
    }
}

package com.google.firebase.b;

/**
 * Stand-in for Firebase Remote Config's settings, made by their builder.
 */
public class e {
    private final boolean developerMode;

    private e(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public static class a_2 {
        private boolean developerMode;

        public a_2 a(boolean on) {
            developerMode = on;
            return this;
        }

        public e a() {
            return new e(developerMode);
        }
    }
}

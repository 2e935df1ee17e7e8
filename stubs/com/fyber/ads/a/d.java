package com.fyber.ads.a;

/**
 * Stand-in for the ad SDK's banner size in dp, made by its builder.
 */
public class d {
    private final int width;
    private final int height;

    private d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }

    public static class a_2 {
        private int width;
        private int height;

        public static a_2 a() {
            return new a_2();
        }

        public a_2 a(int width) {
            this.width = width;
            return this;
        }

        public a_2 b(int height) {
            this.height = height;
            return this;
        }

        public d b() {
            return new d(width, height);
        }
    }
}

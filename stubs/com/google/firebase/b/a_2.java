package com.google.firebase.b;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: defaults from an XML resource of key/value entries; a fetch
 * is a Task completing on the main thread with the server's values, which activate() makes
 * current; a key reads its current value, else its default, else "". There is no server here: its
 * values are set only by a test's own call, and null makes the fetch fail.
 */
public class a_2 {
    /** The server's values; set only by a test's own call. */
    public static Map<String, String> server = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private e settings;

    public static a_2 a() {
        return new a_2();
    }

    public void a(e settings) {
        this.settings = settings;
    }

    public void a(int defaultsId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(defaultsId);
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("key".equals(parser.getName())) key = parser.nextText();
                else if ("value".equals(parser.getName())) defaults.put(key, parser.nextText());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable remote config defaults", e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> a(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (server == null) {
                    result.setException(new IOException("Remote config server unreachable"));
                } else {
                    fetched = new HashMap<>(server);
                    result.setResult(null);
                }
            }
        });
        return result.getTask();
    }

    public boolean b() {
        active = fetched;
        return true;
    }

    public String a(String key) {
        if (active.containsKey(key)) return active.get(key);
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}

// Stand-in for Firebase Cloud Messaging (Google's push service), for runs without Google's
// servers (Robolectric, two JVMs side by side). The device's push token comes from the system
// property privateshare.push.token; the stub server (stubs/server, base URL from
// privateshare.server.url) queues the pushes sent to that token, and deliver() fetches them
// (GET /stub/push/messages?recipient=<token>, which empties the queue) and hands each one to the
// app's FirebaseMessagingService as a RemoteMessage with the data keys type, data and tag.
// Without the token property the app uses the real Firebase token and nothing is delivered here.
package app.stubs;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PushStandIn {
    public static final String TOKEN_PROPERTY = "privateshare.push.token";
    public static final String SERVER_URL_PROPERTY = "privateshare.server.url";

    private static int messageCount;

    private PushStandIn() {
    }

    /** This device's push token when the setting is given, else null (the real token is used). */
    public static String getToken() {
        return System.getProperty(TOKEN_PROPERTY);
    }

    /**
     * Sets up a default FirebaseApp with placeholder options when none exists (no
     * google-services configuration under Robolectric), so FirebaseInstanceId.getInstance()
     * can be called. Nothing reaches Google's servers while the token setting is given.
     */
    public static void initializeFirebase(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setProjectId("privateshare-stand-in")
                    .setApiKey("stand-in")
                    .build());
        }
    }

    /**
     * Fetches the messages the stub server queued for this device's token and hands them, in
     * order, to service.onMessageReceived on the calling thread. Returns how many were handed.
     */
    public static int deliver(FirebaseMessagingService service) throws IOException {
        String token = getToken();
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (token == null || server == null) {
            return 0;
        }
        List<Map<String, String>> messages = fetch(server, token);
        for (Map<String, String> data : messages) {
            service.onMessageReceived(toRemoteMessage(token, data));
        }
        return messages.size();
    }

    /** Calls deliver(service) every periodMillis on a daemon thread (for a device left running). */
    public static ScheduledExecutorService startPolling(FirebaseMessagingService service, long periodMillis) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "push-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleWithFixedDelay(() -> {
            try {
                deliver(service);
            } catch (IOException e) {
                System.err.println("push stand-in: " + e);
            }
        }, 0, periodMillis, TimeUnit.MILLISECONDS);
        return executor;
    }

    /** A data message as FCM would hand it over: the data keys plus sender, id and sent time. */
    public static RemoteMessage toRemoteMessage(String token, Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        bundle.putString("from", "stand-in");
        bundle.putString("google.to", token);
        bundle.putString("google.message_id", "0:stand-in-" + nextMessageNumber());
        bundle.putLong("google.sent_time", System.currentTimeMillis());
        return new RemoteMessage(bundle);
    }

    private static synchronized int nextMessageNumber() {
        return ++messageCount;
    }

    private static List<Map<String, String>> fetch(String server, String token) throws IOException {
        URL url = new URL(server + "/stub/push/messages?recipient=" + URLEncoder.encode(token, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("GET " + url + ": HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, new TypeToken<List<Map<String, String>>>() {
                }.getType());
            }
        } finally {
            connection.disconnect();
        }
    }
}

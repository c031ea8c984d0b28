/*
 * Starts one test server per JVM and sets the "unichat.site" system property to its url, so every
 * helper that first calls server() runs after that property exists. reset() clears the app's
 * singletons between tests. signIn() creates a server user and writes the same login state a real
 * login leaves. waitUntil() drives the main looper while polling a condition, and nextStarted,
 * follow and startService build on it to step from one started component to the next.
 */
package com.pelmefen.unichat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelmefen.unichat.server.ApiServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in once and points the app's site setting at it; waits for the
 * app's background work while running the main looper.
 */
public final class AppTestSupport {

    /**
     * Shared by every test in the JVM and assigned only inside the synchronized server(), so at
     * most one server is started.
     */
    private static ApiServer server;

    private AppTestSupport() {
    }

    /**
     * A start failure becomes an AssertionError, which fails the calling test rather than forcing
     * each caller to handle IOException.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // Set once, right after start, so every later call returns the same server and the
            // property never changes.
            System.setProperty("unichat.site", server.url());
        }
        return server;
    }

    /**
     * Forgets what the app's singletons hold from an earlier test (open databases, cached
     * configuration, the signed-in user), since each test gets a fresh application and data folder.
     */
    public static void reset() {
        // Called first so the server and site property exist before the singletons below are
        // re-pointed or read.
        server();
        // Starting a screen that the manifest does not declare fails, as on a device.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        set(com.pelmefen.unichat.model.db.DbManager.INSTANCE, "historyStorIOSQLite", null);
        set(com.pelmefen.unichat.model.db.DbManager.INSTANCE, "mDbOpenHelper", null);
        set(com.pelmefen.unichat.model.cache.ObjectCache.class, "sInstance", null);
        set(com.pelmefen.unichat.domain.ConfigurationManager.INSTANCE, "mConfiguration", null);
        set(com.pelmefen.unichat.domain.ConfigurationManager.INSTANCE, "mCache",
                com.pelmefen.unichat.model.cache.ObjectCache.get(AppUniChat.getAppContext()));
        // Leaves no current login, so a test is signed out unless it calls signIn afterwards.
        com.pelmefen.unichat.domain.LoginManager.INSTANCE.setCurrentLoginInfo(null);
        // Screens of earlier tests are never destroyed: drop their event subscriptions.
        set(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // ButterKnife turns clicks back on through the main looper, which a test may end before.
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Adds a user with the password {@link #PASSWORD} on the server and signs the app in as that
     * user the way LoginManager does after a login: the history row, the token and the user row.
     */
    public static com.pelmefen.unichat.model.entities.User signIn(String phone) {
        // The nickname is "user" plus the phone, so phone 15500000001 gives "user15500000001", the
        // text AccountFragment2Test looks for in the header.
        long id = server().addUser(phone, PASSWORD, "user" + phone).id;
        // The token comes from the server for this id, so later app requests carry a token that
        // server issued; type 1 and the current time fill the rest of the history row.
        com.pelmefen.unichat.model.entities.db.LoginInfo info = com.pelmefen.unichat.model.entities.db.LoginInfo
                .newBuilder().withUserId(id).withToken(server().signIn(id)).withType(1)
                .withTime(System.currentTimeMillis()).build();
        // Blocking on the write makes sure the history row is stored before it becomes the current
        // login below.
        com.pelmefen.unichat.domain.LoginManager.INSTANCE.putLoginInfo(info).toBlocking().first();
        com.pelmefen.unichat.domain.LoginManager.INSTANCE.setCurrentLoginInfo(info);
        // Fetched through the app's own API client and stored synchronously, so the local user row
        // matches the server before any screen starts.
        com.pelmefen.unichat.model.entities.User user =
                com.pelmefen.unichat.model.api.ApiClient.getUserApi().getUser(id).toBlocking().first().result;
        com.pelmefen.unichat.domain.UserManager.INSTANCE.putUserSync(user);
        return user;
    }

    /**
     * Every user made by signIn gets this password, so tests can type it as the correct old
     * password.
     */
    public static final String PASSWORD = "secret12";

    /**
     * owner is either a Class, for a static field, or an instance; getDeclaredField looks only at
     * that exact class, not its superclasses, and a missing name fails the test as AssertionError.
     */
    private static void set(Object owner, String name, Object value) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Static fields are written with a null target, instance fields on the owner itself.
            field.set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10000 ms from now; a slow condition fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs every task queued on the main looper, including results that background
            // threads have posted back, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that first holds on the final pass still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        // isShown needs the view and all its ancestors to be visible, and the match is a
        // substring, so searching "new" also finds "newnick".
        if (root instanceof android.widget.TextView && root.isShown()
                && ((android.widget.TextView) root).getText().toString().contains(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child index order, so the first match in layout order wins.
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the service the app asked to start last: Robolectric starts none by itself. */
    public static <T extends android.app.Service> org.robolectric.android.controller.ServiceController<T>
            startService(Class<T> type) {
        // getNextStartedService removes the intent from the queue, so a service of the wrong type
        // fails here and its intent is gone.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName());
        }
        // The service is created and then given one start command with flags 0 and start id 1.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Waits for the activity to start another, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent it pops, because
        // getNextStartedActivity removes it and a second call would return the next one or null.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start another, and starts that one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity activity) {
        Intent intent = nextStarted(activity);
        try {
            // The cast is unchecked: if the caller's T differs from the started class, the
            // ClassCastException appears at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the new activity through its start lifecycle to a visible state, with
            // the intent it was started with.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}

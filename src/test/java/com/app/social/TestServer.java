package com.app.social;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.social.activitys.StartActivity;
import com.app.social.admob.express.PostWithAdMobExpressRecyclerAdapter;
import com.app.social.api.Connection;
import com.app.social.models.Item;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import timber.log.Timber;

/**
 * One stand-in server for the whole test JVM (the app's connections are singletons), serving a
 * copy of stubs/data that a test may change, and the wait that lets the app's threads finish.
 */
public final class TestServer {
    private static File data;

    private TestServer() {
    }

    private static final List<String> events = new CopyOnWriteArrayList<>();

    /** The analytics events logged since the last call (FH logs them through Timber while reporting is off). */
    public static List<String> events() {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.Tree() {
                @Override
                protected void log(int priority, String tag, String message, Throwable t) {
                    if (message.startsWith("Log event ")) {
                        events.add(message.substring("Log event ".length()));
                    }
                }
            });
        }
        List<String> logged = new ArrayList<>(events);
        events.clear();
        return logged;
    }

    /** Starts the server once and points the app at it; returns the data copy. */
    public static synchronized File start() {
        if (data == null) {
            try {
                Path dir = Files.createTempDirectory("stub-data");
                for (File f : new File("stubs/data").listFiles()) {
                    Files.copy(f.toPath(), dir.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
                }
                data = dir.toFile();
                System.setProperty(Connection.SERVER_PROPERTY, new StubServer(data).start());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    /** Replaces one data file for the rest of a test; returns its text before. */
    public static String writeData(String name, String text) {
        try {
            Path file = start().toPath().resolve(name);
            String before = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
            return before;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens StartActivity and waits for the list of the screen it shows first. */
    public static RecyclerView openFeed(StartActivity activity) {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = (RecyclerView) activity.findViewById(R.id.recyclerview)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        return list[0];
    }

    /** Installs an app whose activity takes what the filter matches. */
    public static void install(Context context, String packageName, IntentFilter filter) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Installs a browser, which opens https links such as store pages. */
    public static void installBrowser(Context context) {
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        install(context, "com.example.browser", web);
    }

    /** Scrolls a feed list to its end, which asks for the next page, and waits for it. */
    public static void loadMore(RecyclerView list) {
        int before = ids(list).size();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> ids(list).size() > before);
    }

    /** The row view of the post with this id. */
    public static View row(RecyclerView list, long id) {
        PostWithAdMobExpressRecyclerAdapter adapter = (PostWithAdMobExpressRecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Item && ((Item) adapter.getItem(i)).getItemId() == id) {
                list.scrollToPosition(i);
                waitUntil(() -> true);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no post " + id);
    }

    /** The posts a feed list shows, in order, without its ads. */
    public static List<Item> posts(RecyclerView list) {
        PostWithAdMobExpressRecyclerAdapter adapter = (PostWithAdMobExpressRecyclerAdapter) list.getAdapter();
        List<Item> posts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Item) {
                posts.add((Item) adapter.getItem(i));
            }
        }
        return posts;
    }

    /** The ids of those posts. */
    public static List<Long> ids(RecyclerView list) {
        return ids(posts(list));
    }

    public static List<Long> ids(List<Item> items) {
        List<Long> ids = new ArrayList<>();
        for (Item item : items) {
            ids.add(item.getItemId());
        }
        return ids;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

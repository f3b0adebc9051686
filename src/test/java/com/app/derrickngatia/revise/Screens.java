/*
 * Gives tests user-level steps under Robolectric: running the main looper, setting network state,
 * signing in through the launch screen, typing into fields, writing and reading the remote
 * database in step, and collecting shown views and texts. Every helper that triggers work calls
 * idle, so queued main-thread tasks, listeners and fragment commits finish before the caller
 * asserts. read works by attaching a value listener and returning whatever it received during that
 * idle.
 */
package com.app.derrickngatia.revise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Drives the app's screens under Robolectric the way a user would, and reads what they show. */
final class Screens {
    private Screens() {
    }

    /**
     * Runs every task already queued on the main looper; work on other threads is not waited for.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 25 ms sleeps, about 5 s, then returns without failing, so
        // callers assert the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        // One more idle runs work posted as the condition became true.
        idle();
    }

    /** Connects the device to Wi-Fi, or leaves it with Wi-Fi and mobile data both disconnected. */
    static void wifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set so a check of either sees the intended state; mobile data is always
        // down.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network("WIFI", ConnectivityManager.TYPE_WIFI, connected));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network("MOBILE", ConnectivityManager.TYPE_MOBILE, false));
    }

    private static NetworkInfo network(String name, int type, boolean connected) {
        // Builds the info with the given state and type, subtype 0 and the available flag true.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Sets the type name by reflection so getTypeName returns WIFI or MOBILE.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** Starts the launcher on Wi-Fi and signs in through its form. */
    static MainActivity signIn(String email, String password, boolean remember) {
        wifi(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        // The remember box is clicked only when asked, so its default state is otherwise left
        // alone.
        if (remember) {
            activity.findViewById(R.id.remember).performClick();
        }
        activity.findViewById(R.id.signin).performClick();
        idle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * setValue with null deletes the node. The idle lets listeners on open screens react before
     * the next step.
     */
    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        idle();
    }

    static DataSnapshot read(String path) {
        // One-slot array, so the anonymous listener can store the snapshot where this method can
        // return it.
        final DataSnapshot[] seen = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                seen[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Returns the snapshot delivered during this idle, or null if none arrived. A missing path
        // still delivers a snapshot whose exists() is false.
        idle();
        return seen[0];
    }

    /** Every shown view of a type under root, in layout order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Invisible or gone views are skipped with all their children, so texts reports only what
        // is shown.
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts a user sees under root, one a line. */
    static String texts(View root) {
        // Idles first so pending updates reach the views before they are read.
        idle();
        StringBuilder shown = new StringBuilder();
        for (TextView view : views(root, TextView.class)) {
            // An empty field shows its hint instead, as a user would see it; views with neither
            // add no line.
            CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
            if (text != null && text.length() > 0) {
                shown.append(text).append('\n');
            }
        }
        return shown.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The options menu of the activity's action bar or toolbar. */
    static Menu menu(Activity activity) {
        idle();
        // Uses the first Toolbar in the window and throws when the screen has none.
        return views(activity.getWindow().getDecorView(), Toolbar.class).get(0).getMenu();
    }

    static void clickMenu(Activity activity, int id) {
        // Runs the item as if tapped, then idles so its fragment or activity work completes.
        menu(activity).performIdentifierAction(id, 0);
        idle();
    }
}

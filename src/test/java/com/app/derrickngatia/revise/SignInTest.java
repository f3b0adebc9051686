/*
 * Checks MainActivity's sign-in flow under Robolectric against the in-memory Firebase classes,
 * whose sign-in accepts an address with '@' and a password of six or more characters. Each test
 * seeds the tree with write(...) at paths like allcourses/<course>/1/1/<unit>/status, then signs
 * in or builds the activity. It clicks views or menu items, then asserts on the text shown, the
 * intents started, toasts and the current user. Every test gets a new application, so it starts
 * with an empty tree and nobody signed in, while the activities within one test share both.
 */
package com.app.derrickngatia.revise;

import static com.app.derrickngatia.revise.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void signInShowsTheCourseListAndRemembersTheUser() {
        // The tree drops empty maps, so a course exists only with a leaf under it; this write
        // makes Computer Science the only course.
        write("allcourses/Computer Science/1/1/Algebra/status", "set");
        MainActivity activity = signIn("Amina@uni.ac.ke", "secret1", true);
        assertEquals(View.GONE, activity.findViewById(R.id.form).getVisibility());
        assertTrue(texts(activity).contains("Computer Science"));
        assertEquals("Amina", read("profiles/amina").getValue(profile.class).getName());

        getThem.adapter = null; // a new start has no list until the courses arrive
        // Only create() runs; executing the pending transactions attaches the getThem fragment, so
        // a search reaches it before any course arrives, and the test fails if that throws while
        // the adapter is still null.
        MainActivity starting = Robolectric.buildActivity(MainActivity.class).create().get();
        starting.getFragmentManager().executePendingTransactions();
        ((getThem) starting.getFragmentManager().findFragmentById(R.id.container)).onQueryTextChange("science");

        // The user signed in above is still current in this application, so a fresh screen must
        // skip the form.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity next = screen.get();
        assertEquals(View.GONE, next.findViewById(R.id.form).getVisibility());
        assertTrue(texts(next).contains("Computer Science"));
        RecyclerView list = next.findViewById(R.id.listView);
        Object shown = list.getAdapter();
        // A write after destroy must leave the old list holding the same adapter object: the
        // destroyed screen may not rebuild it from later data.
        screen.destroy();
        write("allcourses/Medicine/1/1/Anatomy/status", "set");
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void emptyFieldsSendNothingAndARefusalShowsTheServiceMessage() {
        // An empty address, and then an empty password, must be flagged on the field and sign
        // nobody in.
        MainActivity activity = signIn("", "secret1", false);
        assertEquals("Email required", ((EditText) activity.findViewById(R.id.email)).getError().toString());
        type(activity, R.id.email, "amina@uni.ac.ke");
        type(activity, R.id.password, "");
        activity.findViewById(R.id.signin).performClick();
        assertEquals("Password required", ((EditText) activity.findViewById(R.id.password)).getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // Three characters are under the six the service needs, so its task fails with a message
        // about 6 characters, shown as a toast while the form stays visible.
        activity = signIn("amina@uni.ac.ke", "123", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.form).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("6 characters"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void forgotPasswordNeedsAnEmailThenSendsTheReset() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.forgot).performClick();
        // DialogFragment.show commits a transaction, so the lookup comes after idle().
        idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        EditText email = (EditText) dialog.getView().findViewById(R.id.email);
        dialog.getView().findViewById(R.id.request).performClick();
        assertEquals("Email required", email.getError().toString());
        email.setText("amina@uni.ac.ke");
        // Any address with '@' gets a reset, so the success toast shows and the dialog closes.
        dialog.getView().findViewById(R.id.request).performClick();
        idle();
        assertEquals("Reset url sent. Check your email", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void searchFiltersCoursesAndEachCourseOpensItsScreen() {
        // The tree keeps keys sorted, so rows 1 to 3 read Civil Engineering, Computer Science,
        // Medicine and Surgery, which the screens array pairs with engineering, yearandsem and
        // medicine.
        for (String course : new String[]{"Civil Engineering", "Medicine and Surgery", "Computer Science"}) {
            write("allcourses/" + course + "/1/1/Unit/status", "set");
        }
        MainActivity activity = signIn("amina@uni.ac.ke", "secret1", false);
        List<View> rows = views(activity.findViewById(R.id.listView), View.class).subList(1, 4);
        Class<?>[] screens = {engineering.class, yearandsem.class, medicine.class};
        for (int i = 0; i < 3; i++) {
            rows.get(i).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(((android.widget.TextView) rows.get(i)).getText(), started.getStringExtra("course"));
        }
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu(activity).findItem(R.id.action_search));
        // Matching ignores case: SCIENCE fits only Computer Science, since the other two names
        // lack the word, leaving one item.
        search.setQuery("SCIENCE", false);
        idle();
        assertEquals(1, ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.listView)).getAdapter().getItemCount());
    }

    @Test
    public void noCoursesShowTheEmptyListAndNoNetworkOffersARetry() {
        MainActivity activity = signIn("amina@uni.ac.ke", "secret1", true);
        // No course means the empty view; even eleven seconds of main-looper time must bring no
        // Retry while the network is up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(texts(activity).contains("Retry"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());

        // Offline, a new screen must offer Retry, and pressing it while still offline must keep
        // Retry and show no Courses text.
        wifi(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(texts(activity).contains("Retry"));
        activity.findViewById(R.id.retry).performClick();
        idle();
        assertTrue(texts(activity).contains("Retry"));
        assertFalse(texts(activity).contains("Courses"));

        wifi(true);
        write("allcourses/Computer Science/1/1/Unit/status", "set");
        activity.findViewById(R.id.retry).performClick();
        assertTrue(texts(activity).contains("Computer Science"));
    }

    @Test
    public void signOutAsksFirstThenForgetsTheUser() {
        MainActivity activity = signIn("amina@uni.ac.ke", "secret1", true);
        // Cancel must keep the user; only submit signs out, leaves false in the first column of
        // dbhelper's first row and starts MainActivity again.
        clickMenu(activity, R.id.exitAccount);
        View bar = views(activity.getWindow().getDecorView(), Snackbar.SnackbarLayout.class).get(0);
        assertTrue(texts(bar).contains("Sign Out Account: amina@uni.ac.ke?"));
        bar.findViewById(R.id.cancel).performClick();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        clickMenu(activity, R.id.exitAccount);
        views(activity.getWindow().getDecorView(), Snackbar.SnackbarLayout.class).get(0).findViewById(R.id.submit).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Cursor remembered = new dbhelper(activity).viewAll();
        remembered.moveToFirst();
        assertEquals("false", remembered.getString(0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAboutAndProfile() {
        signIn("amina@uni.ac.ke", "secret1", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        clickMenu(activity, R.id.share);
        // The chooser holds the share intent in EXTRA_INTENT, so the subject is read there.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("qeazy app revise at the comfort of your room", share.getStringExtra(Intent.EXTRA_SUBJECT));

        clickMenu(activity, R.id.about);
        assertTrue(activity.getFragmentManager().findFragmentByTag("") instanceof Fback);
        // About and profile are looked up by the same tag, so the about fragment is removed at
        // once with commitNow before the profile lookup.
        activity.getFragmentManager().beginTransaction().remove(activity.getFragmentManager().findFragmentByTag("")).commitNow();

        clickMenu(activity, R.id.profile);
        Settings profile = (Settings) activity.getFragmentManager().findFragmentByTag("");
        idle();
        assertTrue(texts(profile.getView()).contains("Email: amina@uni.ac.ke"));
        assertTrue(texts(profile.getView()).contains("Name:amina"));
        View shown = profile.getView();
        // After destroy, a new profile written to the tree must not change the view the fragment
        // left behind.
        screen.destroy();
        write("profiles/amina", new profile("Amina Wanjiru", ""));
        assertTrue(texts(shown).contains("Name:amina"));
    }

    @Test
    public void favoritesListTheKeysThatHoldThisDevicesToken() {
        MainActivity activity = signIn("amina@uni.ac.ke", "secret1", false);
        // Tokens are random per install, so only Anatomy belongs to this device; Statistics names
        // another device and must stay out.
        write("Notifications/Anatomy/" + FirebaseInstanceId.getInstance().getToken(), "on");
        write("Notifications/Statistics/another-device", "on");
        clickMenu(activity, R.id.favorites);
        View list = activity.findViewById(R.id.recylerView);
        assertTrue(texts(list).contains("Anatomy"));
        assertFalse(texts(list).contains("Statistics"));
    }
}

/*
 * Drives the student-facing screens end to end under Robolectric against the app's remote
 * database. It covers choosing a year and semester, listing a semester's units, and a unit's
 * materials screen with its image, pdf and video tabs. Shared helpers build intents carrying the
 * same course, year, semester and unit extras, sign in before opening the materials screen, and
 * pick a file through the screen's chooser to reach the upload form. Tests seed data with write,
 * inspect stored records with read, and assert on what the views show through texts. Several tests
 * destroy a screen, then write again to check that its listeners no longer change it.
 */
package com.app.derrickngatia.revise;

import static com.app.derrickngatia.revise.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.Set;

import videosearch.VideoSearchServer;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
    /**
     * Database path of the unit named by unit()'s extras. Course, year, sem and path there must
     * match this, or seeded records go unseen.
     */
    static final String UNIT = "allcourses/Computer Science/1/2/Calculus/";

    /**
     * Explicit intent for any course screen, carrying the extras those screens read; path carries
     * the unit name.
     */
    static Intent unit(Class<?> screen) {
        return new Intent(Intent.ACTION_VIEW).setClassName("com.app.derrickngatia.revise", screen.getName())
                .putExtra("course", "Computer Science").putExtra("year", "1").putExtra("sem", "2").putExtra("path", "Calculus");
    }

    static materials openMaterials() {
        return materialsScreen().get();
    }

    /**
     * Signs in first so the screen opens with a current user. setup runs create, start and resume
     * before any assertion.
     */
    static ActivityController<materials> materialsScreen() {
        signIn("amina@uni.ac.ke", "secret1", false);
        return Robolectric.buildActivity(materials.class, unit(materials.class)).setup();
    }

    /**
     * Pops the next intent the activity started. Each call consumes one, so tests read it right
     * after the click that caused it.
     */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aYearMorphsOnTheFirstTapThenOpensTheSemestersWhichOpenTheUnits() {
        // Each year screen is recreated to check that a configuration change keeps the course text
        // and exactly one back-stack entry.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(engineering.class, medicine.class, yearandsem.class)) {
            Activity rotated = Robolectric.buildActivity(screen, unit(screen)).setup().recreate().get();
            assertTrue(texts(rotated).contains("Computer Science"));
            assertEquals(1, rotated.getFragmentManager().getBackStackEntryCount());
        }
        Activity activity = Robolectric.buildActivity(yearandsem.class, unit(yearandsem.class)).setup().get();
        TextView year2 = activity.findViewById(R.id.btn2);
        year2.performClick();
        assertEquals("Continue", year2.getText().toString());
        // The first tap only turns the button into a Continue button with this fill colour. The
        // second tap opens the semesters.
        assertEquals(0xFFC62828, ((GradientDrawable) year2.getBackground().getCurrent()).getColor().getDefaultColor());
        year2.performClick();
        idle();
        activity.findViewById(R.id.sem1).performClick();
        Intent units = started(activity);
        // The semester button is expected to pass course, year and semester on to Your_units as
        // strings.
        assertEquals(Your_units.class.getName(), units.getComponent().getClassName());
        assertEquals("2", units.getStringExtra("year"));
        assertEquals("1", units.getStringExtra("sem"));
        assertEquals("Computer Science", units.getStringExtra("course"));

        // The first back press pops the semester fragment back to the year list. The second, with
        // the stack empty, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(texts(activity).contains("Year 1"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(engineering.class, unit(engineering.class)).setup().get();
        // On the engineering screen the floating button is expected to finish the activity.
        activity.findViewById(R.id.fab).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unitsListTheKeysOfTheSemesterAndOpenTheirMaterials() {
        // Writing a status under Calculus creates the unit's key under the semester node, and the
        // list shows that key.
        write(UNIT + "status", "set");
        ActivityController<Your_units> screen = Robolectric.buildActivity(Your_units.class, unit(Your_units.class)).setup();
        Activity activity = screen.get();
        idle();
        TextView row = views(activity.findViewById(R.id.mlistview), TextView.class).get(0);
        assertEquals("Calculus", row.getText().toString());
        row.performClick();
        // The units screen starts the next activity from the application context, so the intent is
        // taken from the application's shadow.
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(materials.class.getName(), open.getComponent().getClassName());
        assertEquals("Calculus", open.getStringExtra("path"));
        assertEquals("2", open.getStringExtra("sem"));

        // Deleting the only child empties the semester, so the empty view appears. After destroy,
        // a new write must not change the screen, shown by the empty view staying visible.
        write(UNIT + "status", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        screen.destroy();
        write(UNIT + "status", "set");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theSearchBoxFiltersTheShownTab() {
        // The two images differ by exam year and the pdf's year is 2018, so the query 2019 should
        // leave one image. The pdf tab later gets a query matching nothing.
        write(UNIT + "images/a", new upload("202001011200.jpg", "file:///a.jpg", "0", "2019"));
        write(UNIT + "images/b", new upload("202101011200.jpg", "file:///b.jpg", "0", "2021"));
        write(UNIT + "pdf/a", new document("Notes.pdf", "file:///n.pdf", "20200101120000", "u", "2018"));
        materials activity = openMaterials();
        idle();
        // The search view comes from the toolbar's menu and filters whichever tab is shown.
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu(activity).findItem(R.id.action_search));
        search.setQuery("2019", false);
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recylerView)).getAdapter().getItemCount());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The tab is switched first so this query applies to the documents list.
        search.setQuery("lecture", false);
        idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.documents)).getAdapter().getItemCount());
    }

    /**
     * Writes a 3000-byte file into the cache directory. Only its size matters, and it is checked
     * after upload to show the whole file was copied.
     */
    static File file(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]);
        }
        return file;
    }

    /**
     * Taps a menu item and answers the chooser it started with the given URI, as if the user
     * picked it. It then returns the upload dialog's view, which the screen is expected to add
     * with an empty tag.
     */
    static View pick(materials activity, int item, Uri picked) {
        clickMenu(activity, item);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        return ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("")).getView();
    }

    @Test
    public void uploadedImagesAreStoredRecordedAndListedWithTheirPictures() throws Exception {
        materials activity = openMaterials();
        // Waits past second 57 so both uploads, one second apart, land in the same minute. The
        // final check then expects two distinct stored URLs anyway.
        while (LocalTime.now().getSecond() > 57) {
            Thread.sleep(100); // both uploads fall in one minute
        }
        View form = pick(activity, R.id.upload_image, Uri.fromFile(file(activity, "paper.jpg")));
        assertTrue(texts(form).contains("Computer Science\n"));
        assertTrue(texts(form).contains("Calculus"));
        // The first submit has no exam year, so it must be rejected with a field error before
        // anything is stored.
        form.findViewById(R.id.upload).performClick();
        assertEquals("year of examination required", ((EditText) form.findViewById(R.id.year_of_examination)).getError().toString());
        ((EditText) form.findViewById(R.id.year_of_examination)).setText("2019");
        form.findViewById(R.id.upload).performClick();
        idle();
        // Takes the first child under images; at this point only one upload exists.
        upload stored = read(UNIT + "images").getChildren().iterator().next().getValue(upload.class);
        assertEquals("2019", stored.getYear_of_examination());
        // The stored URL is parsed as a URI whose path is a local file, and that file must hold
        // all 3000 bytes.
        assertEquals(3000, new File(Uri.parse(stored.getImageURL()).getPath()).length());
        assertTrue(texts(activity.findViewById(R.id.recylerView)).contains(stored.getImageName()));
        ImageView picture = activity.findViewById(R.id.recylerView).findViewById(R.id.imageView);
        // The picture loads off the main thread, so waitFor polls until a drawable is set.
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());

        // The one-second gap changes the upload time while the minute stays the same.
        Thread.sleep(1000);
        form = pick(activity, R.id.upload_image, Uri.fromFile(file(activity, "paper2.jpg")));
        ((EditText) form.findViewById(R.id.year_of_examination)).setText("2020");
        form.findViewById(R.id.upload).performClick();
        idle();
        Set<String> files = new HashSet<>();
        for (DataSnapshot record : read(UNIT + "images").getChildren()) {
            files.add(record.getValue(upload.class).getImageURL());
        }
        // Two distinct URLs mean the second upload did not overwrite the first file.
        assertEquals(2, files.size());
    }

    @Test
    public void anImageCardShowsThePaperAndLeadsToItsDiscussionReportAndDownload() {
        write(UNIT + "images/a", new upload("202001011200.jpg", "file:///a.jpg", "0", "2019"));
        ActivityController<materials> screen = materialsScreen();
        materials activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recylerView);
        String card = texts(list);
        // A card shows the file name, the exam year and an "uploaded on" line built from the
        // record.
        assertTrue(card.contains("202001011200.jpg\n") && card.contains("2019\n") && card.contains("uploaded on "));
        // listStyle switches the list to a grid. The writes that follow must leave it at two
        // columns.
        activity.findViewById(R.id.listStyle).performClick();
        idle();
        write("profiles/amina", null);
        write(UNIT + "images/b", new upload("202101011200.jpg", "file:///b.jpg", "0", "2021"));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // The picture opens a viewer given the file name, and download starts an intent whose data
        // is the stored URL.
        activity.findViewById(R.id.imageView).performClick();
        assertEquals("202001011200.jpg", started(activity).getStringExtra("name"));
        activity.findViewById(R.id.download).performClick();
        assertEquals("file:///a.jpg", started(activity).getDataString());
        // The more menu offers comments, which opens moredetails, and report, which shows a dialog
        // whose type argument is image.
        activity.findViewById(R.id.more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.comments, 0);
        assertEquals(moredetails.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.report, 0);
        idle();
        assertEquals("image", activity.getFragmentManager().findFragmentByTag("").getArguments().getString("type"));

        // images.adapter is static. Once the screen is destroyed it is expected to stay null, even
        // when a new record arrives.
        screen.destroy();
        write(UNIT + "images/c", new upload("202201011200.jpg", "file:///c.jpg", "0", "2022"));
        assertNull(images.adapter);
    }

    @Test
    public void anUploadedPdfIsRecordedListedOpenedAndReported() throws Exception {
        materials activity = openMaterials();
        // The first pick names a file that was never written, so nothing should be stored. The
        // dialog is then removed so the next lookup by the empty tag finds the new form.
        View form = pick(activity, R.id.upload_pdf, Uri.fromFile(new File(activity.getCacheDir(), "missing.pdf")));
        ((EditText) form.findViewById(R.id.year_of_examination)).setText("2018");
        form.findViewById(R.id.upload).performClick();
        idle();
        assertFalse(read(UNIT + "pdf").exists());
        activity.getFragmentManager().beginTransaction().remove(activity.getFragmentManager().findFragmentByTag("")).commitNow();

        form = pick(activity, R.id.upload_pdf, Uri.fromFile(file(activity, "Notes.pdf")));
        // The form shows the picked file's name before upload.
        assertTrue(texts(form).contains("File Name: Notes.pdf"));
        ((EditText) form.findViewById(R.id.year_of_examination)).setText("2018");
        form.findViewById(R.id.upload).performClick();
        idle();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // The row is the first text view. Its clickable item is two levels up, which is what the
        // click below targets.
        View row = views(activity.findViewById(R.id.documents), TextView.class).get(0);
        assertEquals("Notes.pdf", ((TextView) row).getText().toString());
        ((View) row.getParent().getParent()).performClick();
        assertTrue(started(activity).getDataString().startsWith("file:///"));
        activity.findViewById(R.id.documents).findViewById(R.id.more).performClick();
        // Pdf menus have no comments item. Report passes type pdf and the file name to the dialog.
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.comments));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.report, 0);
        idle();
        Fragment report = activity.getFragmentManager().findFragmentByTag("");
        assertEquals("pdf", report.getArguments().getString("type"));
        assertEquals("Notes.pdf", report.getArguments().getString("name"));
    }

    @Test
    public void aReportNeedsAReasonAndIsFiledUnderItsType() {
        Activity activity = openMaterials();
        // i=0 is an image with the box checked and text set, stored as "None Educative\n\ta blank
        // page". i=1 is a pdf with only the box, stored as "None Educative Material". i=2 is a pdf
        // with only the text, stored as just the text.
        String[] types = {"image", "pdf", "pdf"};
        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            reportAbuse dialog = new reportAbuse();
            Bundle args = new Bundle();
            args.putString("url", "file:///a.jpg");
            args.putString("name", "a.jpg");
            args.putString("time", "2020-01-01");
            args.putString("type", type);
            dialog.setArguments(args);
            // Each dialog gets its own tag so earlier dialogs do not clash with it.
            dialog.show(activity.getFragmentManager(), type + i);
            idle();
            View form = dialog.getView();
            // Submitting with neither the box nor the text must give the feedback error.
            form.findViewById(R.id.submit).performClick();
            assertEquals("Please provide a feedback", ((EditText) form.findViewById(R.id.description)).getError().toString());
            ((CheckBox) form.findViewById(R.id.non_educative)).setChecked(i < 2);
            if (i != 1) {
                ((EditText) form.findViewById(R.id.description)).setText("a blank page");
            }
            form.findViewById(R.id.submit).performClick();
            idle();
        }
        assertEquals("None Educative\n\ta blank page", only("reports/images").getValue(report.class).getDescription());
        // The two pdf reports are expected to come back in the order they were submitted.
        java.util.Iterator<DataSnapshot> pdfs = read("reports/pdf").getChildren().iterator();
        assertEquals("None Educative Material", pdfs.next().getValue(report.class).getDescription());
        assertEquals("a blank page", pdfs.next().getValue(report.class).getDescription());
    }

    /**
     * First child under the path; throws when the path has no children.
     */
    static DataSnapshot only(String path) {
        return read(path).getChildren().iterator().next();
    }

    @Test
    public void theDiscussionChecksAQuestionThenPostsListsAndFiltersIt() {
        signIn("amina@uni.ac.ke", "secret1", false);
        Intent paper = new Intent().setClassName("com.app.derrickngatia.revise", moredetails.class.getName())
                .putExtra("url", "file:///a.jpg").putExtra("name", "202001011200.jpg");
        // This screen is only created, never resumed, so the query runs before any data has
        // loaded.
        Robolectric.buildActivity(moredetails.class, paper).create().get().onQueryTextChange("limit"); // before the thread arrives
        ActivityController<moredetails> screen = Robolectric.buildActivity(moredetails.class, paper).setup();
        moredetails activity = screen.get();
        idle();
        // The empty view shows while the thread has no questions.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        activity.findViewById(R.id.fab).performClick();
        idle();
        // The question form sits in a Snackbar layout under the window's decor view.
        View form = views(activity.getWindow().getDecorView(), Snackbar.SnackbarLayout.class).get(0);
        // Post checks the tag first, then the message. Each click fixes one field and retries.
        form.findViewById(R.id.post).performClick();
        assertEquals("referred question is required", ((EditText) form.findViewById(R.id.tag)).getError().toString());
        ((EditText) form.findViewById(R.id.tag)).setText("Question 2b");
        form.findViewById(R.id.post).performClick();
        assertEquals("please add a question!", ((EditText) form.findViewById(R.id.message)).getError().toString());
        ((EditText) form.findViewById(R.id.message)).setText("How is the limit found?");
        form.findViewById(R.id.post).performClick();
        idle();
        assertEquals("Question has been posted", ShadowToast.getTextOfLatestToast());
        String thread = texts(activity.findViewById(R.id.questions));
        assertTrue(thread.contains("How is the limit found?") && thread.contains("Question 2b") && thread.contains("@amina"));
        // The thread is stored under the image name without its extension.
        assertTrue(read("chats/qestions/202001011200").exists());

        SearchView search = (SearchView) MenuItemCompat.getActionView(menu(activity).findItem(R.id.action_search));
        search.setQuery("integral", false);
        idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.questions)).getAdapter().getItemCount());

        // Tapping the image opens a viewer given the image URL.
        activity.findViewById(R.id.image).performClick();
        assertEquals("file:///a.jpg", started(activity).getStringExtra("image_url"));

        // After destroy, a new question must leave the list's adapter the same object, proving the
        // screen's listener no longer replaces it.
        RecyclerView.Adapter<?> shown = ((RecyclerView) activity.findViewById(R.id.questions)).getAdapter();
        screen.destroy();
        write("chats/qestions/202001011200/x", new ChatQuestion("Is it zero?", "baraka@uni.ac.ke", "Question 2b", ""));
        assertSame(shown, ((RecyclerView) activity.findViewById(R.id.questions)).getAdapter());
    }

    @Test
    public void videosOfTheUnitAreSearchedListedFilteredAndPlayed() throws Exception {
        // Starts a local VideoSearchServer. Its URL goes into the default preferences under
        // youtube_url so the video tab queries it.
        VideoSearchServer server = VideoSearchServer.start();
        try {
            materials activity = openMaterials();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("youtube_url", server.url()).commit();
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
            // The third tab is the videos tab. video.adapter is static and filled off the main
            // thread, so waitFor polls until the list shows it.
            waitFor(() -> activity.findViewById(R.id.recylerViewVideo) != null && video.adapter != null
                    && ((RecyclerView) activity.findViewById(R.id.recylerViewVideo)).getAdapter() == video.adapter);
            RecyclerView list = activity.findViewById(R.id.recylerViewVideo);
            // Results are expected to relate to the unit name.
            assertTrue(texts(list).toLowerCase().contains("calculus"));
            SearchView search = (SearchView) MenuItemCompat.getActionView(menu(activity).findItem(R.id.action_search));
            // A query matching nothing empties the list. Clearing it restores the results before
            // the first row is clicked.
            search.setQuery("zzz", false);
            idle();
            assertEquals(0, list.getAdapter().getItemCount());
            search.setQuery("", false);
            idle();
            list.getChildAt(0).performClick();
            Intent play = started(activity);
            // The player is built from the started intent and should load the embed page for that
            // video id.
            Activity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
            WebView page = player.findViewById(R.id.webview);
            assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/embed/" + play.getStringExtra("videoId")));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}

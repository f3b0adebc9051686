/*
 * Exercises the admin screen under Robolectric. The tests add courses with a first unit, add units
 * through the menu form, list a course's units by year and semester, publish one, and show
 * reported files and replies. addCourse fills the course form on a fresh admin activity and
 * submits it. units walks the course list, then the year and semester buttons, and returns the
 * unit list's text. Course data is read back through activity.helper, while published status and
 * reports live in the remote database reached through Screens.
 */
package com.app.derrickngatia.revise;

import static com.app.derrickngatia.revise.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CourseKeepingTest {
    /**
     * Each call builds a new admin activity, so the returned one shows the course list as it
     * stands after this submit.
     */
    static admin addCourse(String code, String name, String unit, String year, String sem) {
        admin activity = Robolectric.buildActivity(admin.class).setup().get();
        String[] values = {code, name, unit, year, sem};
        // Parallel arrays: values[i] is typed into fields[i], so the order must match the
        // parameter order.
        int[] fields = {R.id.code, R.id.course_name, R.id.first_unit, R.id.first_year, R.id.first_sem};
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], values[i]);
        }
        activity.findViewById(R.id.add).performClick();
        return activity;
    }

    static String units(admin activity, String course, int year, int sem) {
        ListView courses = activity.findViewById(R.id.courses);
        // The course must already be stored, since the row position comes from the helper's list
        // of courses.
        courses.performItemClick(null, activity.helper.getCourse().indexOf(course), 0);
        // Each idle lets the fragment change from the previous click commit before the next view
        // lookup.
        idle();
        // Index 0 is a placeholder, so years 1 to 4 map straight onto yr1 to yr4. Year 0 or above
        // 4 is not supported.
        activity.findViewById(new int[]{0, R.id.yr1, R.id.yr2, R.id.yr3, R.id.yr4}[year]).performClick();
        idle();
        activity.findViewById(sem == 1 ? R.id.sem1 : R.id.sem2).performClick();
        idle();
        return texts(activity.findViewById(R.id.all_units));
    }

    @Test
    public void aCourseNeedsEveryFieldAndAUniqueCode() {
        // The first attempt leaves the name empty, so the form should flag it and store nothing.
        // The second succeeds. The third reuses code 101 and is expected to fail.
        admin activity = addCourse("101", "", "Calculus", "1", "2");
        assertEquals("required", ((EditText) activity.findViewById(R.id.course_name)).getError().toString());
        assertTrue(activity.helper.getCourse().isEmpty());
        activity = addCourse("101", "Computer Science", "Calculus", "1", "2");
        assertEquals("inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(activity.findViewById(R.id.courses)).contains("Computer Science"));
        addCourse("101", "Mathematics", "Algebra", "1", "1");
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCourseYearAndSemesterListOnlyTheirUnitsAndPublishOne() {
        admin activity = addCourse("101", "Computer Science", "Calculus", "1", "2");
        // These units sit in other year and semester slots, so the year 1, semester 2 listing
        // should show only Calculus.
        activity.helper.insertUnit(101, "Databases", 2, 2);
        activity.helper.insertUnit(101, "Physics", 1, 1);
        assertEquals("Calculus\n", units(activity, "Computer Science", 1, 2));

        ListView units = activity.findViewById(R.id.all_units);
        // Tapping the unit and confirming the dialog is expected to write "set" as the status
        // under that unit's node in the remote database.
        units.performItemClick(units.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("set", read("allcourses/Computer Science/1/2/Calculus/status").getValue(String.class));
    }

    @Test
    public void anAddedUnitGoesToTheChosenCourseYearAndSemester() {
        admin activity = Robolectric.buildActivity(admin.class).setup().get();
        // Opens the add-units form before any course exists.
        clickMenu(activity, R.id.add_units);
        activity.findViewById(R.id.ongeza).performClick(); // no course yet
        assertEquals("failed", ShadowToast.getTextOfLatestToast());

        activity = addCourse("101", "Computer Science", "Calculus", "1", "2");
        addCourse("202", "Medicine", "Anatomy", "1", "1");
        // A fresh activity is built so the form's spinners are filled after both courses exist.
        activity = Robolectric.buildActivity(admin.class).setup().get();
        clickMenu(activity, R.id.add_units);
        // Spinner positions are zero-based. Course 1 is the second course added, year 2 means year
        // 3, and sem 0 means semester 1. That is why the check below asks for Medicine, 3, 1.
        View form = activity.findViewById(R.id.container89);
        ((Spinner) form.findViewById(R.id.course)).setSelection(1);
        ((Spinner) form.findViewById(R.id.year)).setSelection(2);
        ((Spinner) form.findViewById(R.id.sem)).setSelection(0);
        ((EditText) form.findViewById(R.id.unit)).setText("Pharmacology");
        form.findViewById(R.id.ongeza).performClick();
        assertEquals("inserted", ShadowToast.getTextOfLatestToast());
        assertEquals("Pharmacology\n", units(activity, "Medicine", 3, 1));
    }

    @Test
    public void reportsAreListedByType() {
        // report has no poster field, so the "Posted by" line is expected to show the signed-in
        // account.
        signIn("amina@uni.ac.ke", "secret1", false);
        write("reports/images/a", new report("file:///a.jpg", "a.jpg", "2020-01-01 10:00:00 AM", "Offensive"));
        // The pdf report keeps its time as a plain digit string, unlike the formatted image time,
        // and the list shows whatever text is stored.
        write("reports/pdf/b", new report("file:///b.pdf", "b.pdf", "20200101100000", "None Educative Material"));
        admin activity = Robolectric.buildActivity(admin.class).setup().get();
        // Each menu item swaps the same recylerView to the reports of its type.
        clickMenu(activity, R.id.reported_images);
        String shown = texts(activity.findViewById(R.id.recylerView));
        assertTrue(shown.contains("Offensive\n") && shown.contains("Posted on: 2020-01-01 10:00:00 AM"));
        assertTrue(shown.contains("Posted by: amina@uni.ac.ke"));
        clickMenu(activity, R.id.reported_documents);
        assertTrue(texts(activity.findViewById(R.id.recylerView)).contains("None Educative Material"));
    }

    @Test
    public void aReplyShowsItsMessageTimeAndSender() {
        ChatReply reply = new ChatReply();
        reply.message = "Use the chain rule";
        reply.date = 1577872800000L;
        reply.sender = "baraka@uni.ac.ke";
        ArrayList<ChatReply> replies = new ArrayList<>();
        replies.add(reply);
        admin activity = Robolectric.buildActivity(admin.class).setup().get();
        // Hosts the adapter in a list added to the admin screen's container, so its rows are laid
        // out and readable through texts.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ReplyAdapter(replies, activity));
        ((android.view.ViewGroup) activity.findViewById(R.id.container89)).addView(list);
        String shown = texts(activity);
        // The sender is expected as "@" plus the local part of the address.
        assertTrue(shown.contains("Use the chain rule\n") && shown.contains("@baraka\n"));
        // The expected time is formatted from the same epoch value with the app's pattern, so the
        // check holds in any time zone.
        assertTrue(shown.contains(DateFormat.format("yyyy-MM-dd hh:mm:ss a", 1577872800000L)));
    }
}

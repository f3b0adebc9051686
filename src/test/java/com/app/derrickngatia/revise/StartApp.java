/*
 * Finds the launcher activity by asking the package manager for this package's MAIN/LAUNCHER
 * entries. It builds the first of them with setup(), so that it is created, started and resumed.
 * It then prints the title, the class name and the texts from Screens.texts before stopping the
 * server.
 */
package com.app.derrickngatia.revise;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videosearch.VideoSearchServer;

/**
 * Starts the app under Robolectric, its host here: the video search stand-in on this machine, the
 * video setting pointed at it, then the manifest's launcher; prints what the screen shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        VideoSearchServer server = VideoSearchServer.start();
        // The video setting must be in the default preferences before the activity is built, since
        // setup() runs its onCreate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("youtube_url", server.url()).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws when there is none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends android.app.Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(android.app.Activity.class);
        android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
        System.out.println("== " + activity.getTitle() + " (" + screen.getSimpleName() + ")");
        System.out.print(Screens.texts(activity));
        server.stop();
    }
}

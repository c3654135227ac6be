package com.garriza.raldebex.communicateinenglish1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vuforia.samples.VuforiaSamples.app.ImageTargets.ImageTargets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app as a device does: the launcher activity, its delays, and each screen it starts. */
public class AppRun {

    /** Starts the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        // The launcher query is limited to this app's package. The first match is used, and an
        // empty result throws IndexOutOfBoundsException.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // A class name is set on the intent because start() loads the activity class from its
        // component.
        main.setClassName(main.getPackage(), found.get(0).activityInfo.name);
        return start(main);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) throws Exception {
        // asSubclass fails with ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as a device does
        // before the user sees it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a chapter's menu the way the app does: the scanner screen, then the page chosen there. */
    public static Activity openChapter(String folder) throws Exception {
        Activity scanner = start(new Intent(RuntimeEnvironment.getApplication(), ImageTargets.class));
        ListView pages = (ListView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < pages.getCount(); i++) {
            if (folder.equals(pages.getItemAtPosition(i))) {
                pages.performItemClick(null, i, i);
                return follow(scanner, 0);
            }
        }
        throw new AssertionError("no page " + folder);
    }

    /** Lets MediaPlayer open any source, as a device with that file would. */
    public static void mediaPlays() {
        // MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Lets the given time pass, then follows each screen that is started, until none is. */
    public static Activity follow(Activity activity, long millis) throws Exception {
        while (true) {
            // The same delay passes again for every screen started, so follow(launch(), 5000)
            // gives the splash 5 s, the next screen 5 s, and so on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            // Reading the started intent removes it from the shadow's queue, so a later call does
            // not see it again.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component, such as an implicit one, ends the chain and is dropped
            // unfollowed.
            if (next == null || next.getComponent() == null) return activity;
            activity = start(next);
        }
    }

    /** Lets background threads and the main looper run until the condition holds; fails after 15 s. */
    public static void await(BooleanSupplier condition) throws Exception {
        // The deadline is wall-clock time because background threads do not follow the looper's
        // clock; the condition is polled every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts shown on the activity's screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so neither its text nor its
        // children's is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field shows its hint in brackets, for example "[Name]", and gives nothing
            // if it has no hint either.
            if (text.length() > 0) texts.add(text.toString());
            else if (hint != null) texts.add("[" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero width or height, which an
        // unlaid-out window has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality argument has no effect, since PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package com.zenmerex.hbjwjc;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the host. Launches the launcher activity of the manifest against the
 * replacement API server, follows each activity the app starts, prints its texts and saves its
 * screen under target/screens. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + AppRun.server());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = AppRun.start(launch);
		for (int n = 1; screen != null; n++) {
			AppRun.run(4000);
			File png = new File("target/screens/" + n + "_" + screen.getClass().getSimpleName() + ".png");
			AppRun.shot(screen, png);
			System.out.println("== " + screen.getClass().getName() + " (" + png + ")");
			System.out.println("   " + AppRun.texts(screen.getWindow().getDecorView()));
			screen = AppRun.next(screen);
		}
	}
}

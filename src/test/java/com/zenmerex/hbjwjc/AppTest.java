package com.zenmerex.hbjwjc;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tests' base: Robolectric hosts the app, the replacement server answers, and process-wide state is reset after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		AppRun.server();
	}

	@After
	public void resetProcess() throws Exception {
		NewsServer.down(false);
		AppRun.reset();
	}
}

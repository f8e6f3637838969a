package com.zenmerex.hbjwjc;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * On a device the clock runs while a scroller animates, so a view that re-posts itself until its
 * Scroller finishes (the pull-to-refresh header) ends; the host's paused clock stands still while
 * the main looper idles. Each step of an unfinished Scroller therefore takes one frame (16 ms).
 */
@Implements(Scroller.class)
public class ShadowScroller {
	@RealObject
	private Scroller real;

	@Implementation
	protected boolean computeScrollOffset() {
		if (!real.isFinished()) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
		return reflector(ScrollerReflector.class, real).computeScrollOffset();
	}

	@ForType(Scroller.class)
	interface ScrollerReflector {
		@Direct
		boolean computeScrollOffset();
	}
}

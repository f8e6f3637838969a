package com.zenmerex.hbjwjc.core;

/**
 * Base of the app's activities: touch-to-exit on top of the framework's layout-by-name base.
 */
public class BaseActivity extends TouchBaseActivity {
}

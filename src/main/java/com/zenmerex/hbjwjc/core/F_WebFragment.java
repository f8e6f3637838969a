/*
 * Builds a WebView in onCreateView and loads the URL supplied by the hosting A_MainActivity, so
 * the fragment must be attached to that activity. Link clicks go to WebInterface.openUrl instead
 * of loading in place, and load errors show a bundled error page. The page's script reaches the
 * same WebInterface object. reload() loads the first URL again.
 */
package com.zenmerex.hbjwjc.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmerex.af.sdk.ui.TBaseFragment;
import com.zenmerex.hbjwjc.home.A_MainActivity;

/**
 * A drawer page of the main screen: the web page A_MainActivity set before showing it.
 */
public class F_WebFragment extends TBaseFragment {
	private WebView mWebView;
	private WebInterface mWebInterface;
	private String mUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		mUrl = ((A_MainActivity) getActivity()).getFragmentUrl();
		mWebView = new WebView(getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebInterface = new WebInterface(getActivity(), mWebView);
		mWebView.addJavascriptInterface(mWebInterface, "zenmerex");//JS中通过 window.zenmerex 调用
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebInterface.openUrl(view, url);
				// Returning true stops the WebView from loading the URL itself.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// mUrl still holds the first address after the error page loads, so reload returns
				// to it.
				view.loadUrl("file:///android_asset/weberror.html");
			}
		});
		mWebView.loadUrl(mUrl);
		return mWebView;
	}

	/**
	 * 重新加载当前页面 (called from the page's JavaScript thread)
	 */
	public void reload() {
		// WebView calls must run on the UI thread, and JavaScript interface calls arrive on a
		// background thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(mUrl);
			}
		});
	}

	@Override
	public void onDestroyView() {
		mWebView.destroy();
		super.onDestroyView();
	}
}

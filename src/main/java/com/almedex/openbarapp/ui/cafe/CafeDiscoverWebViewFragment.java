/*
 * Shows the client's configured web app in a WebView and lets that page, through a JavaScript
 * bridge, open the venue or wallet screens of the hosting CafeHomepageActivity or start
 * MembershipDashboardActivity after saving a return URL. onViewCreated sets up the WebView, loads
 * the URL from ClientSettings and registers the bridge under its TAG name. Each bridge call
 * arrives off the main thread, so it posts a Runnable to the UI thread. There it first checks that
 * the page now shown is the client's web app, and drops the call otherwise. Back presses step
 * through the WebView's history when it has any.
 */
package com.almedex.openbarapp.ui.cafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.base.BaseFragment;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.membership.MembershipDashboardActivity;
import com.almedex.openbarapp.ui.webviewfestival.WebViewFestivalDiscoverWebViewFragment;
import com.almedex.openbarapp.util.ClientSettings;

public class CafeDiscoverWebViewFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    public CafeDiscoverWebViewFragment() {}

    /**
     * The arguments are an empty Bundle, and nothing in this fragment reads them.
     */
    public static CafeDiscoverWebViewFragment newInstance()
    {
        Bundle bundle=new Bundle();
        CafeDiscoverWebViewFragment cafeDiscoverWebViewFragment=new CafeDiscoverWebViewFragment();
        cafeDiscoverWebViewFragment.setArguments(bundle);
        return cafeDiscoverWebViewFragment;
    }

    @Override
    public void onBackPressed() {
        System.out.println("onBackPressed");
        // When the page has no history to go back to, this method does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registers only when the fragment is both visible and attached, because getBaseActivity
        // needs a host activity and the hint can arrive before there is one.
        if (isVisibleToUser && isAdded()) {
            getBaseActivity().setOnBackPressedListener(this);
        }
    }

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cafe_discover_webview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser. The WebChromeClient handles page UI such as JavaScript dialogs.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript must be on for the page to call the bridge below. Mixing is never allowed, so
        // an HTTPS page cannot load HTTP resources.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // isWebAppLoaded reads this same ClientSettings value, so the bridge accepts calls only
        // from the page that was loaded here.
        String webViewUrl = ClientSettings.getInstance().getClient().webViewUrl;

        webView.loadUrl(webViewUrl);
        // Page script reaches the bridge as a global object named by TAG, for example by calling
        // its openVenue method.
        webView.addJavascriptInterface(
                new EventPayProWebInterface(this.getBaseActivity()),
                EventPayProWebInterface.TAG
        );

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewProp() {

    }

    @Override
    protected boolean isListenBackPressed() {
        return true;
    }

    /** Whether the page loaded now is the client's own web app; the bridge acts only for it. Main thread only. */
    private boolean isWebAppLoaded() {
        return WebViewFestivalDiscoverWebViewFragment.isSameOrigin(webView.getUrl(), ClientSettings.getInstance().getClient().webViewUrl);
    }
    public class EventPayProWebInterface {
        public static final String TAG = "EventPayProWebInterface";
        public EventPayProWebInterface(Context context) { }

        @JavascriptInterface
        public  void openVenue()
        {
            getActivity().runOnUiThread(
                    new Runnable() {
                        public void run() {
                            // The origin check runs inside the Runnable, on the UI thread, where
                            // webView.getUrl may be called. The cast on the next line requires the
                            // host to be CafeHomepageActivity; any other host throws
                            // ClassCastException.
                            if (!isWebAppLoaded()) return;
                            ((CafeHomepageActivity)getBaseActivity()).goToVenue();
                            System.out.println("openVenue");
                        }
                    }
            );
        }
        @JavascriptInterface
        public  void openWallet()
        {
            getActivity().runOnUiThread(
                    new Runnable() {
                        public void run() {
                            // The same check and cast as openVenue apply here, then the host
                            // switches to its wallet screen.
                            if (!isWebAppLoaded()) return;
                            ((CafeHomepageActivity)getBaseActivity()).goToWallet();
                            System.out.println("openWallet");
                        }
                    }
            );
        }

        @JavascriptInterface
        public  void authUser(String returnUrl)
        {

            getActivity().runOnUiThread(
                    new Runnable() {
                        public void run() {
                            if (!isWebAppLoaded()) return;
                            // The return URL is saved, exactly as the page passed it, before
                            // MembershipDashboardActivity is started, so it is already stored when
                            // that screen runs.
                            UserDefault.getInstance().setReturnUrlWebView(returnUrl);
                            Intent i = new Intent(requireContext(), MembershipDashboardActivity.class);
                            startActivity(i);
                        }
                    }
            );

        }
    }
}

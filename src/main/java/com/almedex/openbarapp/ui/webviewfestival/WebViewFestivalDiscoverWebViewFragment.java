/*
 * Hosts a WebView that loads the client's web app with the chosen language and, when a web token
 * is stored, that token as query parameters. A return address saved in UserDefault is reopened
 * only if it has the same origin as the configured web app address, and it is removed once read.
 * Pages talk back through a JavaScript interface whose inner class forwards calls to the host
 * activity or starts other screens; several of its methods first switch to the UI thread and check
 * the loaded page's origin. Back presses walk the WebView history, and load and JavaScript errors
 * are reported to Sentry.
 */
package com.almedex.openbarapp.ui.webviewfestival;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.base.BaseFragment;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.response.BranchDetailResponse;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.membership.MembershipDashboardActivity;
import com.almedex.openbarapp.ui.venue.CafeVenueDetailActivity;
import com.almedex.openbarapp.util.ClientSettings;
import com.almedex.openbarapp.util.Constants;

import io.sentry.Sentry;
import io.sentry.protocol.Request;

import retrofit2.Response;

public class WebViewFestivalDiscoverWebViewFragment extends BaseFragment {
    /**
     * Bound to R.id.webView in the layout from getLayoutId; onViewCreated configures it and loads
     * the first page.
     */
    @BindView(R.id.webView)
    WebView webView;

    public WebViewFestivalDiscoverWebViewFragment(){}

    /**
     * Returning true opts this fragment into back handling; the listener itself is registered in
     * setUserVisibleHint.
     */
    @Override
    protected boolean isListenBackPressed() {
        return true;
    }

    /**
     * Steps back through the WebView's own history; when it has none, this method does nothing
     * further.
     */
    @Override
    public void onBackPressed() {
        System.out.println("onBackPressed");
        if(webView.canGoBack()){
            webView.goBack();
        }
    }

    /**
     * The argument bundle is empty and nothing reads it back.
     */
    public static WebViewFestivalDiscoverWebViewFragment newInstance() {
        Bundle args = new Bundle();

        WebViewFestivalDiscoverWebViewFragment fragment = new WebViewFestivalDiscoverWebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return super.getBaseActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded must hold before getBaseActivity is used, because a visibility hint can arrive
        // before the fragment is attached.
        if(isVisibleToUser && isAdded()){
            getBaseActivity().setOnBackPressedListener(this);
        }
    }

    @Override
    protected void initViewProp() {
    }

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Setup error tracking
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                
                Request sentryRequest = new Request();
                sentryRequest.setUrl(request.getUrl().toString());
                sentryRequest.setMethod(request.getMethod());
                
                Sentry.captureMessage("Festival WebView Error: " + error.getDescription() + " - Code: " + error.getErrorCode());
            }
        });
        
        // Monitor JavaScript console errors
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Only ERROR level messages are reported; logs and warnings pass through
                // untouched, and returning super's result keeps the default console handling.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    Sentry.captureMessage(String.format(
                        "Festival JavaScript Error: %s - Line: %d - Source: %s", 
                        consoleMessage.message(), 
                        consoleMessage.lineNumber(), 
                        consoleMessage.sourceId()
                    ));
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
        
        // JavaScript is needed for the web app and the interface added below, DOM storage for its
        // local storage; mixed content is refused, so an HTTPS page cannot pull HTTP resources.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        String lang = UserDefault.getInstance().getLanguage();
        // Signed-in path: cache and history are cleared first so pages and back entries from an
        // earlier session are not reused.
        if (UserDefault.getInstance().getWebToken() != null) {
            webView.clearCache(true);
            webView.clearHistory();
            String url = UserDefault.getInstance().getReturnUrlWebView();

            // A saved return address that contains a query, such as one ending in a query with
            // x=1, gets the token appended with an ampersand; one without a query gets a question
            // mark, so the parameters always form a valid query string.
            if (url != null && !url.isEmpty() && isSameOrigin(url, ClientSettings.getInstance().getClient().webViewUrl)) {
                webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "webToken=" + UserDefault.getInstance().getWebToken() + "&language=" + lang);
                // Removed after loading, so the return address is used once only.
                UserDefault.getInstance().removeReturnUrlWebView();
            } else {
                // A return address from another origin is discarded without loading, so it is not
                // tried again on the next view creation.
                if (url != null && !url.isEmpty()) {
                    UserDefault.getInstance().removeReturnUrlWebView();
                }
                url = ClientSettings.getInstance().getClient().webViewUrl + "?webToken=" + UserDefault.getInstance().getWebToken() + "&language=" + lang;
                webView.loadUrl(url);
            }
        } else {
            // Signed-out path: only the language is sent, and the cache is cleared after the load
            // call.
            String url = ClientSettings.getInstance().getClient().webViewUrl + "?language=" + lang;
            webView.loadUrl(url);
            System.out.println(url);
            webView.clearCache(true);
        }
        // Exposed to page scripts under the name EventPayProWebInterface; the Context argument is
        // ignored by the constructor.
        webView.addJavascriptInterface(new EventPayProWebInterface(getBaseActivity()), "EventPayProWebInterface");
    }


    /**
     * Same origin means equal scheme and host ignoring case, and equal port; getPort gives -1 when
     * no port is written, so an explicit 443 against an address without a port is not a match. A
     * null argument or a target lacking scheme or host gives false.
     */
    public static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        return target.getScheme() != null && target.getHost() != null
                && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }

    /** Whether the page loaded now is the client's own web app; the bridge acts only for it. Main thread only. */
    private boolean isWebAppLoaded() {
        // Before any page has loaded, getUrl returns null, so this returns false and the guarded
        // bridge calls do nothing.
        return isSameOrigin(webView.getUrl(), ClientSettings.getInstance().getClient().webViewUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cafe_discover_webview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Its methods are invoked by page scripts on a thread other than the main thread, which is why
     * the guarded ones post their work through runOnUiThread before reading the WebView URL.
     */
    public class EventPayProWebInterface {
        public static final String TAG = "EventPayProWebInterface";

        public EventPayProWebInterface(Context c) {

        }

        /**
         * The host activity must be a WebviewFestivalHomepageActivity, or the cast here throws.
         */
        @JavascriptInterface
        public void openVenue() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isWebAppLoaded()) return;
                    ((WebviewFestivalHomepageActivity) getBaseActivity()).goToVenue();
                    System.out.println("openVenue");
                }
            });
        }

        @JavascriptInterface
        public void openWallet() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isWebAppLoaded()) return;
                    ((WebviewFestivalHomepageActivity) getBaseActivity()).goToWallet();
                    System.out.println("openWallet");
                }
            });
        }

        /**
         * Stores the page's return address and opens the membership screen; when this fragment's
         * view is created again, onViewCreated reloads that address with the token if its origin
         * matches.
         */
        @JavascriptInterface
        public void authUser(String returnUrl) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isWebAppLoaded()) return;
                    UserDefault.getInstance().setReturnUrlWebView(returnUrl);
                    Intent intent = new Intent(requireContext(), MembershipDashboardActivity.class);
                    startActivity(intent);
                }
            });

        }

        /**
         * Runs directly on the calling thread with no origin check; a bad address or missing
         * browser is caught and sent to Sentry instead of failing back into the page.
         */
        @JavascriptInterface
        public void openWebpage(String url) {
            try {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
            } catch (Exception e) {
                Sentry.captureException(e);
            }
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in and never places the call; a
         * failure such as no dialer app is captured.
         */
        @JavascriptInterface
        public void callPhone(String phone) {
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
            } catch (Exception e) {
                Sentry.captureException(e);
            }
        }

        /**
         * branchId must be a decimal integer string; otherwise Integer.parseInt throws before any
         * request is made.
         */
        @JavascriptInterface
        public void openMap(String branchId) {
            ServiceBuilder.getEndpoints().getBranchDetail(Constants.ClientId, Integer.parseInt(branchId)).enqueue(new NetworkCallback<BranchDetailResponse>() {
                @Override
                public void showLoading() {
                }

                @Override
                public void hideLoading() {
                }

                @Override
                public void onSuccess(Response<BranchDetailResponse> response) {
                    // The response may arrive after the fragment has left its activity, when
                    // getActivity would be null.
                    if (!isAdded()) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again at delivery time because the page may have navigated
                            // away while the request was in flight.
                            if (!isWebAppLoaded()) return;
                            Intent intent = new Intent(getBaseActivity(), CafeVenueDetailActivity.class);
                            // The branch model travels to the detail screen under the extra key
                            // branch_model_tagx.
                            intent.putExtra("branch_model_tagx", response.body().branchModel);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onError(BaseResponse baseResponse, Response<BranchDetailResponse> retrofitResponse) {
                    Sentry.captureMessage("Branch detail error: " + baseResponse.message);
                }

                @Override
                public void onConnectionFail() {
                    Sentry.captureMessage("Branch detail connection fail");
                }
            });
        }
    }
}

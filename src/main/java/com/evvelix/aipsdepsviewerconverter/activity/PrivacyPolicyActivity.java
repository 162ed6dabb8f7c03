/*
 * Shows the policy page in a WebView under a toolbar whose navigation icon acts as back, and keeps
 * an IronSource banner in a container while the screen is resumed. onCreate inflates the binding,
 * wires the toolbar and WebView, and starts the page load, and ProgressWebChromeClient hides the
 * progress bar when loading ends. onResume builds and loads a new banner through addBanner, and
 * onPause destroys and detaches it, so each resume and pause pair owns one banner.
 */
package com.evvelix.aipsdepsviewerconverter.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.evvelix.aipsdepsviewerconverter.R;

import app.ui.binding.ActivityPrivacyPolicyBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyActivity extends AppCompatActivity {
    /**
     * Only addBanner sets this, through setBanner, and it is replaced on every resume; the layout
     * destroyed in onPause stays referenced here until then.
     */
    public IronSourceBannerLayout banner;
    /**
     * Assigned in onCreate; getBinding throws until then, so no view may be touched earlier in the
     * lifecycle.
     */
    public ActivityPrivacyPolicyBinding binding;

    /**
     * The page that onCreate loads, and also the one URL the WebViewClient intercepts by exact
     * string comparison.
     */
    private String policyUrl = "https://publisher.example/privacy-policy-ai-psd-eps-viewer-converter/";

    /**
     * This runs on every onResume, so each call initialises the SDK again, creates a fresh banner
     * layout and adds it at index 0 of the container. onPause destroys and removes the previous
     * banner before this runs again.
     */
    private final void addBanner() {
        // Initialisation takes the app key from string resources and is limited to the banner ad
        // unit.
        IronSource.init(this, getResources().getString(R.string.app_key), IronSource.AD_UNIT.BANNER);
        IronSourceBannerLayout createBanner = IronSource.createBanner(this, ISBannerSize.BANNER);
        Intrinsics.checkNotNullExpressionValue(createBanner, "createBanner(this, ISBannerSize.BANNER)");
        setBanner(createBanner);
        // The banner is full width and as tall as its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the banner before any other child the container already holds.
        getBinding().bannerContainer.addView(getBanner(), 0, layoutParams);
        // Only a load failure has an effect here; the other callbacks do nothing.
        getBanner().setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdClicked() {
            }

            @Override
            public void onBannerAdLeftApplication() {
            }

            @Override
            public void onBannerAdScreenDismissed() {
            }

            @Override
            public void onBannerAdScreenPresented() {
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                Intrinsics.checkNotNullParameter(ironSourceError, "error");
                final PrivacyPolicyActivity activity = PrivacyPolicyActivity.this;
                // runOnUiThread runs the change at once on the main thread and posts it otherwise,
                // so the views change safely from whatever thread delivers the callback.
                activity.runOnUiThread(() -> clearBannerContainer(activity));
            }

            private static final void clearBannerContainer(PrivacyPolicyActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Removes every child of the container, not just the banner, so a failed load
                // leaves it empty until the next resume adds a new banner.
                activity.getBinding().bannerContainer.removeAllViews();
            }

            @Override
            public void onBannerAdLoaded() {
            }
        });
        // Loading starts after the listener is attached, so a failure reaches the listener above.
        IronSource.loadBanner(getBanner());
    }

    /**
     * Toolbar navigation follows the same path as the system back button.
     */
    private static final void navigateBack(PrivacyPolicyActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    /**
     * This stays unset until addBanner runs. Any read before the first onResume reaches
     * Intrinsics.throwUninitializedPropertyAccessException("banner") instead of returning a layout.
     */
    public final IronSourceBannerLayout getBanner() {
        IronSourceBannerLayout ironSourceBannerLayout = this.banner;
        if (ironSourceBannerLayout != null) {
            return ironSourceBannerLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("banner");
        return null;
    }

    public final ActivityPrivacyPolicyBinding getBinding() {
        ActivityPrivacyPolicyBinding activityPrivacyPolicyBinding = this.binding;
        if (activityPrivacyPolicyBinding != null) {
            return activityPrivacyPolicyBinding;
        }
        // Uses the same guard as getBanner: an unset binding throws instead of returning null, and
        // the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final String getPolicyUrl() {
        return this.policyUrl;
    }

    public final void setBanner(IronSourceBannerLayout ironSourceBannerLayout) {
        Intrinsics.checkNotNullParameter(ironSourceBannerLayout, "<set-?>");
        this.banner = ironSourceBannerLayout;
    }

    public final void setBinding(ActivityPrivacyPolicyBinding activityPrivacyPolicyBinding) {
        Intrinsics.checkNotNullParameter(activityPrivacyPolicyBinding, "<set-?>");
        this.binding = activityPrivacyPolicyBinding;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be set before setContentView and before every later getBinding call in
        // this method.
        ActivityPrivacyPolicyBinding inflate = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        setSupportActionBar(getBinding().toolbar);
        getBinding().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(PrivacyPolicyActivity.this, view);
            }
        });
        // JavaScript runs on the page, and scripts may open windows through window.open
        // automatically.
        getBinding().webView.getSettings().setJavaScriptEnabled(true);
        getBinding().webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getBinding().webView.setWebChromeClient(new ProgressWebChromeClient(getBinding()));
        getBinding().webView.setWebViewClient(new WebViewClient() {
            // Returning true cancels the load when the request targets the policy URL itself
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(webResourceRequest, "request");
                // Any other URL falls through to the default handling. For example, the policy
                // address without its trailing slash is not equal, so it is not intercepted.
                return Intrinsics.areEqual(webResourceRequest.getUrl().toString(), PrivacyPolicyActivity.this.getPolicyUrl()) || super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
        getBinding().webView.loadUrl(this.policyUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.destroyBanner(getBanner());
        // The destroyed banner leaves the container, so resumes do not pile them up.
        getBinding().bannerContainer.removeView(getBanner());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh banner is built on every resume, pairing with the teardown in onPause.
        addBanner();
    }

    // Hides the progress bar once the page has fully loaded
    private static final class ProgressWebChromeClient extends WebChromeClient {
        /**
         * The binding is captured at construction, so the client reaches the progress bar without
         * holding the activity.
         */
        private ActivityPrivacyPolicyBinding viewBinding;

        public ProgressWebChromeClient(ActivityPrivacyPolicyBinding activityPrivacyPolicyBinding) {
            Intrinsics.checkNotNullParameter(activityPrivacyPolicyBinding, "binding1");
            this.viewBinding = activityPrivacyPolicyBinding;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            Intrinsics.checkNotNullParameter(webView, "view");
            // Only the value 100 acts, and intermediate values leave the bar as it is; nothing
            // here makes it visible again for a later load.
            if (progress == 100) {
                // GONE removes the bar from layout rather than just making it invisible.
                this.viewBinding.progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(webView, progress);
        }
    }
}

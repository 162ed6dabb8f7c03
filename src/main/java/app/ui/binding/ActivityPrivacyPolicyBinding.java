/*
 * Holds typed references to the views of the activity_privacy_policy layout: a banner container, a
 * progress bar, a toolbar and a WebView. Either inflate overload creates the tree and passes it to
 * bind. bind resolves the four children by id in order, failing on the first absent one with a
 * NullPointerException that names it. The root must be a LinearLayout and is reachable only
 * through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityPrivacyPolicyBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Bound from the id progressBar.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from tbPrivacy.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Bound from the id webView.
     */
    @NonNull
    public final WebView webView;

    private ActivityPrivacyPolicyBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false, the parent only shapes layout params; the add is explicit below, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it names the view not found. Missing
        // both tbPrivacy and webView reports tbPrivacy, which is checked first.
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tbPrivacy;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast only when all four children exist; a root of another type then
            // throws ClassCastException.
            return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, bannerContainer,
                    progressBar, toolbar, webView);
        }
        // Reached only on a break; the id is turned into its full resource name for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

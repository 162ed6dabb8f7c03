/*
 * Holds typed references to the views of the activity_main layout: a banner container, a more
 * button, a creation layout, a history card and three select-file texts. inflate creates the view
 * tree and bind resolves each child by id in a fixed order. Binding stops at the first missing
 * child with a NullPointerException naming it. The root must be a LinearLayout and is exposed only
 * through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityMainBinding {
    @NonNull
    public final TextView aiSelectText;

    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Bound from tvEPSSelectFile.
     */
    @NonNull
    public final TextView epsSelectText;

    /**
     * Bound from llHistory and typed as CardView, so that id must belong to a CardView in the
     * layout.
     */
    @NonNull
    public final CardView historyCard;

    /**
     * Bound from llCreation.
     */
    @NonNull
    public final LinearLayout creationLayout;

    /**
     * Bound from ivMore.
     */
    @NonNull
    public final ImageView moreButton;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from tvPSDSelectFile.
     */
    @NonNull
    public final TextView psdSelectText;

    private ActivityMainBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull ImageView moreButton,
            @NonNull LinearLayout creationLayout,
            @NonNull CardView historyCard,
            @NonNull TextView aiSelectText,
            @NonNull TextView epsSelectText,
            @NonNull TextView psdSelectText) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.moreButton = moreButton;
        this.creationLayout = creationLayout;
        this.historyCard = historyCard;
        this.aiSelectText = aiSelectText;
        this.epsSelectText = epsSelectText;
        this.psdSelectText = psdSelectText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; the view is added separately below, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a break reports the view that was missing.
        // With seven lookups, the earliest absent one wins: lacking both llCreation and
        // tvPSDSelectFile reports llCreation.
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.llCreation;
            LinearLayout creationLayout = ViewBindings.findChildViewById(rootView, id);
            if (creationLayout == null) {
                break missingId;
            }

            id = R.id.llHistory;
            CardView historyCard = ViewBindings.findChildViewById(rootView, id);
            if (historyCard == null) {
                break missingId;
            }

            id = R.id.tvAiSelectFile;
            TextView aiSelectText = ViewBindings.findChildViewById(rootView, id);
            if (aiSelectText == null) {
                break missingId;
            }

            id = R.id.tvEPSSelectFile;
            TextView epsSelectText = ViewBindings.findChildViewById(rootView, id);
            if (epsSelectText == null) {
                break missingId;
            }

            id = R.id.tvPSDSelectFile;
            TextView psdSelectText = ViewBindings.findChildViewById(rootView, id);
            if (psdSelectText == null) {
                break missingId;
            }

            // The root is cast only once all seven children are found, so a root of another type
            // throws ClassCastException here rather than the missing-view error.
            return new ActivityMainBinding((LinearLayout) rootView, bannerContainer, moreButton,
                    creationLayout, historyCard, aiSelectText, epsSelectText, psdSelectText);
        }
        // Converts the id left by the break into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

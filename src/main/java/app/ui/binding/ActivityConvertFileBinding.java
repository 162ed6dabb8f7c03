/*
 * Holds typed references to the views of the activity_convert_file layout, whose root must be a
 * CoordinatorLayout. inflate inflates the layout and hands its root to bind. bind looks up the
 * banner container and the file name text, failing with NullPointerException on the first one
 * absent. The coordinator field is the root itself, not a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

public final class ActivityConvertFileBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextView fileNameText;

    /**
     * Same instance as coordinator; getRoot returns it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    private ActivityConvertFileBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull CoordinatorLayout coordinator,
            @NonNull TextView fileNameText) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.coordinator = coordinator;
        this.fileNameText = fileNameText;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConvertFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConvertFileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately, so a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_convert_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConvertFileBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so a break reports exactly the view
        // that was not found.
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // Cast instead of looked up; a root of another type throws ClassCastException, but
            // only once bannerContainer has been found.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.tvFileName;
            TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
            if (fileNameText == null) {
                break missingId;
            }

            return new ActivityConvertFileBinding((CoordinatorLayout) rootView, bannerContainer,
                    coordinator, fileNameText);
        }
        // Reached only through a break; the message carries the full resource name, not the raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

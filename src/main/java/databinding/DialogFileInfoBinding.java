/*
 * Holds typed references to the four text views of the file info dialog layout, and is built only
 * through bind(). inflate() creates the layout and passes its root to bind(). bind() looks up each
 * view by ID in a fixed order. It either returns a complete holder or throws, naming the first ID
 * it could not find. getRoot() hands back the LinearLayout root for use as dialog or parent
 * content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

/**
 * View holder for R.layout.dialog_file_info. bind() either resolves every view or throws.
 */
public final class DialogFileInfoBinding {
    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvPath;

    @NonNull
    private final LinearLayout rootView;

    private DialogFileInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvFileName,
            @NonNull TextView tvDate,
            @NonNull TextView tvSize,
            @NonNull TextView tvPath) {
        this.rootView = rootView;
        this.tvFileName = tvFileName;
        this.tvDate = tvDate;
        this.tvSize = tvSize;
        this.tvPath = tvPath;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFileInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root gets layout parameters from it, but it is never
        // attached here; attaching, when asked for, happens on the next line as a separate step.
        View root = inflater.inflate(R.layout.dialog_file_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFileInfoBinding bind(@NonNull View rootView) {
        // id always holds the ID most recently looked up, so when the block is left early it names
        // the view that was missing.
        int id;
        missingId: {
            id = R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvSize;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tvPath;
            TextView tvPath = ViewBindings.findChildViewById(rootView, id);
            if (tvPath == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another view type throws
            // ClassCastException here.
            return new DialogFileInfoBinding((LinearLayout) rootView, tvFileName, tvDate, tvSize, tvPath);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

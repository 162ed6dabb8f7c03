/*
 * Wraps the dialog_delete layout: a LinearLayout root holding two TextViews, btnSaveAs and
 * btnCancel. The holder leaves click handling to its user. bind resolves the two ids in order and
 * throws naming whichever is missing first, so a layout lacking both reports btnSaveAs.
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
 * View holder for R.layout.dialog_delete. bind() either resolves every view or throws.
 */
public final class DialogDeleteBinding {
    /**
     * Both button fields are TextViews, so their layout elements must be TextView or a subclass
     * such as Button for the lookup's assignment to succeed.
     */
    @NonNull
    public final TextView btnSaveAs;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    private final LinearLayout rootView;

    private DialogDeleteBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnSaveAs,
            @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.btnSaveAs = btnSaveAs;
        this.btnCancel = btnCancel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. addView attaches the root
     * afterwards when asked, and that path needs a non-null parent.
     */
    @NonNull
    public static DialogDeleteBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeleteBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id set to the view that was not found, skipping the
        // constructor.
        missingId: {
            id = R.id.btnSaveAs;
            TextView btnSaveAs = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveAs == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // Runs only after both children are found; the cast then requires the root to be a
            // LinearLayout.
            return new DialogDeleteBinding((LinearLayout) rootView, btnSaveAs, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

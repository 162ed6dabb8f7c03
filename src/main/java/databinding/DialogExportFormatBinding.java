/*
 * Holds the dialog_export_format views under a LinearLayout root: three LinearLayout rows, three
 * RadioButtons, and apply and cancel TextViews. bind resolves llFirstOption, llSecondOption,
 * llThirdOption, rbFirstOption, rbSecondOption, rbThirdOption, btnApply and btnCancel in that
 * order, into fields named firstOptionLayout through btnCancel. It stops at the first missing id.
 * Nothing in the holder links a row to its radio or makes the three radios exclusive.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.evvelix.aipsdepsviewerconverter.R;

/**
 * View holder for R.layout.dialog_export_format. bind() either resolves every view or throws.
 */
public final class DialogExportFormatBinding {
    /**
     * Each option is reached through two fields, its row and its radio. This holder sets no
     * listeners, so tying a row tap to its radio is up to the code that uses the fields.
     */
    @NonNull
    public final LinearLayout firstOptionLayout;

    @NonNull
    public final LinearLayout secondOptionLayout;

    @NonNull
    public final LinearLayout thirdOptionLayout;

    /**
     * The radios are typed RadioButton, so the rb ids must name RadioButton elements or
     * subclasses, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RadioButton firstOptionRadio;

    @NonNull
    public final RadioButton secondOptionRadio;

    @NonNull
    public final RadioButton thirdOptionRadio;

    @NonNull
    public final TextView btnApply;

    /**
     * DialogDeleteBinding uses the same id name. Each binding searches only under its own root, so
     * the two do not interfere.
     */
    @NonNull
    public final TextView btnCancel;

    @NonNull
    private final LinearLayout rootView;

    private DialogExportFormatBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout firstOptionLayout,
            @NonNull LinearLayout secondOptionLayout,
            @NonNull LinearLayout thirdOptionLayout,
            @NonNull RadioButton firstOptionRadio,
            @NonNull RadioButton secondOptionRadio,
            @NonNull RadioButton thirdOptionRadio,
            @NonNull TextView btnApply,
            @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionLayout = secondOptionLayout;
        this.thirdOptionLayout = thirdOptionLayout;
        this.firstOptionRadio = firstOptionRadio;
        this.secondOptionRadio = secondOptionRadio;
        this.thirdOptionRadio = thirdOptionRadio;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExportFormatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only for layout params. The root is added to it below when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static DialogExportFormatBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_export_format, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExportFormatBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups share this block, and the first null breaks out of it. A layout missing
        // both rbSecondOption and btnApply reports rbSecondOption, because the lookups stop there.
        missingId: {
            id = R.id.llFirstOption;
            LinearLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstOptionLayout == null) {
                break missingId;
            }

            id = R.id.llSecondOption;
            LinearLayout secondOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondOptionLayout == null) {
                break missingId;
            }

            id = R.id.llThirdOption;
            LinearLayout thirdOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdOptionLayout == null) {
                break missingId;
            }

            id = R.id.rbFirstOption;
            RadioButton firstOptionRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstOptionRadio == null) {
                break missingId;
            }

            id = R.id.rbSecondOption;
            RadioButton secondOptionRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondOptionRadio == null) {
                break missingId;
            }

            id = R.id.rbThirdOption;
            RadioButton thirdOptionRadio = ViewBindings.findChildViewById(rootView, id);
            if (thirdOptionRadio == null) {
                break missingId;
            }

            id = R.id.btnApply;
            TextView btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // All eight children are non-null here; the cast is the one remaining check, on the
            // root's class.
            return new DialogExportFormatBinding((LinearLayout) rootView, firstOptionLayout, secondOptionLayout, thirdOptionLayout, firstOptionRadio, secondOptionRadio, thirdOptionRadio, btnApply, btnCancel);
        }
        // The numeric id is turned into its package:type/entry resource name, so the message says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

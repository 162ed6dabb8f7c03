package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogSortOrderBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Three-option sort picker. Apply reports a sort type code to the listener, and Cancel dismisses.
 */
public final class SortOrderDialog extends Dialog {
    public DialogSortOrderBinding binding;
    private SortOrderDialog.OptionSelectedListener listener;

    public SortOrderDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    private final void setupDialog(Context context) {
        DialogSortOrderBinding dialogBinding = (DialogSortOrderBinding)DialogSortOrderBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater,null,false)");
        this.setBinding(dialogBinding);
        this.setContentView((View) this.getBinding().getRoot());
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        // FLAG_NOT_FOCUSABLE | FLAG_ALT_FOCUSABLE_IM
        window.clearFlags(131080);
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawableResource(17170445);
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setSoftInputMode(16);
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setLayout(-1, -2);
        window.setGravity(17);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        params.copyFrom(window.getAttributes());

        double screenWidth = (double)Resources.getSystem().getDisplayMetrics().widthPixels;
        double dialogWidth = screenWidth / 1.2;
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        // Assignment replaces all flags copied from the window attributes.
        params.flags = 2;
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setAttributes(params);
        // Neither the back key nor an outside tap closes it; only Cancel or a dismiss() call from
        // code does.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The radios are kept exclusive by hand: each row click checks its own radio and clears
        // the other two.
        getBinding().firstOptionLayout.setOnClickListener(v -> {
            getBinding().firstOptionRadio.setChecked(true);
            getBinding().secondOptionRadio.setChecked(false);
            getBinding().thirdOptionRadio.setChecked(false);
        });
        getBinding().secondOptionLayout.setOnClickListener(v -> {
            getBinding().firstOptionRadio.setChecked(false);
            getBinding().secondOptionRadio.setChecked(true);
            getBinding().thirdOptionRadio.setChecked(false);
        });
        getBinding().thirdOptionLayout.setOnClickListener(v -> {
            getBinding().firstOptionRadio.setChecked(false);
            getBinding().secondOptionRadio.setChecked(false);
            getBinding().thirdOptionRadio.setChecked(true);
        });

        // Apply does not dismiss; that is left to the listener. With no listener set, nothing
        // happens.
        getBinding().btnApply.setOnClickListener(v -> {
            // Codes do not follow row order: the second row sends 1, the first sends 2, and
            // anything else sends 3, including no radio checked. The second row is tested first,
            // so it wins if two radios were ever checked.
            if (getBinding().secondOptionRadio.isChecked() && listener != null) {
                listener.onOptionSelected(1);
            } else if (getBinding().firstOptionRadio.isChecked() && listener != null) {
                listener.onOptionSelected(2);
            } else if (listener!= null) {
                listener.onOptionSelected(3);
            }
        });
        getBinding().btnCancel.setOnClickListener(v -> dismiss());
    }

    public final DialogSortOrderBinding getBinding() {
        DialogSortOrderBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogProgressBinding");
            return null;
        }
    }

    public final void setBinding(DialogSortOrderBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Null is rejected, so the listener can be replaced but not cleared.
     */
    public final void setOnOptionSelectedListener(SortOrderDialog.OptionSelectedListener onSaveAsClick) {
        Intrinsics.checkNotNullParameter(onSaveAsClick, "onSaveAsClick");
        this.listener = onSaveAsClick;
    }

    public interface OptionSelectedListener {
        void onOptionSelected(int sortType);
    }
}

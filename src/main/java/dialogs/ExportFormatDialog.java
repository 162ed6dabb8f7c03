/*
 * Builds the export picker in a dimmed, centered window about five sixths of the screen wide, and
 * back presses and outside taps do not close it. The three option rows act as one radio group:
 * tapping a row checks its radio button and unchecks the other two. Apply turns the checked radio
 * into a code for the listener registered with setOnOptionSelectedListener, but it does not
 * dismiss the dialog.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogExportFormatBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Three-option export format picker. Apply reports a format code to the listener, and Cancel dismisses.
 */
public final class ExportFormatDialog extends Dialog {
    public DialogExportFormatBinding binding;
    /**
     * Null until setOnOptionSelectedListener runs. While it is null, Apply reports nothing.
     */
    private ExportFormatDialog.OptionSelectedListener listener;

    public ExportFormatDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    private final void setupDialog(Context context) {
        DialogExportFormatBinding dialogBinding = DialogExportFormatBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater,null,false)");
        this.setBinding(dialogBinding);
        this.setContentView(this.getBinding().getRoot());
        Window window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());

        double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        double dialogWidth = screenWidth / 1.2;
        // Same sizing as the other dialogs here: for a 1080-pixel-wide screen, 1080 / 1.2 gives
        // 900 pixels.
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        // Back presses and outside taps do not close the dialog, and Cancel calls dismiss.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Each row handler sets all three radios itself, so after any row tap exactly one is
        // checked. Before any tap, the checked state comes from the layout.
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

        // The checks do not follow row order. The second row gives 1, the first row gives 2, and
        // anything else gives 3. That includes the case where no radio is checked, so Apply with
        // nothing checked reports 3.
        getBinding().btnApply.setOnClickListener(v -> {
            if (getBinding().secondOptionRadio.isChecked() && listener != null) {
                listener.onOptionSelected(1);
            } else if (getBinding().firstOptionRadio.isChecked() && listener != null) {
                listener.onOptionSelected(2);
            } else if (listener!= null) {
                listener.onOptionSelected(3);
            }
        });
        // Dismisses without calling the listener.
        getBinding().btnCancel.setOnClickListener(v -> dismiss());
    }

    public final DialogExportFormatBinding getBinding() {
        DialogExportFormatBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    public final void setBinding(DialogExportFormatBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Replaces any earlier listener. A null argument throws.
     */
    public final void setOnOptionSelectedListener(ExportFormatDialog.OptionSelectedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public interface OptionSelectedListener {
        /**
         * option is 1, 2 or 3, as chosen in the Apply handler.
         */
        void onOptionSelected(int option);
    }
}

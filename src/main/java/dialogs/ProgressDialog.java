/*
 * Shows the progress layout's binding in a dimmed, centered window about five sixths of the screen
 * wide, and back presses and outside taps cannot close it. It wires no click handlers, so it
 * closes only when other code calls dismiss or hide.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogProgressBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialog extends Dialog {
    /**
     * Set once during construction. getBinding throws when it is unset, so callers reach the
     * progress views through it after construction.
     */
    public DialogProgressBinding binding;

    public ProgressDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    private final void setupDialog(Context context) {
        DialogProgressBinding dialogBinding = DialogProgressBinding.inflate(this.getLayoutInflater(), null, false);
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
        // For a 1080-pixel-wide screen, 1080 / 1.2 gives a 900-pixel-wide dialog.
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        // Neither a back press nor an outside tap closes the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Throws UninitializedPropertyAccessException when setBinding was never called. The return
     * null after it is never reached.
     */
    public final DialogProgressBinding getBinding() {
        DialogProgressBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    public final void setBinding(DialogProgressBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}

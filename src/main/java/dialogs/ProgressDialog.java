package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogProgressBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Blocking dialog with no buttons, shown while work runs.
 */
public final class ProgressDialog extends Dialog {
    public DialogProgressBinding binding;

    public ProgressDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    private final void setupDialog(Context context) {
        DialogProgressBinding dialogBinding = (DialogProgressBinding)DialogProgressBinding.inflate(this.getLayoutInflater(), null, false);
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

        // Width comes from the whole display: 1080 px / 1.2 = 900 px. This overrides the setLayout
        // width.
        double screenWidth = (double)Resources.getSystem().getDisplayMetrics().widthPixels;
        double dialogWidth = screenWidth / 1.2;
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        // Assignment replaces all flags copied from the window attributes.
        params.flags = 2;
        window = this.getWindow();
        Intrinsics.checkNotNull(window);
        window.setAttributes(params);
        // Neither the back key nor an outside tap closes it. The owner must call dismiss() when
        // the work ends, or the dialog stays on screen.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public final DialogProgressBinding getBinding() {
        DialogProgressBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogProgressBinding");
            return null;
        }
    }

    public final void setBinding(DialogProgressBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}

/*
 * Shows details of a File in a dimmed, centered window about five sixths of the screen wide: its
 * name without the last extension, the last-modified time, the size in binary units and the
 * absolute path. The constructor inflates the binding and sets up the window. showFileInfo then
 * fills the four text views and shows the dialog. Each call overwrites all four views, so one
 * instance can show different files in turn.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import databinding.DialogFileInfoBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.text.SimpleDateFormat;

public final class FileInfoDialog extends Dialog {
    public DialogFileInfoBinding binding;
    /**
     * Uses the default locale: a full month name, a two-digit day, a comma with no space, a
     * four-digit year, then 12-hour time with an AM/PM marker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd,yyyy hh:mm a");

    public FileInfoDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.setupDialog(context);
    }

    /**
     * Units step by 1024, and integer division drops the fraction. 1023 gives "1023 B", 1536 gives
     * "1 KB", and 5242880 gives "5 MB". There is no unit above TB, so huge sizes stay in TB.
     */
    private final String formatFileSize(long size) {
        long KB = 1024L;
        long MB = KB * KB;
        long GB = MB * KB;
        // KB * GB equals 1024 to the fourth power, the same as GB * KB.
        long TB = KB * GB;
        String result;
        // Each branch takes a half-open range, so every nonnegative size falls into exactly one
        // branch.
        if (0L <= size && size < KB) {
            result = String.valueOf(size) + " B";
        } else if (KB <= size && size < MB) {
            result = String.valueOf(size / KB) + " KB";
        } else if (MB <= size && size < GB) {
            result = String.valueOf(size / MB) + " MB";
        } else if (GB <= size && size < TB) {
            result = String.valueOf(size / GB) + " GB";
        } else if (size >= TB) {
            result = String.valueOf(size / TB) + " TB";
        } else {
            // negative sizes
            result = String.valueOf(size) + " Bytes";
        }

        return result;
    }

    private final void setupDialog(Context context) {
        DialogFileInfoBinding dialogBinding = DialogFileInfoBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(dialogBinding, "inflate(layoutInflater, null, false)");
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
        params.width = (int)dialogWidth;
        params.dimAmount = 0.7F;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    public final DialogFileInfoBinding getBinding() {
        DialogFileInfoBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    public final void setBinding(DialogFileInfoBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void showFileInfo(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        String text = file.getName();
        Intrinsics.checkNotNullExpressionValue(text, "file.name");
        // A name that is empty or only whitespace skips the extension trimming and is shown
        // unchanged.
        boolean hasName = StringsKt.trim((CharSequence) text).toString().length() > 0;
        if (hasName) {
            // Cuts at the last dot, before the extension. "report.final.pdf" shows "report.final",
            // and ".nomedia" shows as it is.
            int dotIndex = text.lastIndexOf(".");
            // names without an extension are shown as they are
            if (dotIndex > 0) {
                text = text.substring(0, dotIndex);
            }
        }
        this.getBinding().tvFileName.setText(text);
        // For a missing file, lastModified and length return 0, so the epoch time and "0 B" are
        // shown.
        this.getBinding().tvDate.setText(this.dateFormat.format(file.lastModified()));
        this.getBinding().tvSize.setText("File size: " + formatFileSize(file.length()));
        // The absolute path is resolved against the working directory when the File is relative.
        this.getBinding().tvPath.setText("Path: " + file.getAbsolutePath());
        // show runs last, so the dialog first appears already filled.
        this.show();
    }
}

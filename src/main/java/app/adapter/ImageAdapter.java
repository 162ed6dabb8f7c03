/*
 * Displays images that Glide loads from a list of path strings, one per row, and passes the tapped
 * path to an ImageClickListener. onCreateViewHolder stores the parent's context, and
 * onBindViewHolder reads it back through getContext to start each Glide load, so binding depends
 * on creation having run first. The owner supplies the path list and the listener through setters.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.binding.ItemImageBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public  Context        context;
    private ImageClickListener clickListener;
    private ArrayList<String> imagePaths=new ArrayList<>();

    /**
     * Throws Kotlin's uninitialized-property exception when no context has been stored yet; the
     * final return is only there to satisfy the compiler.
     */
    public final Context getContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }


    public final void setImagePaths(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        // Keeps the caller's list reference and makes no notify call, so the caller must notify
        // the adapter after changing it.
        this.imagePaths = arrayList;
    }


    public final void setClickListener(ImageClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }




    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        String imagePath = this.imagePaths.get(position);
        Intrinsics.checkNotNullExpressionValue(imagePath, "imagePaths[position]");

        // The Glide request is tied to the stored context. Loading into imgPhoto replaces any
        // earlier request for that view, so a recycled row shows its new path's image.
        Glide.with(getContext()).load(imagePath).into(holder.getBinding().imgPhoto);


        // The lambda captures this row's path; rebinding the holder installs a new lambda with the
        // new path.
        holder.itemView.setOnClickListener(view ->
                handleItemClick(ImageAdapter.this, imagePath, view));

    }



    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        setContext(context);


                ItemImageBinding binding = ItemImageBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026nt.context),parent,false)");
        return new ImageViewHolder(binding);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        private ItemImageBinding binding;

        public final ItemImageBinding getBinding() {
            return this.binding;
        }


        public ImageViewHolder(ItemImageBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "itemView");
            this.binding = binding;
        }
    }

    private static final void handleItemClick(ImageAdapter adapter, String imagePath, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        // The listener is looked up at click time; when it is null, the tap is ignored.
        ImageClickListener clickListener = adapter.clickListener;
        if (clickListener != null) {
            clickListener.onItemClick(imagePath);
        }
    }




    public interface ImageClickListener {
        void onItemClick(String imagePath);
    }

}

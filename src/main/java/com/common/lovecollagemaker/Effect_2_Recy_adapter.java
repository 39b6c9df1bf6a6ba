/*
 * Displays a list of ready-made effect preview bitmaps as fixed-size squares in a RecyclerView.
 * Binding only sets the bitmap at that position. The adapter attaches no click handling.
 */
package com.common.lovecollagemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The editor's effect strip: one preview per preset effect. Taps are read by the screen's
 * RecyclerItemClickListener.
 */
public class Effect_2_Recy_adapter extends RecyclerView.Adapter<Effect_2_Recy_adapter.PreviewHolder> {

    private final Context context;
    private final ArrayList<Bitmap> previews;

    public Effect_2_Recy_adapter(Context context, ArrayList<Bitmap> previews) {
        this.context = context;
        this.previews = previews;
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView preview = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumb_size);
        // Each preview is a thumb_size square with a dp_4 margin on every side, so neighbouring
        // previews sit two dp_4 margins apart.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        params.setMargins(margin, margin, margin, margin);
        preview.setLayoutParams(params);
        return new PreviewHolder(preview);
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(previews.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and its size is read on each call. Changes to it appear
        // once the RecyclerView is notified and asks again.
        return previews.size();
    }

    static class PreviewHolder extends RecyclerView.ViewHolder {
        PreviewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Decodes sticker images from app asset paths into a RecyclerView and reports which path was
 * tapped. Each bind opens the asset, decodes it to a bitmap and attaches a click handler. That
 * handler looks the path up by the holder's adapter position at tap time, so it still names the
 * right path after items shift. setOnItemClickListener has to be called before any item is tapped,
 * because the handler calls the listener without checking it.
 */
package com.common.lovecollagemaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The sticker grid: one item per asset image path; a tap hands that item's path to the
 * OnRecyclerViewItemClickListener. A null list shows no items.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.StickerHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    private final String[] assetPaths;
    private final Context context;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public EffectAdapter(String[] assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumb_size);
        // Each item spans the full column width and has a fixed thumbnail height.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new StickerHolder(image);
    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        // try-with-resources closes the stream even when decoding fails. An asset that cannot be
        // opened clears the image, so a recycled holder does not keep showing the previous
        // sticker.
        try (InputStream in = context.getAssets().open(assetPaths[position])) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            image.setImageDrawable(null);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the item was bound.
                onItemClickListener.onItemClick(view, assetPaths[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetPaths == null ? 0 : assetPaths.length;
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        StickerHolder(View itemView) {
            super(itemView);
        }
    }
}

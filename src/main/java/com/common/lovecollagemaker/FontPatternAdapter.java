/*
 * Shows drawable patterns as a grid of cropped swatches and records and applies the tapped one. A
 * tap first stores the position in shared preferences and then calls apply. apply is the hook that
 * subclasses override to reach a different screen. This base version casts its context to
 * GetEffect, so that is the screen it must be created with.
 */
package com.common.lovecollagemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The editor's pattern grid. A tap stores the position under "position" in "positionPref" and
 * fills the text with that pattern.
 */
public class FontPatternAdapter extends RecyclerView.Adapter<FontPatternAdapter.PatternHolder> {

    /**
     * The "positionPref" file is shared with FontStyleAdapter. The two grids keep their choices in
     * it under different keys.
     */
    public SharedPreferences ePref;
    final Context context;
    private final int[] patterns;

    public FontPatternAdapter(Context context, int[] patterns) {
        this.context = context;
        this.patterns = patterns;
        ePref = context.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
    }

    /**
     * Applies the tapped pattern on the screen that shows the grid.
     */
    void apply(int position) {
        ((GetEffect) context).setPattern(position);
    }

    @Override
    public PatternHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView swatch = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumb_size);
        // Full width and fixed height; CENTER_CROP fills the swatch without stretching the
        // pattern.
        swatch.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        swatch.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PatternHolder(swatch);
    }

    @Override
    public void onBindViewHolder(final PatternHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(patterns[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at tap time. SharedPreferences.apply writes in the
                // background: later reads see the value at once, and it reaches disk afterwards.
                int tapped = holder.getAdapterPosition();
                ePref.edit().putInt("position", tapped).apply();
                apply(tapped);
            }
        });
    }

    @Override
    public int getItemCount() {
        return patterns.length;
    }

    static class PatternHolder extends RecyclerView.ViewHolder {
        PatternHolder(View itemView) {
            super(itemView);
        }
    }
}

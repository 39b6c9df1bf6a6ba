/*
 * Lists font asset files, each rendered as the same sample text in its own typeface. A tap stores
 * the position under its key and then calls apply. apply is overridden by subclasses to reach
 * another screen. This base version casts its context to GetEffect, so the grid has to be created
 * with that screen.
 */
package com.common.lovecollagemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The editor's font grid: a sample of each font in its own typeface. A tap stores the position
 * under "posOfFontStyle" in "positionPref" and applies that font on the screen.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontHolder> {

    /**
     * The "positionPref" file is shared with FontPatternAdapter, which uses a different key.
     */
    public SharedPreferences ePref;
    final Context context;
    private final String[] fonts;

    public FontStyleAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
        ePref = context.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
    }

    /**
     * Applies the tapped font on the screen that shows the grid.
     */
    void apply(int position) {
        ((GetEffect) context).setFontStyle(position);
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView sample = new TextView(context);
        // The sample text, size and centring are set once when the view is created. Each bind
        // changes only the typeface.
        sample.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.thumb_size)));
        sample.setGravity(Gravity.CENTER);
        // The plain setTextSize overload takes scaled pixels, so the sample follows the user's
        // font size setting.
        sample.setTextSize(20);
        sample.setText(R.string.font_sample);
        return new FontHolder(sample);
    }

    @Override
    public void onBindViewHolder(final FontHolder holder, int position) {
        ((TextView) holder.itemView).setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so a shifted item still stores and applies its
                // own font.
                int tapped = holder.getAdapterPosition();
                ePref.edit().putInt("posOfFontStyle", tapped).apply();
                apply(tapped);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        FontHolder(View itemView) {
            super(itemView);
        }
    }
}

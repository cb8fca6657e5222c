/*
 * Holds one background row: the row view is made neither clickable nor focusable, and its img_bg
 * image view is looked up once so each bind can reuse it.
 */
package com.obmetra.globle.videowallpaper.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.videowallpaper.R;

public class BgListHolder extends RecyclerView.ViewHolder {
    public ImageView img_bg;

    public BgListHolder(View view) {
        super(view);
        try

        {
            view.setClickable(false);
            view.setFocusable(false);
            this.img_bg = view.findViewById(R.id.img_bg);
        } catch (
                Exception e)

        {
            e.toString();
        }
    }
}

package com.obmetra.globle.videowallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obmetra.globle.videowallpaper.R;

public class BgListAdapter extends RecyclerView.Adapter<BgListHolder> {
    ImageLoader imageLoader;
    private int[] itemList;
    ImageView prevCheckbox;
    private Context context;

    public BgListAdapter(Context context, int[] list) {
        itemList = list;
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        imageLoader.init(config);
    }

    @Override
    public BgListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params set on the item_bg root, so
        // RecyclerView gives the row default ones.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg, null);
        return new BgListHolder(view);
    }

    @Override
    public void onBindViewHolder(BgListHolder holder, final int position) {
        try {
            imageLoader.displayImage("drawable://" + itemList[position], holder.img_bg);
            holder.img_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.length;
    }
}

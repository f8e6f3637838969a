/*
 * Adapter that turns each banner item into an ImageView showing its image URL, for use as the
 * pages of a view player. Positions map straight onto the list, and the item id is the position
 * itself. The list is held by reference, so changes to it change getCount and the images shown.
 */
package com.zenmerex.hbjwjc.common.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenmerex.hbjwjc.news.I_BannerImage;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 轮播图适配器：每张图一个ImageView
 */
public class PicturePlayAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<I_BannerImage> list;

    public PicturePlayAdapter(Context context, ArrayList<I_BannerImage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public I_BannerImage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the cast assumes any recycled view came from this
        // method.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // CENTER_CROP scales the image to fill both sides and trims the overflow, so images of
            // any aspect ratio cover the banner.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoaderUtil.displayImage(list.get(position).getImageUrl(), imageView);
        return imageView;
    }
}

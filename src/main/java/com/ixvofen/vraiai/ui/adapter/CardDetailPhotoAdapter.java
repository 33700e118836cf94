/*
 * Pages a carousel of photos, skipping the first entry of the given list and loading each
 * remaining name from the image host through xUtils BitmapUtils. instantiateItem, getFistView and
 * getLasView each inflate item_carddetailcarousel, start an asynchronous load into its carousel
 * view, add the page to the container and attach the shared click listener. Every load callback
 * turns a landscape bitmap a quarter turn before it is displayed. getFistView loads the last shown
 * photo and getLasView the first, so those two extra pages repeat the opposite end of the list.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.ixvofen.android_ui.CarouselViewPager;
import com.ixvofen.vraiai.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardDetailPhotoAdapter extends CarouselViewPager.CarouselPagerAdapter {

    private Context mContext;
    /**
     * Records the view built for each position so that destroyItem can find the same view and
     * remove it from the container.
     */
    Map<Integer, View> map = new HashMap<Integer, View>();
    List<String> photos;
    /**
     * Click listener shared by every page. Pages from instantiateItem also carry their position as
     * the view tag, but pages from getFistView and getLasView do not.
     */
    View.OnClickListener listener;
    BitmapUtils bitmapUtils;
    public static final String TAG_ROTATE = "fresco Rotate";
    public CardDetailPhotoAdapter(Context context, List<String> photos, View.OnClickListener listener) {
        super();
        mContext      = context;
        // subList returns a view backed by the caller's list that starts at index 1, so a list of
        // four photos gives three pages. An empty list makes subList(1, 0) throw, so the caller
        // must pass at least one photo.
        this.photos = photos.subList(1,photos.size());// the first photo is not shown
        this.listener = listener;
        // A single BitmapUtils, built from the context, downloads and displays the images for
        // every page of this adapter.
        bitmapUtils=new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored in map for this position rather than the object argument. Both
        // are the same view, because instantiateItem returns the view it stores.
        container.removeView(map.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if(!map.containsValue(position)){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_carddetailcarousel, null);
            // Runs when BitmapUtils delivers the bitmap and may replace it before handing it on to
            // the default display step.
            DefaultBitmapLoadCallBack<View> defaultBitmapLoadCallBack = new DefaultBitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    // landscape images are rotated to portrait
                    if (bitmap.getWidth() > bitmap.getHeight()){
                        // Rotating by 90 degrees with createBitmap over the whole source gives a
                        // new bitmap with its sides swapped, so 800x600 becomes 600x800. The final
                        // true turns on filtering for the transform.
                        Matrix m = new Matrix();
                        m.postRotate(90);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                bitmap.getWidth(), bitmap.getHeight(), m, true);
                    }
                    // The default implementation puts the bitmap, rotated or not, into the view,
                    // so it must run after the rotation.
                    super.onLoadCompleted(container, uri, bitmap, config, from);
                }
                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {

                }
            };

            bitmapUtils.display(view.findViewById(R.id.carousel),"http://images.example/"+photos.get(position),defaultBitmapLoadCallBack);

            map.put(position, view);
        }else{
            view = map.get(position);
        }
        container.addView(view);
        view.setOnClickListener(listener);
        // The tag is the position in the trimmed list, so tag 0 refers to the caller's second
        // photo.
        view.setTag(position);
        return view;
    }

    @Override
    public Object getFistView(ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_carddetailcarousel, null);

        DefaultBitmapLoadCallBack<View> defaultBitmapLoadCallBack = new DefaultBitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                if (bitmap.getWidth() > bitmap.getHeight()){
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                super.onLoadCompleted(container, uri, bitmap, config, from);
            }
            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
            }
        };

        // size()-1 picks the last shown photo. With only one shown photo this is the same image as
        // in getLasView, and with none the index is -1 and get throws.
        bitmapUtils.display(view.findViewById(R.id.carousel),"http://images.example/"+photos.get(photos.size()-1),defaultBitmapLoadCallBack);
        container.addView(view);
        view.setOnClickListener(listener);
        // This page gets the click listener but no position tag.
        return view;
    }

    @Override
    public Object getLasView(ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_carddetailcarousel, null);

        DefaultBitmapLoadCallBack<View> defaultBitmapLoadCallBack = new DefaultBitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                if (bitmap.getWidth() > bitmap.getHeight()){
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), m, true);
                }
                super.onLoadCompleted(container, uri, bitmap, config, from);
            }
            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
            }
        };

        // Index 0 is the first shown photo, which is the caller's second.
        bitmapUtils.display(view.findViewById(R.id.carousel),"http://images.example/"+photos.get(0),defaultBitmapLoadCallBack);
        container.addView(view);
        view.setOnClickListener(listener);
        return view;
    }

}

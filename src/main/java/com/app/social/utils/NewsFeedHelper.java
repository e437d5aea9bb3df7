/*
 * Lays out an item's photo and GIF previews in a LinearLayout as a vertical stack of rows. The
 * public showPhotos splits each attachment list into rows with generatePhotoMap and
 * sortPhotosByRow. For each row it builds a WrappingItemLayout whose column count and cell height
 * come from getPhotoPreviewShowCount, getPhotoColumn and getMaxHeight, then attaches an adapter.
 * Each adapter also gets the full list and the row's starting offset in it. All methods are static
 * and share no state.
 */
package com.app.social.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.social.App;
import com.app.social.adapters.GifAsPhotoAdapter;
import com.app.social.adapters.PhotoAdapter;
import com.app.social.models.Document;
import com.app.social.models.Item;
import com.app.social.models.Photo;
import com.app.social.widgets.WrappingItemLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedHelper {

    /**
     * Returns the tallest scaled height among the first showCount photos, so showCount must not
     * exceed photos.size(). Cell width is App.width minus dp(32 + columns - 1), split over the
     * columns; for 3 columns dp(34) is removed before dividing by 3. Each photo's height/width
     * ratio is multiplied by that width. A zero photo width makes the double ratio infinite, and
     * the int cast turns that into Integer.MAX_VALUE.
     */
    private static int getMaxHeight(int columns, List<Photo> photos, int showCount) {
        int difPixels = 16 * 2 + (columns - 1);
        int elementsW = (App.width - AndroidUtils.dp(difPixels)) / columns;
        int maxH = 0;

        for (int i = 0; i < showCount; i++) {
            Photo photo = photos.get(i);
            double kf = photo.getHeight() * 1.0 / photo.getWidth();
            int height = (int) (kf * elementsW);

            maxH = Math.max(height, maxH);
        }

        return maxH;
    }

    /**
     * Only sizes 11, 13 and 17 lose one photo, and other sizes pass through unchanged. Those three
     * have no divisor between 2 and 7, so getPhotoColumn would give them one column. Dropping one
     * gives 10, 12 and 16, which get 5, 6 and 4 columns.
     */
    private static int getPhotoPreviewShowCount(int size) {
        switch (size) {
            case 11:
                return 10;
            case 13:
                return 12;
            case 17:
                return 16;
            default:
                return size;
        }
    }

    /**
     * Returns the largest column count from 7 down that divides the count exactly. For example, 12
     * gives 6, 9 gives 3, 8 gives 4 and 7 gives 7.
     */
    private static int getPhotoColumn(int photoPreviewShowCount) {
        for (int col = 7; col > 0; col--) {
            if (photoPreviewShowCount % col == 0) return col;
        }
        return 1;
    }

    /**
     * Hides the row when it has no photos. Otherwise it sets the column count and attaches a
     * PhotoAdapter built from the row's photos, the full list and the row's offset in that list.
     */
    private static void showPhotos(List<Photo> photos, WrappingItemLayout recyclerView, Context context, List<Photo> allPictures, int offsetInPhotosList) {
        if (photos == null || photos.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            // The order matters, because columns depend on the shown count and the height depends
            // on both.
            int photoPreviewShowCount = getPhotoPreviewShowCount(photos.size());
            int photoColumn = getPhotoColumn(photoPreviewShowCount);
            int maxHeight = getMaxHeight(photoColumn, photos, photoPreviewShowCount);

            PhotoAdapter adapterP = new PhotoAdapter(photos, photoColumn, maxHeight, photoPreviewShowCount, context, allPictures, offsetInPhotosList);

            recyclerView.setColumns(photoColumn);
            recyclerView.setAdapter(adapterP);
        }
    }

    /**
     * Works like the photo row above, but the adapter also receives the item's whole GIF document
     * list, unsliced, next to this row's photos.
     */
    private static void showGifs(List<Document> gifs, List<Photo> photos, WrappingItemLayout recyclerView, Context context, List<Photo> allPictures, int offsetInPhotosList) {
        if (photos == null || photos.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            int photoPreviewShowCount = getPhotoPreviewShowCount(photos.size());
            int photoColumn = getPhotoColumn(photoPreviewShowCount);
            int maxHeight = getMaxHeight(photoColumn, photos, photoPreviewShowCount);

            GifAsPhotoAdapter adapterP = new GifAsPhotoAdapter(gifs, photos, photoColumn, maxHeight, photoPreviewShowCount, context, allPictures, offsetInPhotosList);

            recyclerView.setColumns(photoColumn);
            recyclerView.setAdapter(adapterP);
        }
    }

    /**
     * Hides the container only when both lists are null or empty. Otherwise it rebuilds all rows,
     * with photo rows first and GIF rows after them.
     */
    public static void showPhotos(Item item, LinearLayout linearLayout, Context context) {
        List<Photo> photos = item.getPhotoAttachments();
        List<Photo> gifsAsPhotos = item.getGifAsPhotoAttachments();

        if ((photos == null || photos.size() <= 0) && (gifsAsPhotos == null || gifsAsPhotos.size() <= 0)) {
            linearLayout.setVisibility(View.GONE);
            return;
        }

        linearLayout.setVisibility(View.VISIBLE);
        // Clears rows left from an earlier call on the same layout; without this they would pile
        // up.
        linearLayout.removeAllViews();

        if (photos != null && photos.size() > 0) {
            int pos = 0;
            for (List<Photo> list : sortPhotosByRow(photos)) {
                WrappingItemLayout itemLayout = new WrappingItemLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                showPhotos(list, itemLayout, context, photos, pos);
                linearLayout.addView(itemLayout);

                // For 10 photos the rows are 3, 3 and 4, so the offsets passed are 0, 3 and 6.
                pos += list.size();
            }
        }

        if (gifsAsPhotos != null && gifsAsPhotos.size() > 0) {
            // GIF offsets restart at 0 because they index gifsAsPhotos, not the photo list.
            int pos = 0;
            for (List<Photo> list : sortPhotosByRow(gifsAsPhotos)) {
                WrappingItemLayout itemLayout = new WrappingItemLayout(context);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                showGifs(item.getGifAttachments(), list, itemLayout, context, gifsAsPhotos, pos);
                linearLayout.addView(itemLayout);

                pos += list.size();
            }
        }
    }

    /**
     * Cuts the list, in order, into consecutive rows sized by generatePhotoMap. Every layout it
     * uses sums to size, so each photo lands in exactly one row. The list must be non-empty: size
     * 0 falls to the default and tries to read index 0.
     */
    private static List<List<Photo>> sortPhotosByRow(List<Photo> photos) {
        int[] gen = generatePhotoMap(photos.size());

        List<List<Photo>> result = new ArrayList<>();
        int pos = 0;
        for (int i = 0; i < gen.length; i++) {

            List<Photo> sublist = new ArrayList<>();
            result.add(sublist);

            for (int j = 0; j < gen[i]; j++) {
                sublist.add(photos.get(pos));
                pos++;
            }
        }

        return result;
    }

    /**
     * Returns the row sizes for a count, top to bottom; for example, 7 gives {3, 4} and 10 gives
     * {3, 3, 4}. Counts above 12 become one single-photo row followed by one row with the rest, so
     * 14 gives {1, 13}.
     */
    private static int[] generatePhotoMap(int size) {
        switch (size) {
            case 1:
            case 2:
            case 3:
            case 4:
                return new int[]{size};
            case 5:
                return new int[]{2, 3};
            case 6:
                return new int[]{3, 3};
            case 7:
                return new int[]{3, 4};
            case 8:
                return new int[]{4, 4};
            case 9:
                return new int[]{4, 5};
            case 10:
                return new int[]{3, 3, 4};
            case 11:
                return new int[]{3, 4, 4};
            case 12:
                return new int[]{4, 4, 4};
            default:
                return new int[]{1, size - 1};
        }
    }
}

/*
 * Builds a three-column grid of skin choices in a fixed order: the built-in thumbnail, the
 * downloadable skins, the user's saved photos, and a final add-photo cell. The photo list,
 * download paths, current selections and enabled flags are read from SkinUtils by reloadState.
 * reloadState runs in the constructor and on every notifyDataSetChanged, so changes are persisted
 * through SkinUtils first and the grid is then refreshed. getView fills reused cells through a
 * view holder, caches decoded thumbnails behind weak references, and shows download progress from
 * the shared static download manager. saveAndAddPhoto and deleteItem write or remove files and
 * update the persisted photo list.
 */
package com.zaltatro.android.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinDownloadManager;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class SkinGridAdapter extends BaseAdapter {

    /**
     * Built-in skin thumbnails occupy positions from 0; with one entry, position 0 is the only
     * default cell.
     */
    private static final int[] defaultThumbIds = new int[] { R.drawable.bg_skin_default_thumb };
    /**
     * One thumbnail per downloadable skin, paired by index with downloadedSkins; after the single
     * default these cells occupy positions 1 to 7.
     */
    public static final int[] downloadThumbIds = new int[] {
            R.drawable.bg_skin_download_thumb_1, R.drawable.bg_skin_download_thumb_2,
            R.drawable.bg_skin_download_thumb_3, R.drawable.bg_skin_download_thumb_4,
            R.drawable.bg_skin_download_thumb_5, R.drawable.bg_skin_download_thumb_6,
            R.drawable.bg_skin_download_thumb_7 };

    /**
     * Static, so every adapter instance reads download registration and progress from the same
     * manager.
     */
    public static SkinDownloadManager downloadManager = new SkinDownloadManager();
    private Context context;
    /**
     * Paths for downloadable skins, indexed like downloadThumbIds and read at the grid position
     * minus the default count.
     */
    private String[] downloadedSkins;
    /**
     * Saved photo file paths in display order, replaced wholesale by reloadState.
     */
    private ArrayList photoPaths;
    /**
     * Maps a photo path to a WeakReference to its scaled thumbnail, so bitmaps can be collected; a
     * cleared reference makes the next bind decode the file again.
     */
    private HashMap photoBitmapCache = new HashMap();
    /**
     * Same weak caching for default thumbnails, keyed by drawable resource id.
     */
    private HashMap defaultBitmapCache = new HashMap();

    private String currentPhotoPath;

    private String currentDownloadSkin;

    private int currentDefaultIndex;

    /**
     * Whether a photo skin is active; a photo cell shows the selected tip only when this is true,
     * and a default cell only when it is false.
     */
    private boolean photoSkinEnabled;

    /**
     * Whether a downloaded skin is active; a download cell needs this to show the selected tip.
     */
    private boolean downloadSkinEnabled;

    private int itemWidth;

    private int itemHeight;

    public SkinGridAdapter(Context context) {
        this.context = context;
        // State must load before anything calls getCount, which reads photoPaths.
        reloadState();
        // set item width
        itemWidth = (CommonUtils.getScreenSize(context)[0]
                - context.getResources().getDimensionPixelSize(R.dimen.skin_grid_view_padding) * 2 - context
                .getResources().getDimensionPixelSize(R.dimen.skin_item_horizontal_spacing) * 2) / 3;
        // Width splits the screen into three columns after two paddings and two gaps, and height
        // keeps a 150:220 ratio; a 1080 px screen with 20 px padding and 10 px spacing gives
        // (1080-40-20)/3 = 340 wide and 340*220/150 = 498 high after integer division.
        itemHeight = itemWidth * 220 / 150;
    }

    @Override
    public int getCount() {
        // One default, seven downloads, every photo, plus one add-photo cell; with two photos this
        // is 1+7+2+1 = 11, and the add cell sits at position 10.
        return defaultThumbIds.length + downloadThumbIds.length + photoPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id for a default, the skin path for a download, the photo path for
        // a photo, and null for the add cell or a position outside the grid.
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            return defaultThumbIds[position];
        } else if (itemType == 3) {
            return downloadedSkins[position - defaultThumbIds.length];
        } else if (itemType == 1) {
            return photoPaths.get(position - defaultThumbIds.length - downloadThumbIds.length);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types are 0 default, 1 photo, 2 add photo and 3 download, matching getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {

        // Ranges follow getCount's order; with two photos, 0 is default, 1 to 7 are downloads, 8
        // and 9 are photos and 10 is the add cell, while positions outside 0 to getCount()-1 give
        // -1.
        if (position >= 0 && position < defaultThumbIds.length) {
            // default
            return 0;
        } else if (position >= defaultThumbIds.length
                && position < defaultThumbIds.length + downloadThumbIds.length) {
            // download
            return 3;
        } else if (position >= defaultThumbIds.length + downloadThumbIds.length
                && position < getCount() - 1) {
            // photo
            return 1;
        } else if (position == getCount() - 1) {
            // add photo
            return 2;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // bind view with data
        return bindItemView(position, convertView, parent);
    }

    /**
     * Inflates a cell only when no recycled view is given, then binds the thumbnail, overlays and
     * selected tip for the position's type.
     */
    private View bindItemView(int position, View convertView, ViewGroup parent) {
        View itemView;
        GridItemHolder holder = null;
        // A new cell stores its holder as its tag and gets the fixed size from the constructor;
        // recycled cells already carry both.
        if (convertView == null) {
            // set itemView
            itemView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.skin_grid_item, null);
            holder = new GridItemHolder(this);
            holder.thumbView = (ImageView) itemView.findViewById(R.id.skin_bg);
            holder.selectedTip = (ImageView) itemView.findViewById(R.id.selected_bg_tip);
            holder.mainButton = itemView.findViewById(R.id.kg_main_btn);
            holder.progressBar = (ProgressBar) itemView.findViewById(R.id.kg_main_progress);
            holder.progressText = (TextView) itemView.findViewById(R.id.progress_text);
            holder.progressView = itemView.findViewById(R.id.progress_view);
            itemView.setTag(holder);

            // set width and height
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        } else {
            itemView = convertView;
            // get holder
            holder = (GridItemHolder) itemView.getTag();
        }

        // set thumb,tip, download view
        boolean selectTip = false;
        int itemType = getItemViewType(position);

        // hide download image
        holder.mainButton.setVisibility(View.GONE);
        // Uses the cached default bitmap while its weak reference still holds one, otherwise
        // decodes the resource and caches a new reference.
        if (itemType == 0) {
            // default thumb
            holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
            int defatultThumbId = defaultThumbIds[position];
            if (defaultBitmapCache.containsKey(defatultThumbId)
                    && defaultBitmapCache.get(defatultThumbId) != null
                    && ((WeakReference) defaultBitmapCache.get(defatultThumbId)).get() != null) {
                Bitmap bitmap = (Bitmap) ((WeakReference) defaultBitmapCache.get(defatultThumbId))
                        .get();
                holder.thumbView.setImageBitmap(bitmap);
            } else {
                Bitmap defaultBitmap = BitmapUtils.decodeResource(context.getResources(),
                        defatultThumbId);
                defaultBitmapCache.put(defatultThumbId, new WeakReference(defaultBitmap));
                holder.thumbView.setImageBitmap(defaultBitmap);
            }
            // Selected only while no photo skin is active and the stored default index equals this
            // position.
            selectTip = !photoSkinEnabled && currentDefaultIndex == position;
        } else if (itemType == 3) {
            // download
            int thumIndex = position - defaultThumbIds.length;
            // The thumbnail comes from the fixed drawable list, and the skin path at the same
            // index decides which overlay shows.
            holder.thumbView.setImageResource(downloadThumbIds[thumIndex]);
            String path = downloadedSkins[thumIndex];
            // Three states: a file on disk shows no overlay, a path registered with the download
            // manager shows progress, and anything else, including an empty path, shows the main
            // button.
            if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
                // show Tip if bg is downloaded
                holder.mainButton.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                // The tip shows only while downloaded skins are enabled and this path is the
                // current one.
                if (downloadSkinEnabled && path != null && path.equals(currentDownloadSkin)) {
                    selectTip = true;
                } else {
                    selectTip = false;
                }
            } else if (!TextUtils.isEmpty(path) && downloadManager.isRegistered(path)) {
                // show progress if is downloading
                holder.mainButton.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // The value is shown as a percentage, so 42 sets the bar to 42 and the text to
                // 42%.
                int progress = downloadManager.getState(path);

                holder.progressBar.setProgress(progress);
                holder.progressText.setVisibility(View.VISIBLE);
                holder.progressText.setText(new StringBuilder(String.valueOf(progress)).append("%")
                        .toString());

            } else {
                // show icon if not downloaded yet
                holder.mainButton.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                holder.progressBar.setProgress(50);
            }
        } else if (itemType == 1) {
            // photo
            holder.thumbView.setScaleType(ImageView.ScaleType.FIT_START);
            // The photo index skips the default and download cells, so position 9 gives index 9 -
            // 1 - 7 = 1.
            int photoIndex = position - defaultThumbIds.length - downloadThumbIds.length;
            String photoPath = (String) photoPaths.get(photoIndex);
            // A missing or empty path shows a transparent drawable and nothing is decoded.
            if (TextUtils.isEmpty(photoPath) || !FileUtils.fileExists(photoPath)) {
                // no photo file, show a transparent thumb
                ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(
                        R.color.bg_transparenc));
                holder.thumbView.setImageDrawable(drawable);
            } else if (photoBitmapCache.containsKey(photoPath)
                    && photoBitmapCache.get(photoPath) != null
                    && ((WeakReference) photoBitmapCache.get(photoPath)).get() != null) {
                Bitmap bitmap = (Bitmap) ((WeakReference) photoBitmapCache.get(photoPath)).get();
                holder.thumbView.setImageBitmap(bitmap);
            } else {
                // scale image
                Bitmap bitmap = BitmapUtils.decodeFile(photoPath);
                if (bitmap != null) {
                    // Scales to the skin item dimensions, then recycles the full-size decode so
                    // only the small copy is cached and shown.
                    Bitmap resizedBitmap = scaleBitmap(bitmap);
                    bitmap.recycle();
                    photoBitmapCache.put(photoPath, new WeakReference(resizedBitmap));
                    holder.thumbView.setImageBitmap(resizedBitmap);
                } else {
                    // A file that fails to decode also falls back to transparency and is not
                    // cached, so the decode is tried again on the next bind.
                    holder.thumbView.setImageDrawable(new ColorDrawable(
                            context.getResources().getColor(R.color.bg_transparenc)));
                }
            }
            if (photoSkinEnabled && photoPath != null && photoPath.equals(currentPhotoPath)) {
                selectTip = true;
            } else {
                selectTip = false;
            }

        } else if (itemType == 2) {
            // photo add
            holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The add-photo cell shows a fixed mark and never the selected tip.
            holder.thumbView.setImageResource(R.drawable.custom_bg_mark);
            itemView.setVisibility(View.VISIBLE);
        }
        // This runs for every cell type, so a recycled cell never keeps a stale selection mark.
        holder.selectedTip.setVisibility(selectTip ? View.VISIBLE : View.GONE);
        return itemView;
    }

    /**
     * Saves the bitmap as a JPEG under a random UUID name in the custom background directory,
     * appends its path, persists the whole list and refreshes the grid. It returns the new path,
     * or an empty string when the bitmap is null. The bitmap is recycled here, so callers must not
     * use it afterwards.
     */
    public String saveAndAddPhoto(Bitmap photoBitmap) {

        if (photoBitmap == null) {
            return "";
        }
        // get uuid as name
        String imageName = UUID.randomUUID().toString();
        String imagePath = DirectoryPaths.CUSTOM_BG_DIR + imageName + ".jpg";
        currentPhotoPath = imagePath;
        photoPaths.add(imagePath);
        // save photo
        BitmapUtils.saveBitmap(photoBitmap, imagePath, Bitmap.CompressFormat.JPEG);
        photoBitmap.recycle();
        // save photo paths
        String[] pathArrays = new String[photoPaths.size()];
        // The list is persisted before notifyDataSetChanged, because that call replaces photoPaths
        // and the current photo path by reading SkinUtils again.
        SkinUtils.setCustomBgArray(context, (String[]) photoPaths.toArray(pathArrays));
        notifyDataSetChanged();
        return imagePath;
    }

    /**
     * Maps a grid position to a download or photo item and deletes its files; position 3 deletes
     * download path 2, and position 9 removes photo 1 from the list.
     */
    public void deleteItem(int position) {

        int downLoadPosition = position - defaultThumbIds.length;
        if (downLoadPosition < downloadThumbIds.length) {
            // delete downloaded skin
            FileUtils.deleteRecursive(downloadedSkins[downLoadPosition]);
            // Only the files are removed here; the download path list is read again from SkinUtils
            // by notifyDataSetChanged.
            notifyDataSetChanged();
        } else {
            int pos = downLoadPosition - downloadThumbIds.length;
            // The bounds check makes positions past the last photo, such as the add-photo cell, do
            // nothing.
            if (photoPaths != null && pos >= 0 && pos < photoPaths.size()) {
                String photoPath = (String) photoPaths.remove(pos);
                FileUtils.deleteRecursive(photoPath);

                String[] pathArrays = new String[photoPaths.size()];
                SkinUtils.setCustomBgArray(context, (String[]) photoPaths.toArray(pathArrays));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Every refresh reloads state from SkinUtils first, so getCount and bindItemView see the
     * persisted lists and selections.
     */
    @Override
    public void notifyDataSetChanged() {
        reloadState();
        super.notifyDataSetChanged();
    }

    /**
     * Compares against the stored default index, photo path or download path without checking the
     * enabled flags that bindItemView uses; the add cell always gives false.
     */
    public boolean isItemSelected(int position) {
        int itemType = getItemViewType(position);
        boolean selected = false;
        if (itemType == 0) {
            selected = currentDefaultIndex == position;
        } else if (itemType == 1) {
            String photoPath = (String) photoPaths.get(position - defaultThumbIds.length
                    - downloadThumbIds.length);
            selected = photoPath != null && photoPath.equals(currentPhotoPath) ? true : false;
        } else if (itemType == 3) {
            String downloadSkin = downloadedSkins[position - defaultThumbIds.length];
            selected = downloadSkin != null && downloadSkin.equals(currentDownloadSkin) ? true
                    : false;
        }
        return selected;
    }

    /**
     * Replaces all list and selection fields at once, and is the only place photoPaths and
     * downloadedSkins are assigned.
     */
    private void reloadState() {
        photoPaths = SkinUtils.getCustomBgList(context);
        downloadedSkins = SkinUtils.getDownloadBgPaths(context);
        currentDefaultIndex = SkinUtils.getBgIdIndex();
        currentPhotoPath = SkinUtils.getCustomBgPath(context);
        currentDownloadSkin = SkinUtils.getDownloadBgPath(context);
        photoSkinEnabled = SkinUtils.isUseCustomBg(context);
        downloadSkinEnabled = SkinUtils.isUseDownloadBg(context);
    }

    public int getDefaultCount() {
        return defaultThumbIds.length;
    }

    /**
     * The target size comes from the skin item dimension resources, not from the itemWidth and
     * itemHeight computed in the constructor.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int resizedWidth = context.getResources().getDimensionPixelSize(R.dimen.skin_item_width);
        int resizedHeight = context.getResources().getDimensionPixelSize(R.dimen.skin_item_height);
        return BitmapUtils.scale(bitmap, resizedWidth, resizedHeight);
    }

}

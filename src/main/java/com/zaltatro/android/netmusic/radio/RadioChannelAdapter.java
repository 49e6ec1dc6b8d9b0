/*
 * Shows radio channels in a grid and starts their playback: getView binds each channel's image,
 * name, subtitle and play button, setItems removes channels without a usable first song, and the
 * adapter listens to its own QuickPlayRequester so that loaded songs for a channel are handed to
 * the playback service.
 */
package com.zaltatro.android.netmusic.radio;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.ImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.quickplay.PlaybackListener;
import com.zaltatro.framework.netmusic.quickplay.QuickPlayRequester;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

public class RadioChannelAdapter extends AnimatedListAdapter implements PlaybackListener {

    private LayoutInflater inflater;
    private Context context;
    private ImageLoader bitmapCache;
    /**
     * Local directory that, joined with the file name taken from a channel's image url, gives the
     * cached image path.
     */
    private String imageDirectory;
    /**
     * Package-visible so ChannelPlayListener can request playback through it.
     */
    QuickPlayRequester songLoader;
    String sourceTag;

    public RadioChannelAdapter(Context context, String str) {
        this.context = context;
        this.bitmapCache = new ImageLoader(context, 100);
        this.songLoader = new QuickPlayRequester(this.context, this, str);
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        imageDirectory = DirectoryPaths.RADIO_IMAGE_DIR;
        this.sourceTag = str;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridItemHolder gridItemHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.radio_grid_item, null);
            gridItemHolder = new GridItemHolder();
            gridItemHolder.image = (KGImageView) view.findViewById(R.id.grid_item_image);
            gridItemHolder.cover = (ImageView) view.findViewById(R.id.grid_item_image_cover);
            gridItemHolder.title = (TextView) view.findViewById(R.id.grid_item_text);
            gridItemHolder.subtitle = (TextView) view.findViewById(R.id.grid_item_text_second);
            gridItemHolder.playButton = (ImageButton) view.findViewById(R.id.grid_item_play);
            view.setTag(gridItemHolder);
        } else {
            gridItemHolder = (GridItemHolder) view.getTag();
        }
        Channel channel = (Channel) getItem(i);
        if (channel != null) {
            // The image url is built from getDisplayName, which ChannelLoader fills from imgurl; a
            // null bitmap from the loader shows the placeholder background instead.
            String a = CommonUtils.buildImageUrl(this.context, channel.getDisplayName(), 2, false);
            gridItemHolder.image.setTag(a);
            Bitmap loadImage = this.bitmapCache.loadImage(i, a, new StringBuilder(String.valueOf(this.imageDirectory)).append(StringUtil.extractFileNameFromUrl(channel.getDisplayName())).toString(), gridItemHolder.image);
            if (loadImage == null) {
                gridItemHolder.image.setImageResource(R.drawable.kg_grid_item_bg);
            } else {
                gridItemHolder.image.setImageBitmap(loadImage);
            }
            gridItemHolder.title.setText(channel.getKey());
            // A new listener is attached on every bind, so a recycled cell always plays the
            // channel now at position i.
            gridItemHolder.playButton.setOnClickListener(new ChannelPlayListener(this, i));
            try {
                // The subtitle prefers channelId, which the loader sets from the first song's
                // name, then the first song's display name; a channel with no songs makes get(0)
                // throw and leaves the subtitle blank.
                KGSong kGSong = channel.getSongItems().get(0);
                if (!TextUtils.isEmpty(channel.getChannelId())) {
                    gridItemHolder.subtitle.setText(channel.getChannelId());
                } else if (kGSong != null) {
                    gridItemHolder.subtitle.setText(kGSong == null ? "" : kGSong.getDisplayName());
                } else {
                    gridItemHolder.subtitle.setText("");
                }
            } catch (Exception e) {
                gridItemHolder.subtitle.setText("");
            }
        }
        return view;
    }

    @Override
    public void setItems(List list) {
        super.setItems(removeEmptyChannels(list));
    }

    // Drops every channel whose first song has no url.
    private List removeEmptyChannels(List list) {
        String url;
        // Collects the index of each channel whose first song has an empty or missing display
        // name, then removes channels carrying those indexes from the given list. The list passed
        // in is changed in place and returned, so the caller's list loses those channels too.
        int size = list.size();
        List arrayList = new ArrayList();
        for (int i = 0; i < size; i++) {
            url = "";
            try {
                url = ((Channel) list.get(i)).getSongItems().get(0).getDisplayName();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(url)) {
                arrayList.add(Integer.valueOf(((Channel) list.get(i)).getIndex()));
            }
        }
        int size2 = arrayList.size();
        if (size2 > 0) {
            for (int i2 = 0; i2 < size2; i2++) {
                for (int i3 = 0; i3 < list.size(); i3++) {
                    if (((Integer) arrayList.get(i2)).intValue() == ((Channel) list.get(i3)).getIndex()) {
                        list.remove(i3);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onSongsLoaded(KGSong[] kGSongArr) {
    }

    @Override
    public void onSongsLoadedRange(KGSong[] kGSongArr, int i, int i2) {
        Channel channel = RadioListFragment.findChannel(i, i2);
        if (channel != null) {
            ServiceUtil.setChannel(channel);
            ServiceUtil.playAllWithType(this.context, kGSongArr, 0, i, -4L);
        }
    }

    @Override
    public void onListLoaded(ArrayList arrayList) {
    }

    public void clearImageCache() {
        this.bitmapCache.clearCache();
    }

    public void cancelLoading() {
        // Only unregisters the requester's metadata receiver; the image cache is cleared
        // separately through clearImageCache.
        this.songLoader.unregisterMetaReceiver();
    }

    public ImageLoader getBitmapCache() {
        return this.bitmapCache;
    }
}

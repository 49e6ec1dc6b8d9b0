/*
 * Binds discovery items to grid cells. Each cell shows a cover image fetched through a callback
 * image loader, with a placeholder when the bitmap is not ready, plus a mark icon chosen by
 * subscribe type, the title and a quick-play button. Pressing play goes through
 * DiscoveryPlayClickListener to the shared QuickPlayRequester, which reports back through the
 * PlaybackListener methods here. Those methods hand tracks to the playback service or hand a list
 * to the fragment. stopPlayer and cancelImageLoads release the requester's receiver and the
 * loader's cache.
 */
package com.zaltatro.android.netmusic.discovery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.AnimatedListAdapter;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.widget.ImageLoadCallback;
import com.zaltatro.android.common.widget.CallbackImageLoader;
import com.zaltatro.android.common.widget.KGImageView;
import com.zaltatro.android.netmusic.radio.RadioListFragment;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.quickplay.PlaybackListener;
import com.zaltatro.framework.netmusic.quickplay.QuickPlayRequester;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class DiscoveryGridAdapter extends AnimatedListAdapter implements PlaybackListener {

	private LayoutInflater inflater;
	/**
	 * Package-private, like fragment, so DiscoveryPlayClickListener can reach the requester and
	 * the fragment's source tag.
	 */
	QuickPlayRequester playHelper;
	DelegateFragment fragment;
	private CallbackImageLoader imageLoader;
	/**
	 * Holds the discovery image directory, which prefixes each image's local file path.
	 */
	private String imageQuality;
	
	/**
	 * Everything is built from the fragment's base activity. The requester gets this adapter as
	 * its listener, so its results arrive at the callbacks below.
	 */
	public DiscoveryGridAdapter(DelegateFragment fragment){
		this.fragment = fragment;
		imageLoader = new CallbackImageLoader(this.fragment.getBaseActivity(),
				15);
		playHelper = new QuickPlayRequester(this.fragment.getBaseActivity(), this,
				this.fragment.getFullSourceTag());
		inflater = (LayoutInflater) this.fragment.getBaseActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		imageQuality = DirectoryPaths.DISCOVERY_IMAGE_DIR;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// A fresh cell is inflated and its child views are cached in a GridItemHolder stored as
		// the view's tag; recycled cells reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.discovery_grid_item, null);
			holder = new GridItemHolder();
			holder.image = (KGImageView) convertView.findViewById(R.id.grid_item_image);
			holder.imageCover = (ImageView) convertView.findViewById(R.id.grid_item_image_cover);
			holder.titleText = (TextView) convertView.findViewById(R.id.grid_item_text);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.grid_item_play);
			holder.markIcon = (ImageView) convertView.findViewById(R.id.mark_icon);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		DiscoveryItem item = (DiscoveryItem) getItem(position);
		if (item != null) {
			// The display URL built here is used both as the image view's tag and as the load key.
			String imageUrl = CommonUtils.buildImageUrl(fragment.getBaseActivity(), item.getImgUrl(), 2, false);
			holder.image.setTag(imageUrl);
			// The local path comes from the raw item URL, not the built one: the image directory
			// plus what StringUtil extracts from item.getImgUrl(). A null result shows the
			// placeholder background until the callback runs.
			Bitmap b = imageLoader.load(imageUrl, imageQuality
					+ StringUtil.extractFileNameFromUrl(item.getImgUrl()),
					new ImageLoadCallback(holder.image));
				if (b == null) {
					holder.image.setImageResource(R.drawable.kg_grid_item_bg);
				} else {
					holder.image.setImageBitmap(b);
				}
				// Subscribe types 1 to 7 each pick a mark icon; for example, type 5 shows the
				// radio mark. Any other value, including the default 0, clears the mark so a
				// recycled cell shows no old icon.
				switch (item.getSubscribeType()) {
				case 1:
					holder.markIcon.setImageResource(R.drawable.new_song_publish_mark_icon);
					break;
				case 2:
					holder.markIcon.setImageResource(R.drawable.selected_topics_mark_icon);
					break;
				case 3:
					holder.markIcon.setImageResource(R.drawable.top_mv_mark_icon);
					break;
				case 4:
					holder.markIcon.setImageResource(R.drawable.guess_favourite_mark_icon);
					break;
				case 5:
					holder.markIcon.setImageResource(R.drawable.radio_mark_icon);
					break;
				case 6:
					holder.markIcon.setImageResource(R.drawable.song_list_mark_icon);
					break;
				case 7:
					holder.markIcon.setImageResource(R.drawable.ranking_list_mark_icon);
					break;
				default:
					holder.markIcon.setImageBitmap(null);
					break;
				}
			holder.titleText.setText(item.getTitle());
			// A new listener on each bind captures this position, so a recycled button is
			// retargeted at the item it now shows.
			holder.playButton.setOnClickListener(new DiscoveryPlayClickListener(this, position));
		}
		return convertView;
	}
	
	public void cancelImageLoads() {
		imageLoader.clearCache();
	}
	
	@Override
	public void onSongsLoaded(KGSong[] tracks) {
		// Null or empty results are ignored; otherwise the whole array is handed to the service
		// starting at index 0.
		if (tracks != null && tracks.length > 0) {
			ServiceUtil.playAllRepeat(fragment.getBaseActivity(), tracks, 0, -3L);
		}
	}

	@Override
	public void onSongsLoadedRange(KGSong[] tracks, int from, int end) {
		// Tracks play only when from and end resolve to a radio channel, and otherwise they are
		// dropped. The channel is set on the service first, then playback starts with from passed
		// along.
		Channel channel = RadioListFragment.findChannel(from, end);
		if (channel != null) {
			ServiceUtil.setChannel(channel);
			ServiceUtil.playAllWithType(fragment.getBaseActivity(), tracks, 0, from,
					-4L);
		}
	}

	@Override
	public void onListLoaded(ArrayList favList) {
		fragment.addToPlaylist(favList);
	}

	public void stopPlayer() {
		// Unregisters the requester's meta receiver.
		playHelper.unregisterMetaReceiver();
	}
}

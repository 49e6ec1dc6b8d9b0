/*
 * Binds each PcMusic item to a transfer row that shows its name, extension, size in megabytes, a
 * status icon and a progress bar. When getView is given a recycled row, it reads that row's cached
 * ViewHolder from the tag and skips looking up the child views again. A new row is inflated and
 * tagged only once.
 */
package com.zaltatro.android.mediatransfer.pctransfer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.common.adapter.BaseListAdapter;
import com.zaltatro.android.mediatransfer.pctransfer.socket.protocol.entity.PcMusic;
import com.zaltatro.tv.android.R;

import java.text.DecimalFormat;

/**
 * 传歌列表
 *
 */
public class SongListAdapter extends BaseListAdapter {
	private Context context;
	private DecimalFormat sizeFormat;

	public SongListAdapter(Context ctx) {
		this.context = ctx;
		// The "#.00" pattern keeps two decimals and drops a zero integer part, so 0.5 MB prints as
		// ".50".
		this.sizeFormat = new DecimalFormat("#.00");//单位 M
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.transfer_song_list_item, null);

			holder = new ViewHolder(this);
			holder.filenameView = (TextView) view.findViewById(R.id.transfer_song_filename);
			holder.formatView = (TextView) view.findViewById(R.id.transfer_song_format);
			holder.sizeView = (TextView) view.findViewById(R.id.transfer_song_size);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.transfer_song_progress);
			holder.statusView = (ImageView) view.findViewById(R.id.transfer_song_status);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		PcMusic music = (PcMusic) getItem(position);
		holder.filenameView.setText(music.name);
		holder.formatView.setText(music.extension);
		// Bytes are divided by 1024*1024 as a double, so 5,242,880 bytes shows as "5.00M".
		holder.sizeView.setText(sizeFormat.format(music.fileSize / (1024d * 1024)) + "M");
		// Status 0 shows the in-progress icon with a percentage, and 1 or 2 show their icons at
		// 100. Any other value leaves the icon and progress that a recycled row already showed.
		if (music.status == 0) {
			holder.statusView.setImageResource(R.drawable.transfer_song_ing);
			// Multiplying by 100L does the math in long, so 2,621,440 of 5,242,880 bytes gives 50.
			holder.progressBar.setProgress((int) (music.transferredSize * 100L / music.fileSize));
		} else if (music.status == 1) {
			holder.statusView.setImageResource(R.drawable.transfer_song_success);
			holder.progressBar.setProgress(100);
		} else if (music.status == 2) {
			holder.statusView.setImageResource(R.drawable.transfer_song_fail);
			holder.progressBar.setProgress(100);
		}
		return view;
	}
}

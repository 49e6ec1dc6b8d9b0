/*
 * Shows details of one song and, for local songs, lets it be renamed. Callers must set the song,
 * and optionally trial mode and dialog type, before the dialog is shown, because onCreate runs
 * bindViews and then fillSongInfo, which read them. A song whose getType() is not 0 is treated as
 * a network song: its size comes from its own fields, the rename controls are hidden, and its
 * quality comes from a local copy or the network type. A type-0 song is reloaded from
 * LocalSongStore and its size is read from the file. The rename button saves the new name to the
 * store and broadcasts the change.
 */
package com.zaltatro.android.app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.SongQuality;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.common.utils.NumberUtil;
import com.zaltatro.framework.common.utils.SongTitleParser;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.common.utils.TimeUtil;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.database.LocalSongStore;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.tv.android.R;

import java.io.File;

public class SongInfoDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * For local songs, fillSongInfo replaces this with the copy from LocalSongStore, so a later
	 * rename acts on that copy.
	 */
	KGSong song = null;// 歌曲对象
	private TextView titleView = null;// 歌曲名称
	private TextView formatView = null;// 格式
	private TextView sizeView = null;// 大小
	private TextView durationView = null;// 时长
	private TextView albumView = null;// 保存路径
	private TextView bitrateView = null;// 品质
	private TextView bitrateTipsView = null;// 品质提示

	private TextView artistNameView = null;// 歌手名称
	private TextView albumNameView = null;// 专辑名称
	private View albumLayout = null;// 专辑行
	private View artistLayout = null;// 歌手名称行

	private Button changeButton = null;// 重命名按钮

	private EditText nameEditText = null;
	private Context context;

	private LinearLayout savePathLayout = null;

	/**
	 * Passed unchanged to CommonConfirmDialog by onConfirmClick.
	 */
	private int dialogType = -1;

	/**
	 * In trial mode a network song uses the trial size rules and skips the network-based quality
	 * guess.
	 */
	private boolean trialMode = false;

	/**
	 * Also used by SingerLinkClickListener for its source tag and to start the singer screen.
	 */
	DelegateFragment fragment = null;

	/**
	 * The fragment's base activity serves as the context for broadcasts, the title parser and
	 * duration formatting.
	 */
	public SongInfoDialog(DelegateFragment fragment) {
		super(fragment.getBaseActivity());
		context = fragment.getBaseActivity();
		this.fragment = fragment;
	}

	public void setTrialMode(boolean isTrialMode) {
		this.trialMode = isTrialMode;
	}

	public void setDialogType(int type) {
		this.dialogType = type;
	}

	public void setSong(KGSong song) {
		this.song = song;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_show_song_info_activity);
		setTitle(R.string.dialog_show_song_info_title);
		setPositiveButtonVisible(true);
		// the positive button renames (onConfirmClick; hidden for net songs), the other one closes
		setPositiveButtonText("修改");
		setNegativeButtonText("关闭");
		// Views must be bound first, because fillSongInfo writes into them.
		bindViews();
		fillSongInfo();
	}

	/**
	 * 绑定界面控件
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.song_info_textview2);
		formatView = (TextView) findViewById(R.id.song_info_format);
		sizeView = (TextView) findViewById(R.id.song_info_textview6);
		durationView = (TextView) findViewById(R.id.song_info_textview8);
		albumView = (TextView) findViewById(R.id.song_info_textview10);
		bitrateView = (TextView) findViewById(R.id.song_info_bitrate);
		bitrateTipsView = (TextView) findViewById(R.id.song_info_bitrate_tips);

		savePathLayout = (LinearLayout) findViewById(R.id.song_info_save_path_layout);

		changeButton = (Button) findViewById(R.id.song_info_change_button_ok);
		changeButton.setOnClickListener(this);
		nameEditText = (EditText) findViewById(R.id.dialog_show_song_edittext);

		albumLayout = findViewById(R.id.dialog_show_song_info_layout_album);
		albumNameView = (TextView) findViewById(R.id.song_info_album_name);

		artistLayout = findViewById(R.id.song_info_layout_artist_name);
		artistNameView = (TextView) findViewById(R.id.song_info_textview_artist_name);

	}

	/**
	 * 填充内容
	 */
	private void fillSongInfo() {
		// A network song hides the save path, the rename button and the positive button, so it
		// can't be renamed.
		if (song != null && song.getType() != 0) {

			savePathLayout.setVisibility(View.GONE);
			bitrateTipsView.setText(R.string.dialog_show_song_info_bitrate_tips_net);
			setPositiveButtonVisible(false);
			changeButton.setVisibility(View.GONE);
			// Size source depends on the format string. m4a uses getM4aSize and mp3 uses
			// getSize. For other formats, trial mode uses getSize320 only when it is non-zero
			// and otherwise falls back to getSize. Non-trial mode uses getSize320 even when
			// it is 0.
			if (trialMode) {
				if ("m4a".equalsIgnoreCase(song.getExtName())) {
					sizeView.setText(NumberUtil.formatSizeMB(song.getM4aSize()));
				} else if ("mp3".equalsIgnoreCase(song.getExtName())) {
					sizeView.setText(NumberUtil.formatSizeMB(song.getSize()));
				} else if (song.getSize320() != 0) {
					sizeView.setText(NumberUtil.formatSizeMB(song.getSize320()));
				} else {
					sizeView.setText(NumberUtil.formatSizeMB(song.getSize()));
				}
			} else {
				if ("m4a".equalsIgnoreCase(song.getExtName())) {
					sizeView.setText(NumberUtil.formatSizeMB(song.getM4aSize()));
				} else if ("mp3".equalsIgnoreCase(song.getExtName())) {
					sizeView.setText(NumberUtil.formatSizeMB(song.getSize()));
				} else {
					sizeView.setText(NumberUtil.formatSizeMB(song.getSize320()));
				}
			}
			TextView text = (TextView) findViewById(R.id.song_info_format_label);
			// For network songs, the format label is relabelled as the trial-listen format.
			text.setText("试听格式:");
		} else {
			bitrateTipsView.setText(R.string.dialog_show_song_info_bitrate_tips_local);
			// Looks the song up again by id. If it is not found, song becomes null and all of the
			// display code below is skipped.
			song = LocalSongStore.findSongById(song.getId(), "未知来源");
			if (song != null) {
				// If this song is the one playing, the playback title replaces the stored display
				// name.
				if (ServiceUtil.isCurrentSong(song))
					song.setDisplayName(ServiceUtil.getCurrentSongTitle());
				String FileName = song.getFilePath();

				long size = 0;
				File file = new File(FileName);
				// The size stays 0 if the path is missing or is a directory. The int cast keeps
				// only the low 32 bits, so lengths over 2147483647 bytes wrap around.
				if (file.exists() && file.isFile()) {
					size = file.length();
				}
				sizeView.setText(NumberUtil.formatSizeMB((int) size));
			}
		}

		if (song != null) {
			if (TextUtils.isEmpty(song.getAlbumName())) {
				// 没有专辑
				albumLayout.setVisibility(View.GONE);
			}

			else {
				albumNameView.setText(Html.fromHtml("<u>" + song.getAlbumName() + "</u>"));
				albumNameView.setTextColor(SkinManager.getThemeColor(getContext()));
			}

			// If the artist is empty or equals the unknown-artist string, the artist row is hidden
			// and the title shows the display name. Otherwise the title shows the track name and
			// the underlined artist opens the singer screen.
			if (TextUtils.isEmpty(song.getArtistName())
					|| this.getContext().getString(R.string.unknown_artist_name).equals(song.getArtistName())) {
				artistLayout.setVisibility(View.GONE);
				titleView.setText(song.getDisplayName());
			} else {
				artistNameView.setText(Html.fromHtml("<u>" + song.getArtistName() + "</u>"));
				artistNameView.setOnClickListener(new SingerLinkClickListener(this));
				artistNameView.setTextColor(SkinManager.getThemeColor(getContext()));
				titleView.setText(song.getTrackName());
			}
			formatView.setText(song.getExtName());
			// The duration is divided by 1000 using integer division before formatting, so 215999
			// becomes 215.
			durationView.setText(TimeUtil.formatDuration(this.context, song.getDuration() / 1000L));
			// This overwrites the song's parent path with the directory part of getFilePath, and that
			// value is shown as the save path.
			song.setParentPath(StringUtil.getDirectory(song.getFilePath()));
			albumView.setText(song.getParentPath());

			// A network song outside trial mode first looks for a local copy with the same hash
			// and extension, then for an m4a copy.
			if (song.getType() != 0 && !trialMode) {// 网络歌曲
				String hash = song.getHashValue();
				KGSong localSong = LocalSongStore.findSongByHashAndExt(hash, song.getExtName());
				if (localSong == null) {
					localSong = LocalSongStore.findSongByHashAndExt(hash, "m4a");
				}
				String curNetwork = CommonUtils.getNetworkType(context);
				if (localSong != null) {// 本地有库存 根据库存判断
					int quality = CommonUtils.getQualityValue(localSong.getBitrate(), localSong.getExtName());
					int playCount = localSong.getPlayCount();
					String remark = localSong.getFilePath();
					// Only a copy with play count 2 whose file exists decides quality and format.
					// In every other case the current network type is used.
					if (playCount == 2 && FileUtils.fileExists(remark)) {
						bitrateView.setText(StringUtil.getQualityName(quality));
						formatView.setText(localSong.getExtName());
					}
					// 其他情况使用当前网络状态
					else if (curNetwork == "wifi") {
						bitrateView.setText(StringUtil
								.getQualityName(SongQuality.QUALITY_HIGH.getValue()));
						formatView.setText("mp3");
					} else if (curNetwork == "unknown") {
						bitrateView.setText(StringUtil
								.getQualityName(SongQuality.QUALITY_LOW.getValue()));
						formatView.setText("m4a");
					} else if (curNetwork == "2G" || curNetwork == "3G") {
						bitrateView.setText(StringUtil
								.getQualityName(SongQuality.QUALITY_LOW.getValue()));
						formatView.setText("m4a");
					}
				} else {// 本地无库存 使用当前网络状态
					if (curNetwork == "wifi") {
						bitrateView.setText(StringUtil
								.getQualityName(SongQuality.QUALITY_HIGH.getValue()));
						formatView.setText("mp3");
					} else if (curNetwork == "unknown") {
						bitrateView.setText(StringUtil
								.getQualityName(SongQuality.QUALITY_LOW.getValue()));
						formatView.setText("m4a");
					} else if (curNetwork == "2G" || curNetwork == "3G") {
						bitrateView.setText(StringUtil
								.getQualityName(SongQuality.QUALITY_LOW.getValue()));
						formatView.setText("m4a");
					}
				}
			} else {
				// For local songs and for trial mode, quality is derived from the song's own
				// bitrate and extension.
				bitrateView.setText(StringUtil.getQualityName(CommonUtils.getQualityValue(
						song.getBitrate(), song.getExtName())));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.song_info_change_button_ok:
			String newName = nameEditText.getText().toString().trim();
			renameSong(song, newName);
			break;
		}
	}

	/**
	 * Derives the track title from the text between the first '-' and the extension. For example,
	 * "Singer - Song" with mp3 becomes "Singer - Song.mp3", where start is 7 and end is 13, giving
	 * "Song". With no '-', or a '-' at index 0, the title keeps the extension, for example
	 * "Song.mp3".
	 */
	private void renameSong(KGSong song, String newName) {
		if (newName == null || newName.length() == 0) {
			showToast("文件名称不能为空");
			return;
		}
		if (song != null) {
			String title = new StringBuilder(newName).append(".").append(song.getExtName()).toString();
			int start = title.indexOf("-");
			int end = title.lastIndexOf(".");
			if (start > 0 && end > start) {
				title = title.substring(start + 1, end).trim();
			}

			// The artist is parsed from the name the user typed, not from the derived title.
			String singer = SongTitleParser.getInstance(this.context).getSingerName(newName);
			song.setDisplayName(newName);
			song.setTrackName(title);
			song.setArtistName(singer);
			// Only after a successful store update does the code refresh the view, rename the song
			// in the play queue and send the rename broadcast with its id and display name,
			// followed by the scan-finished broadcast.
			if (LocalSongStore.updateSongInfo(song)) {
				nameEditText.setVisibility(View.INVISIBLE);
				titleView.setText(song.getDisplayName());
				titleView.setVisibility(View.VISIBLE);
				albumView.setText(song.getParentPath());
				ServiceUtil.setQueueSongName(song.getId(), song.getDisplayName());
				context.sendBroadcast(new Intent("com.zaltatro.android.song.change.name.success").putExtra("_id",
						song.getId()).putExtra("display_name", song.getDisplayName()));
				context.sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
			} else {
				showToast("文件重命名失败！");
			}
			// The rename button is hidden after any attempt on a non-null song, whether it
			// succeeded or failed.
			changeButton.setVisibility(View.GONE);
		}else{
			showToast("文件重命名失败！");
		}
	}

	@Override
	protected void onConfirmClick(View v) {
		// The positive button doesn't rename directly. It opens CommonConfirmDialog with this song
		// and the stored dialog type.
		new CommonConfirmDialog(getContext(), 1, dialogType, song).show();
	}

}

/*
 * Shows one playlist's editable details (cover, name, description and tags) and sends each tap to
 * the matching editor. The playlist is looked up through PlaylistDao using the "playlistId"
 * argument. Name and description taps open PlayListEditInputFragment with the current text, a
 * title and a type code, and the tag area opens PlaylistTagsEditFragment with the current tag
 * list; each editor is handed the playlist object. dispatchResume re-reads name, description and
 * tags from the playlist field, so changes made to that object show up when this page returns. A
 * new cover is picked or captured, cropped in onActivityResult, saved as a JPEG at picturePath,
 * and then reported to handler.
 */
package com.zaltatro.android.musiczone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.SongInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.KGTagListView;
import com.zaltatro.android.skin.dialog.OnOptionClickListener;
import com.zaltatro.android.skin.dialog.SkinPhotoDialog;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.PhotoCropUtils;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.database.PlaylistDao;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class MyCloudPlayListEditFragment extends DelegateFragment implements View.OnClickListener {


	private View infoContainer,tagsContainer;
	private TextView  nameText;
	private Button descText;
	private SkinPhotoDialog infoDialog;
	private int playlistId;
	private Menu menu;
	private KGTagListView tagListView;
	/**
	 * Tag strings parsed from the playlist's comma-separated tag field, with empty entries
	 * dropped; rebuilt on every resume and passed to the tag editor under "tags".
	 */
	private ArrayList tags=new ArrayList();
	String picturePath;
	Bitmap coverBitmap;

	/**
	 * Type codes sent as "type" to PlayListEditInputFragment, which switches to description mode
	 * only for 2 (typeDesc); onClick sends typeName for the name.
	 */
	private final int typeNone=0;
	private final int typeName=0;
	private final int typeTags=1;
	private final int typeDesc=2;
	
	/**
	 * Receives message 0 once a cropped cover has been written to picturePath.
	 */
	public Handler handler=new PlayListEditHandler(this);
	
	SongInfo playlist;
	
	ImageView coverImage;
	
	CoverUploadHandler loadTask;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.mycloudlist_edit_main, container, false );
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupTitleBar();
		loadPlaylistInfo();
	}
	
	/**
	 * Uses findView and getTitleDelegate, so it runs from onActivityCreated after the view exists
	 * and after setupTitleBar has built the title delegate.
	 */
	public void loadPlaylistInfo() {
		loadTask=new CoverUploadHandler(this,this.getHandlerLooper());
		
		playlistId=getArguments().getInt("playlistId");
		playlist=PlaylistDao.findById((long) playlistId);
		
		// An unknown id gets a blank SongInfo with empty name, author and URL template, so the
		// setText calls below show empty text; the error is only logged.
		if (playlist==null) {
			
			playlist = new SongInfo();
			playlist.setSongName("");
			playlist.setAuthor("");
			playlist.setUrlTemplate("");
			
			
			LogUtil.logError("列表ID传入有误--查询不到对应的列表故意抛出异常测试");
		}
		
		infoContainer=findView(R.id.playlist_info_module_container);
		coverImage=(ImageView) findView(R.id.playlist_pix_imageview);
		nameText=(TextView) findView(R.id.playlist_name_text);
		View nameTextLayout=findView(R.id.playlist_name_text_layout);
		
		tagListView=(KGTagListView) findView(R.id.list_tags_ListView);
		
		descText=(Button) findView(R.id.playlist_desc_textview);
		
		tagsContainer=findView(R.id.playlist_tags_module_container);
		
		
		infoContainer.setOnClickListener(this);
		nameText.setText(playlist.getSongName());
		descText.setText(playlist.getAuthor());
		descText.setOnClickListener(this);
		nameTextLayout.setOnClickListener(this);
		tagsContainer.setOnClickListener(this);
		
		menu=CommonUtils.createMenu(getBaseActivity());
		infoDialog=new SkinPhotoDialog(getBaseActivity());
		infoDialog.setListener(listener);
		
		
		// A height of 1 makes buildImageUrl(-1) get decoded directly as a file path; any other
		// value maps the size-76 URL to a file path through StringUtil.buildCoverPath. In both
		// branches a null path or failed decode leaves the image view unchanged.
		if (playlist.getHeight()==1) {
			if (!TextUtils.isEmpty(playlist.buildImageUrl(-1))) {
				coverBitmap=BitmapUtils.decodeFile(playlist.buildImageUrl(-1));
				if (coverBitmap!=null) {
					coverImage.setImageBitmap(coverBitmap);
				}
			}
		}else{
			if (!TextUtils.isEmpty(playlist.buildImageUrl(76))) {
				String cloud_path_cover=StringUtil.buildCoverPath(playlist.buildImageUrl(76), 76);
				if (cloud_path_cover!=null) {
					coverBitmap=BitmapUtils.decodeFile(cloud_path_cover);
					if (coverBitmap!=null) {
						coverImage.setImageBitmap(coverBitmap);
					}
				}
			}
		}

		
		// Relies on the title delegate that setupTitleBar created.
		getTitleDelegate().setMenuVisible(false);
		
		// For example, a tag field "pop,,rock" splits into "pop", "" and "rock", and only "pop"
		// and "rock" are kept.
		String[] tag_list=playlist.getTag().split(",");
		
		for (int i=0;i<tag_list.length;i++) {
			if (!TextUtils.isEmpty(tag_list[i])) {
				tags.add(tag_list[i]);
			}
		}
		
		refreshTagViews();
		
	}
	
	/**
	 * Clears the widget before re-adding, so calling this repeatedly never doubles the tags; tags
	 * appear in list order.
	 */
	private void refreshTagViews() {
		tagListView.clearTags();
		for (int i=0;i<tags.size();i++) {
			tagListView.addTag((String )tags.get(i));
		}
		tagListView.updateView();
	}
	
	/**
	 * onActivityCreated calls this before loadPlaylistInfo, which also uses getTitleDelegate.
	 */
	public void setupTitleBar() {
		
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setTitle((CharSequence)"编辑歌单详情");
		
	}

	private OnOptionClickListener listener=new CoverPickCallback(this);


	@Override
	public void onClick(View v) {
		// The name and description editors get the text now shown, not the stored value, so they
		// open with what the user sees.
		switch (v.getId()) {
		case R.id.playlist_info_module_container:
			infoDialog.show();
			break;
		case R.id.playlist_name_text_layout:
			Bundle b=new Bundle();
			// The key "intputvalue" must match the key PlayListEditInputFragment reads.
			b.putString("intputvalue", nameText.getText().toString());
			b.putString("title", "名称");
			b.putInt("type", typeName);
			b.putSerializable("playlist", playlist);
			startFragment(PlayListEditInputFragment.class, b);
			break;
		case R.id.playlist_desc_textview:
			Bundle b2=new Bundle();
			b2.putString("intputvalue", descText.getText().toString());
			b2.putString("title", "描述");
			b2.putInt("type", typeDesc);
			b2.putSerializable("playlist", playlist);
			startFragment(PlayListEditInputFragment.class, b2);
			break;
		case R.id.playlist_tags_module_container:
			Bundle bundle=new Bundle();
			bundle.putSerializable("playlist", playlist);
			// Passes the live tags list, which holds only the non-empty entries of the current tag
			// field.
			bundle.putStringArrayList("tags", tags);
			startFragment(PlaylistTagsEditFragment.class, bundle);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Frees the decoded cover when the view goes; coverBitmap is only assigned in
	 * loadPlaylistInfo.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (coverBitmap!=null) {
			coverBitmap.recycle();
		}

	}
	
	/**
	 * Runs when returning from an editor, so name, description and tags are re-read from the
	 * playlist object that was passed to those editors.
	 */
	@Override
	public void dispatchResume() {
		super.dispatchResume();
		nameText.setText(playlist.getSongName());
		descText.setText(playlist.getAuthor());
		// Without this clear, each resume would append the parsed tags again and duplicate them.
		tags.clear();
		String[] tag_list=playlist.getTag().split(",");
		
		for (int i=0;i<tag_list.length;i++) {
			if (!TextUtils.isEmpty(tag_list[i])) {
				tags.add(tag_list[i]);
			}
		}
		refreshTagViews();
	}

	public boolean hasPlayingBar() {
		return false;
	}

	// 11: picture picked from the album, 12: picture taken by the camera, 13: cropped picture
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 equals Activity.RESULT_OK, so cancelled or failed results are ignored.
		if (resultCode == -1) {
			
			switch (requestCode) {
			// An album pick is forwarded to the crop activity under request 13 with the picked
			// URI.
			case 11:
				if (data != null) {
					Intent intents = PhotoCropUtils.getCropIntent(getBaseActivity());
					intents.setData(data.getData());
					startActivityForResult(intents, 13);
				}
				break;
			case 12:
				// Crops only if the camera actually wrote the file; the capturing flag is reset
				// only in that case.
				if (FileUtils.fileExists(PhotoCropUtils.cameraPhotoPath)) {
					Intent intents = PhotoCropUtils.getCropIntent(getBaseActivity());
					intents.setData(Uri.fromFile(new File(PhotoCropUtils.cameraPhotoPath)));
					startActivityForResult(intents, 13);
					PhotoCropUtils.isCameraCapturing = false;
				}
				break;
			case 13:
				if (data != null) {
					Bitmap bitmap = null;
					String dataStr = data.getAction();
					// The crop result comes in one of two forms. When the action is "inline-data",
					// the bitmap is in the extras under "data". Otherwise the action string (with
					// no action, the intent data) is taken as a URI and loaded via MediaStore. Load
					// failures are only logged and leave bitmap null.
					if (!TextUtils.isEmpty(dataStr) && "inline-data".equals(dataStr)) {
						Bundle extras = data.getExtras();
						bitmap = (Bitmap)extras.get("data");
					} else {
						Uri u = TextUtils.isEmpty(dataStr) ? data.getData() : Uri.parse(dataStr);
						try {
							bitmap = MediaStore.Images.Media.getBitmap(
									getBaseActivity().getContentResolver(),
									u
									);
						} catch (FileNotFoundException e) {
							LogUtil.logDebug(e.getMessage());
						} catch (IOException e) {
							LogUtil.logDebug(e.getMessage());
						}
					}
					
					// A successful crop is saved as a JPEG at a new timestamp-based path; handler
					// is signalled only after the save call.
					if (bitmap != null) {
						picturePath = StringUtil.buildTimestampImagePath();
						BitmapUtils.saveBitmap(bitmap, picturePath, Bitmap.CompressFormat.JPEG);
						handler.sendEmptyMessage(0);
					}
				}
				break;
			default:
				break;
			}
		}

	}	

}

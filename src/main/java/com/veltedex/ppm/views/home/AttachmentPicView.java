/*
 * Shows a list of LocalMedia items in a three-column grid through GridImageAdapter. A tapped item
 * is previewed with PictureSelector according to its type, and tapping the adapter's add tile
 * opens SelectPicDialog. The selectList field is handed to both the adapter and the dialog. update
 * swaps in a new list and re-attaches the adapter so the grid redraws.
 */
package com.veltedex.ppm.views.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.adapter.shared.GridImageAdapter;
import com.veltedex.ppm.dialog.shared.SelectPicDialog;
import com.veltedex.ppm.utils.shared.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AttachmentPicView extends FrameLayout{
	private BaseActivity mContext;
	private List<LocalMedia> selectList = new ArrayList<>();
	private RecyclerView recyclerView;
	private GridImageAdapter adapter;
	/**
	 * Picture limit, passed to both the adapter and SelectPicDialog so the grid and the picker
	 * agree on it.
	 */
	int maxSelectNum=9;
	int selectMode=2;
	boolean canEdit = false;
	
	/**
	 * The context must be a BaseActivity, and initList is stored as the selection list by
	 * reference.
	 */
	public AttachmentPicView(Context context,List<LocalMedia> initList) {
		super(context);
		this.mContext = (BaseActivity)context;
		this.selectList = initList;
		init();
	}

	private void init() {
		View inflate = View.inflate(mContext, R.layout.attachments_pic_view, null);
		addView(inflate);
		recyclerView = inflate.findViewById(R.id.recyclerView);
		FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
		// onAddPicClickListener is set by a field initializer, which runs before the constructor
		// body, so it is already non-null when init passes it here.
		adapter = new GridImageAdapter(mContext, onAddPicClickListener);
		adapter.setList(selectList);
		adapter.setSelectMax(maxSelectNum);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				// position indexes selectList directly; the size check keeps a click from reading
				// an empty list.
				if (selectList.size() > 0) {
					LocalMedia media = selectList.get(position);
					switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
					case PictureConfig.TYPE_IMAGE:
						// 预览图片
						PictureSelector.create(mContext).themeStyle(R.style.picture_select_style).openExternalPreview(position, selectList);
						
						break;
					case PictureConfig.TYPE_VIDEO:
						// 预览视频
						PictureSelector.create(mContext).externalPictureVideo(media.getPath());
						break;
					case PictureConfig.TYPE_AUDIO:
						// 预览音频
						PictureSelector.create(mContext).externalPictureAudio(media.getPath());
						break;
					}
				}
			}
		});	
		mContext.clearCache();
	}
	
	public void update(List<LocalMedia> list) {
		this.selectList = list;
		adapter.setList(list);
		// Setting the adapter again makes the RecyclerView rebind every item from the new list.
		recyclerView.setAdapter(adapter);
	}
	
	private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
		@Override
		public void onAddPicClick() {
			// The dialog receives the current selectList, so it works on the same list the grid
			// shows.
			SelectPicDialog selectPicDialog = new SelectPicDialog(mContext, selectList, maxSelectNum, selectMode, canEdit);
			selectPicDialog.show();
		}
	};
}

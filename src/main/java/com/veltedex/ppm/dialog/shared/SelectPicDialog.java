/*
 * Shows a bottom dialog with pick-from-gallery, take-photo and cancel buttons. Pick and take each
 * hand off to a listener from the first constructor when one is set; otherwise they open
 * PictureSelector on the gallery or camera with the options held in the fields, and the result
 * goes to the host activity's onActivityResult under request code 188. Both buttons dismiss the
 * dialog afterwards. The second constructor sets the options and host activity and leaves both
 * listeners null, so it always takes the PictureSelector path.
 */
package com.veltedex.ppm.dialog.shared;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectPicDialog extends Dialog {
    @BindView(R.id.linear)
    LinearLayout linearLayout;
    @BindView(R.id.relative)
    RelativeLayout relativeLayout;
    @BindView(R.id.btn_pick_photo)
    Button btn_pick_photo;
    @BindView(R.id.btn_take_photo)
    Button btn_take_photo;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    /**
     * Host passed to PictureSelector.create; only the second constructor sets it.
     */
    private BaseActivity mContext;
    private View mContentView;
    private OnTakePhotoListener takePhotoListener;

    private OnPickPhotoListener onPickPhotoListener;


    /**
     * Both the gallery and the camera are opened with this mode.
     */
    private int chooseMode = PictureMimeType.ofImage();// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
    private int themeId = R.style.picture_select_style;
    private int maxSelectNum = 9;
    private int selectionMode = 2;// 多选 or 单选
    private boolean enableCrop = false;  //是否裁剪
    private boolean enableCompress = true; // 是否压缩
    /**
     * Passed to selectionMedia so the selector opens with these items already chosen; the second
     * constructor stores the caller's list itself.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    /**
     * A null listener makes its button fall back to PictureSelector.
     */
    public SelectPicDialog(@NonNull Context context,
                           OnTakePhotoListener onTakePhotoListener,
                           OnPickPhotoListener onPickPhotoListener) {
        super(context, R.style.DialogStyleBottom);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        this.takePhotoListener = onTakePhotoListener;
        this.onPickPhotoListener = onPickPhotoListener;
        initView();
        initListener();
    }

    /**
     * Overrides the maximum count, selection mode and crop flag; the listeners stay null.
     */
    public SelectPicDialog(@NonNull Context context,
                           List<LocalMedia> selectList,
                           int maxSelectNum,
                           int selectionMode,
                           boolean enableCrop) {
        super(context, R.style.DialogStyleBottom);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        mContext = (BaseActivity) context;
        this.selectList = selectList;
        this.maxSelectNum = maxSelectNum;
        this.selectionMode = selectionMode;
        this.enableCrop = enableCrop;
        initView();
        initListener();
    }


    /**
     * Overriding Dialog.cancel makes the back key and any other cancel() call just dismiss,
     * without notifying an OnCancelListener.
     */
    @Override
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    public void initListener() {
        // Runs after initView, because relativeLayout is only bound there; a tap on it dismisses
        // the dialog.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 拍照返回
     */
    public interface OnTakePhotoListener {
        void OnTakePhoto();
    }

    /**
     * 照片返回
     */
    public interface OnPickPhotoListener {
        void OnPickPhoto();
    }

    public void initView() {
        mContentView = View.inflate(getContext(), R.layout.dialog_select_pic, null);
        // Goes through super, binds the views, then stretches the window to full width while its
        // height wraps the content.
        super.setContentView(mContentView);
        ButterKnife.bind(this, mContentView);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);

    }

    @OnClick(R.id.btn_pick_photo)
    public void pickPhoto() {
        // The listener path returns early so the selector is not also opened.
        if (onPickPhotoListener != null) {
            onPickPhotoListener.OnPickPhoto();
            this.dismiss();
            return;
        }
        // At least one and at most maxSelectNum items, four per row; the hosting activity must
        // handle request code 188 in onActivityResult to receive them.
        PictureSelector.create(mContext)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(enableCrop)// 是否裁剪
                .compress(enableCompress)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)
                .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示([显示uCrop缩放，旋转，等效果的界面])
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
        // The selector reports to the activity, not to this dialog, so the dialog can close right
        // away.
        this.dismiss();
    }

    @OnClick(R.id.btn_take_photo)
    public void takePhoto() {
        if (takePhotoListener != null) {
            takePhotoListener.OnTakePhoto();
            this.dismiss();
            return;
        }
        // Uses the same options as the gallery path but opens the camera, without a span count or
        // synOrAsy and with previewEggs turned off.
        PictureSelector.create(mContext)
                .openCamera(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(selectionMode)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(enableCrop)// 是否裁剪
                .compress(enableCompress)// 是否压缩
                .glideOverride(160, 160)
                .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示([显示uCrop缩放，旋转，等效果的界面])
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
        this.dismiss();
    }

}

/*
 * Shows one attachment passed in the intent and either opens the locally saved copy or downloads
 * it first. onCreate derives the save path from the attachment and wires the back button. It then
 * asks for storage permission; once granted, an existing non-empty file is opened and anything
 * else starts the download. The download builds a GET URL from query parameters, and a background
 * task writes the body to a ".part" file, renaming it to the target and opening it once progress
 * reaches the total. isDownloading is shared between the progress callback, openFile and the back
 * button, which uses it to decide whether to delete the target.
 */
package com.veltedex.ppm.activities.more.etkm;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallBackDownload;
import com.veltedex.ppm.api.biz.GlobalAPI;
import com.veltedex.ppm.model.shared.Accessory;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.FileUtils;
import com.veltedex.ppm.utils.shared.IntentUtils;
import com.veltedex.ppm.utils.shared.MyUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附件详情界面
 */
public class AttachmentDetailActivity extends BaseActivity {

    /**
     * Target file at filePath, created in initView, so every later method relies on initView
     * having run first.
     */
    private File file;
    private String filePath;
    private Accessory mAccessory;
    private LinearLayout loadingView, infoView;
    private TextView progressValue;
    private ProgressBar progressBar;
    private TextView openAttachementInfo;

    /**
     * 是否在下载中：返回时用于删除未下载完成的文件，打开文件时重置为false
     */
    private boolean isDownloading;

    /**
     * 打开附件，文件不存在时先下载
     */
    private void downLoadOrOpenAttachment() {
        setSuccess();
        // Shows the progress area and hides the message area; clearing the click listener leaves
        // the message view inert while loading.
        loadingView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.GONE);
        infoView.setOnClickListener(null);

        AndPermission.with(this).runtime().permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 文件存在且下载已完成
                        if (file.exists() && file.length() > 0) {
                            openFile(file);
                        } else {    // 下载文件
                            downloadFile();
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                // A plain denial does nothing further and leaves the loading view showing; only a
                // permanent denial leads to showSettingDialog.
                if (AndPermission.hasAlwaysDeniedPermission(AttachmentDetailActivity.this, permissions)) {
                    showSettingDialog(AttachmentDetailActivity.this, permissions);
                }
            }
        }).start();
    }

    /**
     * 下载附件
     */
    private void downloadFile() {

        // Starts from the shared query map for the "download" action and adds the document id and
        // type; docType falls back to 0 when the intent has no such extra.
        Map<String, String> params = Constant.queryMap(context, "download");

        params.put("documentID", "" + mAccessory.getId());
        params.put("docType", String.valueOf(getIntent().getIntExtra("docType", 0)));

        String url = URL_PATH + "?";

        String paramStr = "";

        // Joins every entry as key=value& in the map's iteration order, e.g. documentID=7 and
        // docType=3 give "documentID=7&docType=3&".
        for (Map.Entry<String, String> item : params.entrySet()) {
            paramStr += item.getKey().toString() + "=" + item.getValue().toString() + "&";
        }

        // The substring drops the trailing '&'; the map is never empty here because two keys were
        // just put, so the string is never shorter than one character.
        GlobalAPI.download(url + paramStr.substring(0, paramStr.length() - 1), new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                throwable.printStackTrace();
                ToastShow.MidToast(R.string.file_not_found);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response of unknown length reports -1 and goes on to the write; only a missing
                // body or an explicit zero length is shown as not found.
                if (response.body() == null || response.body().contentLength() == 0) {
                    infoView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    openAttachementInfo.setText(R.string.file_not_found);
                } else {
                    // 写文件
                    new downAsyncTask().execute(response);
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mAccessory = (Accessory) getIntent().getSerializableExtra("attachment");
        // Prefixing the id keeps attachments with the same name apart, and only the last path
        // segment of the name is used, e.g. id 12 with name "docs/report.pdf" gives
        // "12_report.pdf".
        String fileName = mAccessory.getId() + "_" + lastPathSegment(mAccessory.getName());
        filePath = MyUtils.getFileSaveDir(this) + fileName;
        setTitle(mAccessory.getName());
        loadingView = (LinearLayout) findViewById(R.id.ll_loading_view);
        infoView = (LinearLayout) findViewById(R.id.ll_can_not_open_view);
        progressValue = findViewById(R.id.tv_attachment_download_progress_value);
        progressBar = findViewById(R.id.tv_attachment_download_progressbar);
        openAttachementInfo = findViewById(R.id.tv_open_attachment_info);
        file = new File(filePath);
    }

    private static String lastPathSegment(String name) {
        // Null stays null, so a nameless attachment with id 12 gets the file name "12_null".
        return name == null ? null : new File(name).getName();
    }

    private void openFile(File file) {
        // Clearing the flag first keeps the back button from deleting a file that has been
        // completely written.
        isDownloading = false;

        Intent intent = IntentUtils.openFile(this, file.getPath());
        if (intent != null) {
            // startActivity throws when no app can handle the intent; both that and a null intent
            // fall back to the "cannot open" message, and only a successful launch finishes this
            // screen.
            try {
                startActivity(intent);
                finish();
            } catch (Exception e) {
                infoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                openAttachementInfo.setText(R.string.document_can_not_open);
            }
        } else {
            infoView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            openAttachementInfo.setText(R.string.document_can_not_open);
        }

    }

    public void initListener() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the file only while a download is in progress. A partly written download
                // is kept in a separate part file and only renamed to the target once complete.
                if (isDownloading && file.exists()) {
                    file.delete();
                }
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_attachment_detail);
        ButterKnife.bind(this);

        initView();
        initListener();

        downLoadOrOpenAttachment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Subscriber with an empty body: events reach this screen without any effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    /**
     * reload does nothing here; the attachment is fetched only from onCreate.
     */
    @Override
    public void reload() {
    }

    /**
     * Writes the response body off the main thread; doInBackground returns null on success or the
     * not-found text on failure, and onPostExecute shows that text.
     */
    private class downAsyncTask extends AsyncTask<Response<ResponseBody>, String, String> {

        @Override
        protected String doInBackground(Response<ResponseBody>[] responses) {

            // Writing into a separate ".part" file keeps an interrupted download from passing the
            // exists-and-non-empty check that decides whether to open instead of download.
            final File partFile = new File(filePath + ".part");
            boolean written = FileUtils.writeFile2Disk(responses[0], partFile,
                    new HttpCallBackDownload() {
                        @Override
                        public void onLoading(final long progress, final long total) {
                            // Progress is reported on the worker thread, so views and the flag are
                            // updated through runOnUiThread.
                            AttachmentDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setMax((int) total);
                                    progressBar.setProgress((int) progress);
                                    // Percentage with two decimals, e.g. 512 of 2048 bytes gives
                                    // "25.00%".
                                    String pecent = (String.format("%.2f", Double.valueOf(progress * 100d / total)));
                                    pecent += "%";
                                    progressValue.setText(pecent);

                                    /**
                                     * 下载阶段设置标记为true
                                     */
                                    isDownloading = true;

                                    // On the final callback the part file becomes the target and
                                    // is opened, which also clears isDownloading.
                                    if (progress==total){
                                        partFile.renameTo(file);
                                        openFile(file);
                                    }
                                }
                            });

                        }
                    });
            // Without a known length no progress reaches total: the whole file is kept once written.
            if (written && responses[0].body().contentLength() < 0) {
                partFile.renameTo(file);
            }

            // Null means success, so onPostExecute leaves the progress view alone while the opened
            // file takes over.
            return written ? null : getString(R.string.file_not_found);
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // A failed write shows its message in place of the progress.
            if (str != null) {
                infoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                openAttachementInfo.setText(str);
            }
        }
    }
}

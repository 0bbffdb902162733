/*
 * Browses a knowledge base one folder at a time: folders holds the path from the root, the last
 * entry is the folder listed, and documents holds that folder's rows. Opening a folder pushes it,
 * while the parent row, the title's back image and Back pop it, and each change rebuilds the path
 * text and reloads the first page through reload and loadDocuments. documentsRequest turns the
 * shown folder and currentPage into the request, and DocumentsCallback remembers which folder it
 * was sent for so replies for a folder already left are dropped. Load-more appends further pages
 * until pageInfo reports no more.
 */
package com.veltedex.ppm.activities.more.etkm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.model.more.etkm.KMKnowledgeResult;
import com.veltedex.ppm.model.shared.Accessory;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.model.shared.PageInfo;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 知识管理：知识库的文件夹与文档。
 * A folder row opens that folder, the parent-folder row and Back go up one level, and a document
 * opens in AttachmentDetailActivity (docType Constant.APP_WIKI_DOCUMENT) when canView is set.
 * Started from MorePage (menu id 2) with no extras. ETKMProjectDocsActivity lists a project's
 * documents the same way.
 */
public class ETKMKnowledgeActivity extends BaseActivity {

    @BindView(R.id.tv_path)
    TextView tvPath;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.linear_content)
    LinearLayout linear_content;
    @BindView(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * Rows of the folder now shown; the adapter is built over this list instance.
     */
    List<Accessory> documents = new ArrayList<>();
    /**
     * Built in initView over documents; DocumentsCallback changes that list in place and then
     * notifies it.
     */
    BaseQuickAdapter<Accessory, BaseViewHolder> mAdapter;
    /**
     * The folders opened from the root down; the last one is listed, none means the root.
     */
    List<Accessory> folders = new ArrayList<>();

    /**
     * From the latest accepted reply; null before one, which makes load-more finish with no more
     * data.
     */
    PageInfo pageInfo;
    /**
     * Page last asked for by load-more; an accepted reload resets it to Constant.startPage.
     */
    int currentPage = Constant.startPage;

    void initView() {
        setTitle(R.string.km_knowledge);
        // Called before any folder is opened, so the path shows the root name alone.
        showPath();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Accessory, BaseViewHolder>(R.layout.item_km_document, documents) {
            @Override
            protected void convert(BaseViewHolder helper, Accessory item) {
                bindDocument(helper, item);
            }

            protected void bindDocument(BaseViewHolder helper, final Accessory item) {
                // The parent-folder row looks like a folder, with the folder icon and arrow, but
                // gets no item count.
                boolean isFolder = item.isFolder() || item.isParentFolder();
                helper.setImageResource(R.id.image_icon, isFolder ? R.drawable.icon_app_docs : R.drawable.dynamic_document);
                helper.setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.image_arrow, isFolder);
                if (isFolder) {
                    helper.setText(R.id.tv_info, item.isParentFolder() ? "" : getString(R.string.km_folder_count, item.getCount()));
                    helper.setText(R.id.tv_size, "");
                    helper.setText(R.id.tv_version, "");
                } else {
                    // Submitter and update time are joined by two spaces; without a submitter only
                    // the time shows.
                    helper.setText(R.id.tv_info, StringUtils.isNotBlank(item.getSubmitBy())
                            ? item.getSubmitBy() + "  " + item.getLastUpdateTime() : item.getLastUpdateTime());
                    // Size and version lines stay empty when the server leaves them blank.
                    helper.setText(R.id.tv_size, StringUtils.isNotBlank(item.getSize()) ? item.getReadableSize() : "");
                    helper.setText(R.id.tv_version, StringUtils.isNotBlank(item.getVersions())
                            ? getString(R.string.km_document_version, item.getVersions()) : "");
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDocument(item);
                    }
                });
            }
        });
    }

    /**
     * The parent-folder row goes up, a folder is opened in place, and a document opens for
     * download when the user may view it.
     */
    private void openDocument(Accessory item) {
        if (item.isParentFolder()) {
            openParentFolder();
        } else if (item.isFolder()) {
            // Pushing the folder before reload matters: documentsRequest reads the last entry of
            // folders for folderID.
            folders.add(item);
            showPath();
            showProgressDialog(true);
            reload();
        } else if (item.isCanView()) {
            Intent intent = new Intent(context, AttachmentDetailActivity.class);
            intent.putExtra("attachment", item);
            intent.putExtra("docType", docType());
            startActivity(intent);
        } else {
            ToastShow.MidToast(R.string.no_permission);
        }
    }

    /**
     * Lists the folder above the one shown; false when the root is shown already.
     */
    boolean openParentFolder() {
        // Nothing to pop: onBackPressed then leaves the module.
        if (folders.size() == 0) {
            return false;
        }
        folders.remove(folders.size() - 1);
        showPath();
        showProgressDialog(true);
        reload();
        return true;
    }

    /**
     * 全部文档 / folder / sub-folder
     */
    /**
     * docType of the documents opened for download.
     */
    int docType() {
        // Package-private and not final, so a subclass in this package can open its documents with
        // another docType.
        return Constant.APP_WIKI_DOCUMENT;
    }

    /**
     * The first part of the path: the root of the listed documents.
     */
    String rootName() {
        // Overridable in the same way as docType.
        return getString(R.string.km_root);
    }

    void showPath() {
        // Example: with folders A then B opened, the path reads rootName / A / B; at the root it
        // is rootName alone.
        StringBuilder path = new StringBuilder(rootName());
        for (Accessory folder : folders) {
            path.append(" / ").append(folder.getName());
        }
        tvPath.setText(path.toString());
    }

    /**
     * op "wikiDocuments" {folderID (empty for the root), currentPage}. isReload asks for the first
     * page and replaces the rows; otherwise the page is appended.
     */
    protected void loadDocuments(final boolean isReload) {
        GlobalAPIApplication.getKnowledge(documentsRequest("wikiDocuments", isReload),
                new DocumentsCallback<KMKnowledgeResult>(isReload));
    }

    private Accessory shownFolder() {
        // Null stands for the root; DocumentsCallback compares it by reference.
        return folders.size() == 0 ? null : folders.get(folders.size() - 1);
    }

    Map documentsRequest(String operation, boolean isReload) {
        Map map = Constant.queryMap(context, operation);
        // Same folder shownFolder picks: empty for the root, else the id of the last opened
        // folder.
        map.put("folderID", folders.size() == 0 ? "" : "" + folders.get(folders.size() - 1).getId());
        // A reload always asks for the first page; a further page sends currentPage, already
        // raised by onLoadMore.
        map.put("currentPage", isReload ? "" + Constant.startPage : "" + currentPage);
        return map;
    }

    /**
     * Shows a page of documents: a reload replaces the rows, a further page is appended.
     */
    class DocumentsCallback<T extends KMKnowledgeResult> extends HttpCallback<T> {
        private final boolean isReload;
        /**
         * Set when the callback is built, that is when loadDocuments sends the request, so each
         * reply knows which folder it was for.
         */
        private final Accessory folder = shownFolder();

        DocumentsCallback(boolean isReload) {
            this.isReload = isReload;
        }

        @Override
        public void onSuccess(T result) {
            // A reply for a folder left meanwhile is dropped. Example: open A, press Back before
            // A's page arrives; folder is A, shownFolder() is null, so A's rows never show at the
            // root.
            if (folder != shownFolder()) {
                return;
            }
            // Rows and counter reset only when the reload's reply is accepted, so a failed reload
            // keeps the old rows.
            if (isReload) {
                documents.clear();
                currentPage = Constant.startPage;
            }
            pageInfo = result.pageInfo;
            // A null data list counts as an empty page.
            if (result.data != null) {
                documents.addAll(result.data);
            }
            mAdapter.notifyDataSetChanged();
            if (documents.size() == 0) {
                linear_empty.setVisibility(View.VISIBLE);
                linear_content.setVisibility(View.GONE);
            } else {
                linear_content.setVisibility(View.VISIBLE);
                linear_empty.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onError(int code, T result) {
            // Undo onLoadMore's increment only for a further page of the folder still shown; after
            // a folder change the counter belongs to the new folder's requests.
            if (!isReload && folder == shownFolder()) {
                currentPage--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onException(int code, Throwable throwable) {
            // Same rollback as onError.
            if (!isReload && folder == shownFolder()) {
                currentPage--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void initListener() {
        // The title's back image goes through onBackPressed, so it also climbs one folder before
        // leaving.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (pageInfo != null && pageInfo.hasMore()) {
                    currentPage++;
                    loadDocuments(false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_etkm_knowledge);
        ButterKnife.bind(this);
        initView();
        initListener();
        // Views and adapter exist before the first request, which lists the root since folders
        // starts empty.
        loadDocuments(true);
    }

    /**
     * Back goes up one folder; at the root it leaves the module, as the other KM screens do.
     */
    @Override
    public void onBackPressed() {
        if (!openParentFolder()) {
            leaveModule();
        }
    }

    void leaveModule() {
        VelteDexType.setVelteDexType(0);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // A type-0 event leaves the module from any folder depth, without climbing.
        if (event.getType() == 0) {
            leaveModule();
        }
    }

    @Override
    public void reload() {
        // Serves folder changes as well as pull-to-refresh; setNoMoreData(false) reopens load-more
        // that a previous folder's last page may have closed.
        loadDocuments(true);
        refreshLayout.setNoMoreData(false);
    }
}

package com.veltedex.ppm.activities.more.etkm;

import android.view.View;

import com.veltedex.ppm.R;
import com.veltedex.ppm.api.biz.GlobalAPIApplication;
import com.veltedex.ppm.dialog.shared.ProjectSelectDialog;
import com.veltedex.ppm.model.more.etkm.KMProjectDocsResult;
import com.veltedex.ppm.model.project.Project;
import com.veltedex.ppm.model.shared.VelteDexType;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 项目文档：一个项目的文件夹与文档, browsed as the knowledge base is (ETKMKnowledgeActivity); a
 * document opens in AttachmentDetailActivity with docType Constant.APP_PROJECT_DOC.
 * Extras: project (the project to list; MorePage passes none and the server's answer names the
 * project) and showChange (MorePage true: the title bar offers ProjectSelectDialog to switch
 * project; ProjectDetailsActivity false).
 */
public class ETKMProjectDocsActivity extends ETKMKnowledgeActivity {

    private Project mProject;
    private boolean showChange;

    @Override
    void initView() {
        mProject = (Project) getIntent().getSerializableExtra("project");
        showChange = getIntent().getBooleanExtra("showChange", false);
        super.initView();
        setTitle(R.string.km_project_docs);
        if (showChange) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(R.string.km_change_project);
        }
    }

    @Override
    int docType() {
        return Constant.APP_PROJECT_DOC;
    }

    /**
     * The project's name, or 全部文档 while no project is known.
     */
    @Override
    String rootName() {
        return mProject != null && StringUtils.isNotBlank(mProject.name) ? mProject.name : super.rootName();
    }

    /**
     * op "projectDocuments" {projectID (when known), folderID (empty for the project's root),
     * currentPage}.
     */
    @Override
    protected void loadDocuments(boolean isReload) {
        Map map = documentsRequest("projectDocuments", isReload);
        if (mProject != null) {
            map.put("projectID", mProject.projectID);
        }
        GlobalAPIApplication.getProjectDocs(map, new DocumentsCallback<KMProjectDocsResult>(isReload) {
            @Override
            public void onSuccess(KMProjectDocsResult result) {
                super.onSuccess(result);
                // Without a project from the caller, the answer names the one listed.
                if (mProject == null && StringUtils.isNotBlank(result.projectID)) {
                    mProject = new Project(result.projectID, result.projectName);
                    showPath();
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeProject();
            }
        });
    }

    /**
     * Picks another project (view Constant.APP_PROJECT_DOC) and lists its root folder.
     */
    private void changeProject() {
        final ProjectSelectDialog dialog = new ProjectSelectDialog(context, mProject, String.valueOf(Constant.APP_PROJECT_DOC));
        dialog.setOnSelectFinished(new ProjectSelectDialog.OnSelectFinished() {
            @Override
            public void onFinished(List<Project> projects) {
                dialog.dismiss();
                mProject = projects.get(0);
                folders.clear();
                showPath();
                showProgressDialog(true);
                reload();
            }
        });
        dialog.show();
    }

    /**
     * At the root, Back closes the screen; opened from the apps menu (showChange) it leaves the
     * module, as the other KM screens do.
     */
    @Override
    void leaveModule() {
        if (showChange) {
            VelteDexType.setVelteDexType(0);
        }
        finish();
    }
}

package com.veltedex.ppm.model.more.etkm;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.Accessory;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

/**
 * 项目文档的一页文档与文件夹（Accessory 带 folder、parentFolder、canView、count）
 */
public class KMProjectDocsResult extends CallCommon {
    public List<Accessory> data;
    public PageInfo pageInfo;
    /**
     * 所列文档的项目（未指定项目时由服务器选定）
     */
    public String projectID;
    public String projectName;
}

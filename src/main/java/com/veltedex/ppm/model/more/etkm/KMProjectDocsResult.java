/*
 * Knowledge page result that also names the project whose documents are listed.
 */
package com.veltedex.ppm.model.more.etkm;

/**
 * 项目文档的一页文档与文件夹（Accessory 带 folder、parentFolder、canView、count）
 */
public class KMProjectDocsResult extends KMKnowledgeResult {
    /**
     * 所列文档的项目（未指定项目时由服务器选定）
     */
    public String projectID;
    public String projectName;
}

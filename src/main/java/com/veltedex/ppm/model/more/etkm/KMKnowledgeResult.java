/*
 * One page of knowledge base entries as Accessory items plus paging info; project documents reuse
 * it as a subclass.
 */
package com.veltedex.ppm.model.more.etkm;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.Accessory;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

/**
 * 知识库的一页文档与文件夹（Accessory 带 folder、parentFolder、canView、count）
 */
public class KMKnowledgeResult extends CallCommon {
    public List<Accessory> data;
    public PageInfo pageInfo;
}

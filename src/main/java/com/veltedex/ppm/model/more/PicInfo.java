package com.veltedex.ppm.model.more;

/**
 * 部门概要中的图片（AppDeptSummary.pics 的元素；尚无代码读取其字段）
 */
public class PicInfo {
}

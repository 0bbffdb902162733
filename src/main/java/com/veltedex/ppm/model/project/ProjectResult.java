/*
 * Project list response that carries two separate project lists, data and entries, plus
 * ResultExtra.
 */
package com.veltedex.ppm.model.project;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

/**
 * 项目列表数据
 */
public class ProjectResult extends CallCommon {
	public List<Project> data;
	public List<Project> entries;
	public ResultExtra extra;
}

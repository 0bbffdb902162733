/*
 * Response wrapping a list of DefectItem and a ResultExtra.
 */
package com.veltedex.ppm.model.more.etalm;

import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

/**
 * defect/arrays
 */

public class DefectArrayResult {
    public List<DefectItem> defects;

    public ResultExtra extra;
}

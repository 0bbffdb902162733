/*
 * Pairs the supplier approval rows with the shared ResultExtra data.
 */
package com.veltedex.ppm.model.more.etsrm;

import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

public class SupApprovalListResult {
    public ResultExtra extra;
    public List<SupApprovalItem> sApprovals;
}

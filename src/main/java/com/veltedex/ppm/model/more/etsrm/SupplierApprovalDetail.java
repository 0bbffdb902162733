/*
 * Approval detail response: the CallCommon envelope with the form content in data.
 */
package com.veltedex.ppm.model.more.etsrm;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.form.FormResult;

public class SupplierApprovalDetail extends CallCommon {
    public FormResult data;
}

/*
 * A page of Form entries from a call, with paging info, the available functions and the search
 * menu.
 */
package com.veltedex.ppm.model.form;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.search.SearchItem;
import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;

import java.util.List;

public class FormItems extends CallCommon {
    public PageInfo pageInfo;
    public List<Form> data;
    public Functions functions;
    public SearchItem searchMenu;
}

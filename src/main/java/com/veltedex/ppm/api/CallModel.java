/*
 * Generic response body whose payload arrives in data, entries or entry, beside paging info.
 */
package com.veltedex.ppm.api;

import com.veltedex.ppm.model.shared.Functions;
import com.veltedex.ppm.model.shared.PageInfo;

public class CallModel<T> extends CallObject {
    public T data;

    public T entries;
    public T entry;
    public PageInfo pageInfo;
    public Functions funs;
}

/*
 * Board response extending CallCommon, holding the selected release and target, the board columns
 * and a ResultExtra.
 */
package com.veltedex.ppm.model.more.etalm;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.shared.ResultExtra;

import java.util.List;

public class BoardResult extends CallCommon {
    public String selectReleaseID;
    public String selectName;
    public String selectTargetID;

    public List<BoardListData> boards;

    public ResultExtra extra;
}

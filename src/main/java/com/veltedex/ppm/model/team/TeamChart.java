/*
 * Data holder carrying a list of chart items in user.
 */
package com.veltedex.ppm.model.team;

import com.veltedex.ppm.model.shared.ChartItem;

import java.util.List;

public class TeamChart{
    public List<ChartItem> user;
}

/*
 * Pairs the board cards that were found (logs) with the filter options (search).
 */
package com.veltedex.ppm.model.more.etalm;

import java.util.List;

/**
 * results/userstory/arrays查询出来的内容
 */

public class UserStoryArrayResult {
    public List<BoardItemData> logs;
    public UserStorySearch search;
}

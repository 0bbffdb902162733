/*
 * Response that adds two things to CommonResult's fields: a list of Combination entries, and a
 * single PortfolioEntry pairing one Combination with its MenusItem list.
 */
package com.veltedex.ppm.model.more;

import com.veltedex.ppm.model.shared.CommonResult;
import com.veltedex.ppm.model.shared.MenusItem;

import java.util.List;

public class CombinationResult extends CommonResult {
    public List<Combination> entries;
    public PortfolioEntry entry;

    public class PortfolioEntry {
        public Combination portfolio;
        public List<MenusItem> menus;
    }
}

/*
 * Serializable income, cost and profit totals held as strings, each paired with a ChartItem
 * series, plus a plain string list strs.
 */
package com.veltedex.ppm.model.combination;

import com.veltedex.ppm.model.shared.ChartItem;

import java.io.Serializable;
import java.util.List;

public class CombinationFinance implements Serializable{
    public String income;
    public String cost;
    public String profit;
    public List<ChartItem> incomes;
    public List<ChartItem> costs;
    public List<ChartItem> profits;
    public List<String> strs;
}

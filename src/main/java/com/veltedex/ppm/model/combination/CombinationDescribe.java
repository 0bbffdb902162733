/*
 * Serializable description of a portfolio: its id, parent, name, managers, text and planned or
 * actual money figures with their colors, all kept as strings with no parsing or checks.
 */
package com.veltedex.ppm.model.combination;

import java.io.Serializable;

public class CombinationDescribe implements Serializable {
    public String id;
    public String superior;
    public String name;
    public String managerIDs;
    public String managerNames;
    public String desc;
    public String planLeftValue;
    public String planCost;
    public String actCost;
    public String actCostColor;
    public String planRepay;
    public String planProfit;
    public String actProfit;
    public String actProfitColor;
}

/*
 * One labelled row of income, cost and profit, all held as strings.
 */
package com.veltedex.ppm.model.combination;

/**
 * The fields are public and also reachable through the getters and setters, which read and write
 * them directly with no conversion or checks, so both paths see the same values.
 */
public class CombinationFinanceItem {
    public String income;
    public String cost;
    public String profit;
    public String label;

    public String getCost() {

        return cost;
    }

    public String getIncome() {
        return income;
    }

    public String getLabel() {
        return label;
    }

    public String getProfit() {
        return profit;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}

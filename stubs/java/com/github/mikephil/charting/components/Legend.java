// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): the row of data set
// labels under a chart, each after a small form in the set's colour.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}

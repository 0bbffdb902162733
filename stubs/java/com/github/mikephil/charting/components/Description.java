// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): the chart's description
// label. No caller gives it a text, so it draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

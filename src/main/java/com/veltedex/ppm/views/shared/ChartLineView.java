/*
 * Builds a white, non-interactive line chart from three parallel string arrays: labels for the x
 * axis and two numeric series. The four-argument constructor stores the arrays and then runs
 * initView. initView inflates the layout, styles both axes, turns each series into a filled
 * LineDataSet through setData and hands both sets to the chart. The one-argument constructor does
 * none of this and leaves the view empty. The fill formatter reads the chart field, so chart must
 * be assigned before setData runs.
 */
package com.veltedex.ppm.views.shared;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.veltedex.ppm.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

/**
 * 描述：折线图
 */
public class ChartLineView extends FrameLayout {

    /**
     * Kept so initView and setData can resolve the layout, colours and drawables.
     */
    private Context context;
    private LineChart chart;
    /**
     * One label per x position; its length also sets the axis label count.
     */
    private String[] xData;
    private String[] avilables;
    private String[] actuals;

    public ChartLineView(@NonNull Context context) {
        super(context);
    }

    public ChartLineView(Context context, String[] xData, String[] avilables, String[] actuals) {
        super(context);
        this.context = context;
        this.xData = xData;
        this.avilables = avilables;
        this.actuals = actuals;
        // Runs last because initView reads all three arrays.
        initView();

    }

    private void initView() {
        View  view = View.inflate(context, R.layout.view_line_chart, null);
        addView(view);
        chart = (LineChart) view.findViewById(R.id.chart);
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//设置竖向的网格线
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.c999999));
        xAxis.setTextSize(9f);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);
        // The force flag is false, so the chart may place fewer labels than asked; with
        // granularity 1 they fall on whole indices only.
        xAxis.setLabelCount(xData.length - 1, false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels are looked up by index and wrap around the array: with five labels, x = 7
                // shows xData[2].
                return xData[(int)value % xData.length];
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0);
        // Pinned to zero because the fill formatter fills each series down to this minimum.
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.c999999));
        leftAxis.setTextSize(9f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // The avilables set is added first and drawn first, so the actuals line and fill are
        // painted over it.
        dataSets.add(setData(avilables, R.color.avilables_color, R.drawable.rate_avilables));
        dataSets.add(setData(actuals, R.color.actuals_color, R.drawable.rate_actuals));

        //将准备好的点的数据添加到集合里
        LineData data = new LineData(dataSets);

        chart.setData(data);

        //animateX(int durationMillis)  X轴方向渐变时间毫秒
        chart.animateX(1000);

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }

    //按照位置添加一个数据点，并指定其值
    private LineDataSet setData(String[] arr, int color, int drawable) {
        // The x of each point is its array index, so value i lines up with label xData[i]; every
        // string must parse as a float or Float.valueOf throws NumberFormatException.
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            float val = Float.valueOf(arr[i]);
                //根据具体的数据来
                values.add(new Entry(i, val));
        }

        LineDataSet set1;
        set1 = new LineDataSet(values, "LineDataSet");
        set1.setDrawIcons(false);

        // A gap length of 0 leaves no space between dashes, so the line draws solid.
        set1.enableDashedLine(10f, 0f, 0f);

        //设置线条颜色
        set1.setColor(ContextCompat.getColor(context, color));

        //设置数据点圆圈颜色
        set1.setCircleColor(Color.TRANSPARENT);

        //设置线条的宽度
        set1.setLineWidth(1f);

        //设置增加点圆的半径
        set1.setCircleRadius(3f);
        // Circles get radius 3 but a transparent colour, so no point markers show.
        set1.setDrawCircleHole(false);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setValueTextSize(9f);
        //是否显示增加点文本
        set1.setDrawValues(false);

        set1.enableDashedHighlightLine(10f, 5f, 0f);

        //用于填色
        set1.setDrawFilled(true);
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // Fills from the line down to the left axis minimum, which initView sets to 0.
                return chart.getAxisLeft().getAxisMinimum();
            }
        });

        //判断SDK>=18时调用setFillDrawable，否则调用setFillColor函数
        if (Utils.getSDKInt() >= 18) {
            // On API 18 and up the fill comes from the drawable resource; below that it falls back
            // to the flat line colour.
            Drawable drawable1 = ContextCompat.getDrawable(context, drawable);
            set1.setFillDrawable(drawable1);
        } else {
            set1.setFillColor(ContextCompat.getColor(context, color));
        }

        set1.setFillAlpha(255);
        return set1;
    }
}

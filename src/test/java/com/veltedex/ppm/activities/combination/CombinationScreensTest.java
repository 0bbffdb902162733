/*
 * Drives the portfolio screens under Robolectric. Each test signs in a Phone whose BackendServer
 * answers named operations with canned JSON, opens a screen, and then checks three things: the
 * rendered views, the requests the server recorded, and the intents the screen started.
 * PORTFOLIO_MODULE is the shared portfolio answer. Its power flags grant issues but not risks,
 * which decides which summary cards may navigate. Recorded calls are cleared before an action when
 * the call awaited next must be the one that action causes rather than an earlier load.
 */
package com.veltedex.ppm.activities.combination;

import static com.veltedex.ppm.Backend.click;
import static com.veltedex.ppm.Backend.firstOfType;
import static com.veltedex.ppm.Backend.intent;
import static com.veltedex.ppm.Backend.json;
import static com.veltedex.ppm.Backend.nextStarted;
import static com.veltedex.ppm.Backend.openLoaded;
import static com.veltedex.ppm.Backend.openMainScreenOnTab;
import static com.veltedex.ppm.Backend.pageView;
import static com.veltedex.ppm.Backend.rowOf;
import static com.veltedex.ppm.Backend.runUntilAnswered;
import static com.veltedex.ppm.Backend.shows;
import static com.veltedex.ppm.Backend.string;
import static com.veltedex.ppm.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.veltedex.ppm.Backend;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.form.FormDetailActivity;
import com.veltedex.ppm.activities.home.MainActivity;
import com.veltedex.ppm.model.combination.CombinationDescribe;
import com.veltedex.ppm.model.combination.CombinationFinance;
import com.veltedex.ppm.model.form.Form;
import com.veltedex.ppm.model.shared.ChartItem;
import com.veltedex.ppm.views.pages.CombinationPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;


import backend.BackendServer;
import host.Phone;

/** The portfolio screens: the Portfolio tab, its info, its issues and risks, its finance. */
@RunWith(RobolectricTestRunner.class)
public class CombinationScreensTest {

    /**
     * Canned portfolioModule answer for portfolio 21. It has four header cards: response rate,
     * cost with a progress bar, issue closure with two items whose values 3 and 2 make its total
     * 5, and risk closure with no items. It also has one status and one type for the project
     * charts, each with its own colour.
     */
    private static final String PORTFOLIO_MODULE = json("{'errorCode':0,'data':{"
            + "'portfolio':{'id':'21','name':'数字化组合','managerNames':'钱七','superior':'集团组合','desc':'年度重点项目'},"
            + "'power':{'isPortfolioDashboard':true,'isPortfolioIssue':true,'isPortfolioRisk':false,'isProjectOpen':true},"
            + "'portfolioHeader':["
            + "{'key':'summaryResponseRate','name':'响应率','count':'90','unit':'%','bottomDescription':'较上月提升'},"
            + "{'key':'summaryCost','name':'成本','count':'300','unit':'万','progressBarPercentage':'60','color':'#3F8EFC','bottomDescription':'预算 500'},"
            + "{'key':'summaryCloseIssue','name':'问题关闭','total':'5','unit':'个','items':[{'name':'已关闭','percenter':'60','color':'#33AA33','value':'3'},"
            + "{'name':'未关闭','percenter':'40','color':'#DD3333','value':'2'}]},"
            + "{'key':'summaryCloseRisk','name':'风险关闭','total':'2','unit':'个','items':[]}],"
            + "'portfolioProject':{'stateTotal':3,'status':[{'name':'进行中','y':'3','color':'#3F8EFC'}],"
            + "'typeTotal':3,'type':[{'name':'研发','y':'3','color':'#F5A623'}]}}}");

    /**
     * Simulated device for the current test. Every test assigns it before anything else, and its
     * server's recorded calls are what the assertions read.
     */
    private Phone phone;

    @After
    public void stopServer() {
        // Runs after each test whatever its outcome, since JUnit calls @After methods even when
        // the test fails.
        phone.server.stop();
    }

    /** A finger on the view: the touch goes to it or, when it does not take clicks, to the first ancestor that does. */
    private static void tap(View view) {
        // Precondition: the view or one of its ancestors takes clicks, and every parent reached is
        // a View, as the cast requires.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    // ------------------------------------------------------------------ the Portfolio tab

    private Activity main;

    private View openPortfolioTab() throws Exception {
        // Opens the main screen on tab index 2, naming portfolioModule as the operation for that
        // tab. The activity is kept in main so tests can read the bottom menu's checked button
        // afterwards.
        main = openMainScreenOnTab(phone, 2, "portfolioModule");
        return pageView(main, CombinationPage.class, "no portfolio page");
    }

    @Test
    public void portfolioTabShowsTheDashboardAndOpensItsInfoAndIssues() throws Exception {
        phone = Backend.signedInPhone("portfolioModule", PORTFOLIO_MODULE);
        View page = openPortfolioTab();
        // With a zero wait, the call must already be recorded once the tab is open; the first load
        // carries no portfolioID parameter.
        assertNull(phone.server.awaitOperation("portfolioModule", 0).param("portfolioID"));
        assertEquals("数字化组合", ((CollapsingToolbarLayout) page.findViewById(R.id.collapsing_toolbar_layout)).getTitle().toString());
        // Expected format: manager names, two spaces, then the superior-portfolio label, a colon
        // and the superior's name, all from the portfolio object of the answer.
        assertEquals("钱七  " + string(R.string.superior_combination) + ": 集团组合", text(page, R.id.combination_des));
        shows(page, "响应率");
        shows(page, "90");
        // The issue card writes each item as name, space, value and four spaces. The two items
        // give this single string, with its trailing spaces.
        shows(page, "已关闭 3    未关闭 2    ");
        // The projects section is shown for a loaded portfolio; the failing-load test below clicks
        // the same section with nothing loaded.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_project).getVisibility());

        // tap, not click: the description text need not take clicks itself, so the touch reaches
        // its first clickable ancestor.
        tap(page.findViewById(R.id.combination_des));
        Intent info = nextStarted();
        assertEquals(CombinationInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen receives the whole portfolio as a Serializable extra. The info test
        // below opens it with only this extra and no awaited operation.
        assertEquals("钱七", ((CombinationDescribe) info.getSerializableExtra("combinationInfo")).managerNames);

        click(rowOf(shows(page, "问题关闭")));
        Intent issues = nextStarted();
        assertEquals(CombinationWorkItemListActivity.class.getName(), issues.getComponent().getClassName());
        assertEquals("21", issues.getStringExtra("portfolioID"));
        // The issue card passes the portfolio id as a string and schemaID 3 as an int; the
        // issue-list test starts the list with these same extras.
        assertEquals(3, issues.getIntExtra("schemaID", 0));

        // No right to see the portfolio's risks: the card opens nothing.
        click(rowOf(shows(page, "风险关闭")));
        assertNull(nextStarted());
    }

    @Test
    public void switchingThePortfolioLoadsTheChosenOne() throws Exception {
        // Adds a treeBeans answer with a single selectable leaf, id 22, for the portfolio picker.
        phone = Backend.signedInPhone("portfolioModule", PORTFOLIO_MODULE,
                "treeBeans", json("{'errorCode':0,'entries':[{'id':22,'name':'创新组合','canSelect':true,'hashChild':false}]}"));
        View page = openPortfolioTab();
        click(page.findViewById(R.id.common_left));
        BackendServer.Call tree = runUntilAnswered(phone, "treeBeans");
        // The picker asks for the tree with queryType 2 and the id of the portfolio currently
        // shown, 21.
        assertEquals("2", tree.param("queryType"));
        assertEquals("21", tree.param("currentID"));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(rowOf(shows(picker.getWindow().getDecorView(), "创新组合")).findViewById(R.id.image_checkbox));
        // Cleared so that the portfolioModule call awaited next is the reload caused by
        // confirming, not the tab's first load.
        phone.server.clearCalls();
        click(picker.findViewById(R.id.common_right_tv));
        assertEquals("22", runUntilAnswered(phone, "portfolioModule").param("portfolioID"));
    }

    @Test
    public void theProjectsSectionOpensTheProjectTabOnThePortfolio() throws Exception {
        phone = Backend.signedInPhone("portfolioModule", PORTFOLIO_MODULE);
        View page = openPortfolioTab();
        // The view-more text is searched only inside linear_project, so another view-more
        // elsewhere on the page cannot be hit.
        tap(shows(page.findViewById(R.id.linear_project), string(R.string.view_more)));
        BackendServer.Call projects = runUntilAnswered(phone, "projectArray");
        // The project tab loads projectArray with cat 2 and the portfolio's id 21, and the bottom
        // menu's checked id becomes 1.
        assertEquals("2", projects.param("cat"));
        assertEquals("21", projects.param("portfolioID"));
        assertEquals(1, ((RadioGroup) main.findViewById(R.id.rg_menu)).getCheckedRadioButtonId());
    }

    @Test
    public void theProjectsSectionOfAPortfolioThatFailedToLoadOpensNothing() throws Exception {
        // errorCode 1 makes the portfolio load fail, so the page holds no portfolio when its
        // projects section is clicked.
        phone = Backend.signedInPhone("portfolioModule", json("{'errorCode':1}"));
        main = phone.open(intent(MainActivity.class));
        // Opened step by step instead of through openPortfolioTab: wait for the bottom menus, let
        // the screen run, then press the menu child at index 2 to show the portfolio page.
        phone.server.awaitOperation("appBottomMenus", 5000);
        phone.run(500);
        ((RadioGroup) main.findViewById(R.id.rg_menu)).getChildAt(2).performClick();
        runUntilAnswered(phone, "portfolioModule");
        click(pageView(main, CombinationPage.class, "no portfolio page").findViewById(R.id.linear_project));
        // The checked id stays 2, so the tab did not change; after a successful load the same
        // section switches it to 1.
        assertEquals(2, ((RadioGroup) main.findViewById(R.id.rg_menu)).getCheckedRadioButtonId());
    }

    @Test
    public void eachProjectChartLegendKeepsItsOwnColour() throws Exception {
        phone = Backend.signedInPhone("portfolioModule", PORTFOLIO_MODULE);
        View page = openPortfolioTab();
        View circle = rowOf(shows(page, "进行中")).findViewById(R.id.bt_circle);
        // The legend circle's background is a GradientDrawable whose colour is parsed from the
        // status item's #3F8EFC.
        assertEquals(Color.parseColor("#3F8EFC"), ((GradientDrawable) circle.getBackground()).getColor().getDefaultColor());
    }

    // ------------------------------------------------------------------ a portfolio's info, issues and risks, finance

    @Test
    public void portfolioInfoShowsThePortfolioAndAFieldsFullValue() throws Exception {
        // Signed in with no canned answers, since the info screen here is built only from the
        // CombinationDescribe extra.
        phone = Backend.signedInPhone();
        CombinationDescribe portfolio = new CombinationDescribe();
        portfolio.id = "21";
        portfolio.name = "数字化组合";
        portfolio.managerNames = "钱七";
        portfolio.desc = "年度重点项目";
        Activity info = openLoaded(phone, intent(CombinationInfoActivity.class).putExtra("combinationInfo", portfolio), null);
        assertEquals(string(R.string.a_c_info), info.getTitle().toString());
        assertEquals("数字化组合", text(info.getWindow().getDecorView(), R.id.name));
        assertEquals("年度重点项目", text(info.getWindow().getDecorView(), R.id.description));

        // Tapping the manager row opens a dialog showing the field's title and its full value.
        click(info.findViewById(R.id.rl_managerNames));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.a_c_manager), text(dialog.getWindow().getDecorView(), R.id.form_item_title));
        assertEquals("钱七", text(dialog.getWindow().getDecorView(), R.id.form_item_value));
    }

    @Test
    public void issueListShowsTheFormsSortsThemAndOpensOne() throws Exception {
        phone = Backend.signedInPhone("portfolioWorkList", json("{'errorCode':0,'data':[{'id':61,'title':'接口延期','referenceName':'项目A','statusName':'处理中','category':3}],"
                + "'pageInfo':{'currentPage':1,'pageCount':1},"
                + "'searchMenu':{'name':'组合问题','views':[{'name':'处理中','searchView':'processing'},{'name':'全部问题','searchView':'all'}]}}"));
        // As CombinationPage builds it for the issue card.
        Activity list = openLoaded(phone, intent(CombinationWorkItemListActivity.class).putExtra("portfolioID", "21").putExtra("schemaID", 3), "portfolioWorkList");
        // Zero wait: the first request was sent while openLoaded waited on portfolioWorkList. It
        // carries both extras as parameters plus searchType processing.
        BackendServer.Call first = phone.server.awaitOperation("portfolioWorkList", 0);
        assertEquals("21", first.param("portfolioID"));
        assertEquals("3", first.param("schemaID"));
        assertEquals("processing", first.param("searchType"));
        // The screen title comes from the answer's searchMenu name.
        assertEquals("组合问题", list.getTitle().toString());
        shows(list.getWindow().getDecorView(), "接口延期");
        shows(list.getWindow().getDecorView(), "项目A");

        // Cleared so the call awaited after choosing a sort is the re-query, not the first load.
        phone.server.clearCalls();
        click(list.findViewById(R.id.layout_filter));
        ListView sorts = firstOfType(list.findViewById(R.id.dropDownMenu), ListView.class);
        // Position 1 is the second search view, all. The list asks again with searchType all, and
        // the filter label shows that view's name.
        sorts.performItemClick(null, 1, 1);
        assertEquals("all", runUntilAnswered(phone, "portfolioWorkList").param("searchType"));
        assertEquals("全部问题", text(list.getWindow().getDecorView(), R.id.text_filter));

        click(rowOf(shows(list.getWindow().getDecorView(), "接口延期")));
        Intent detail = nextStarted();
        assertEquals(FormDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row opens the form detail with a Form whose id is the row's id, 61.
        assertEquals(61, ((Form) detail.getSerializableExtra("form")).id);
    }

    @Test
    public void pullingUpAfterTheFirstPageFailedAsksNothing() throws Exception {
        // The first page fails with errorCode 1, and a later load-more must then send no request.
        phone = Backend.signedInPhone("portfolioWorkList", json("{'errorCode':1}"));
        Activity list = phone.open(intent(CombinationWorkItemListActivity.class).putExtra("portfolioID", "21").putExtra("schemaID", 3));
        runUntilAnswered(phone, "portfolioWorkList");
        phone.server.clearCalls();
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        phone.run(300);
        // A null from a zero wait means no portfolioWorkList call was recorded since the clear.
        assertNull(phone.server.awaitOperation("portfolioWorkList", 0));
    }

    /**
     * A ChartItem holding only valueStr, which is the field the finance assertions read.
     */
    private static ChartItem value(String valueStr) {
        ChartItem item = new ChartItem();
        item.valueStr = valueStr;
        return item;
    }

    /**
     * One ChartItem per string in the order given, so index i lines up with the period at
     * finance.strs index i.
     */
    private static List<ChartItem> values(String... valueStrs) {
        List<ChartItem> items = new ArrayList<>();
        for (String valueStr : valueStrs) {
            items.add(value(valueStr));
        }
        return items;
    }

    @Test
    public void annualFinanceShowsTheYearTotalThenEachPeriod() throws Exception {
        phone = Backend.signedInPhone();
        CombinationFinance finance = new CombinationFinance();
        finance.cost = "300";
        finance.income = "500";
        finance.profit = "200";
        // Two periods. costs, incomes and profits each give one value per period, in the same
        // order.
        finance.strs = Arrays.asList("一季度", "二季度");
        finance.costs = values("120", "180");
        finance.incomes = values("200", "300");
        finance.profits = values("80", "120");
        Activity list = openLoaded(phone, intent(CombinationFinanceListActivity.class).putExtra("combinationFinance", finance), null);
        phone.run(200);
        // The title is the current calendar year followed by the annual-finance string, so the
        // expected text is built when the test runs.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + string(R.string.combination_annual_finance), list.getTitle().toString());
        // The year-total row shows cost and income from the object's own totals, 300 and 500, not
        // sums of the period lists.
        View total = rowOf(shows(list.getWindow().getDecorView(), string(R.string.text_total_amount_year)));
        assertEquals("300", text(total, R.id.tv_cost));
        assertEquals("500", text(total, R.id.tv_income));
        // The row for the second period takes index 1 of each list: cost 180 and profit 120.
        View second = rowOf(shows(list.getWindow().getDecorView(), "二季度"));
        assertEquals("180", text(second, R.id.tv_cost));
        assertEquals("120", text(second, R.id.tv_profit));
    }
}

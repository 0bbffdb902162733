/*
 * Shows a single bulletin and lets the user step to the previous or next one. onCreate binds the
 * views, reads the bulletin id from the intent, wires the buttons and fetches details from the
 * server. On success the neighbour ids are stored first and then getBulletin fills the title,
 * publisher line, attachments and buttons. The HTML body is parsed on a worker thread and handed
 * back through MyHandler, tagged with a sequence number so that only the newest parse reaches the
 * screen. An unread bulletin is marked read on the server, and on success an Event(1100) is posted
 * on the EventBus.
 */
package com.veltedex.ppm.activities.dynamic;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPIDynamic;
import com.veltedex.ppm.model.dynamic.Bulletin;
import com.veltedex.ppm.model.dynamic.BulletinDetails;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;
import com.veltedex.ppm.views.home.AttachmentView;
import com.veltedex.ppm.views.home.SmiliesEditText;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BulletinDetailActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_details)
    TextView tv_details;//显示详情按钮
    @BindView(R.id.rl_details)
    RelativeLayout rl_details;
    @BindView(R.id.tv_name)
    TextView tv_name;//发布人
    @BindView(R.id.tv_date)
    TextView tv_date;//发布时间
    @BindView(R.id.bull_tvdetail)
    TextView textDetail;//公告内容
    @BindView(R.id.bullentin_title)
    TextView textTitle;//公告title
    @BindView(R.id.ll_enclosure)
    LinearLayout ll_enclosure;
    @BindView(R.id.ll_link)
    LinearLayout ll_link;
    @BindView(R.id.tv_link)
    TextView tv_link;

    /**
     * Created in initView on the UI thread, so the parsed content it receives from worker threads
     * is applied on that thread.
     */
    private Handler handler;
    private int[] topRange;
    /**
     * Bumped by each getImgUrl call; a parse result is shown only if its tag still equals this
     * value. Example: opening bulletin A then quickly B gives tags 1 and 2, so if A's parse
     * finishes after B's, its tag 1 no longer matches 2 and it is dropped.
     */
    private int parseSeq;


    /**
     * Previous and next ids come from the latest details response and are blank when no neighbour
     * exists; bulletinID is the one last requested.
     */
    private String preID;
    @BindView(R.id.bull_lastone)
    Button bull_lastone;
    @BindView(R.id.bull_article)
    Button bull_article;
    private String bulletinID;
    private String nextID;



    /**
     * 显示公告数据
     **/
    private void getBulletin(Bulletin bulletin) {
        // Each render collapses the details panel and resets its label, so stepping to a neighbour
        // always starts collapsed.
        rl_details.setVisibility(View.GONE);
        tv_details.setText(R.string.display_details);
        // Both buttons are enabled first and then disabled individually, so a state left over from
        // the previous bulletin never sticks.
        bull_lastone.setEnabled(true);
        bull_article.setEnabled(true);
        if (!StringUtils.isNotBlank(preID)) {
            bull_lastone.setEnabled(false);
        }
        if (!StringUtils.isNotBlank(nextID)) {
            bull_article.setEnabled(false);
        }
        textTitle.setText(bulletin.getTitle());

        tv_date.setText(getName(bulletin));


        // Only isTop == 1 adds the marker on the right of the title; any other value clears all
        // compound drawables.
        if (bulletin.isTop == 1) {
            textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.bull_top), null);

        } else {
            textTitle.setCompoundDrawables(null, null, null, null);
        }

        tv_name.setText(bulletin.getPublisher());
        // Returns at once; the body text is set later by the handler, so textDetail still shows
        // the previous content until the parse completes.
        getImgUrl(bulletin.getContent());
        if (bulletin.canEdit) {
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }

        // The old attachment view is removed first, otherwise attachments from earlier bulletins
        // would pile up.
        ll_enclosure.removeAllViews();
        // attaches must be non-null here. Its size goes into tv_link, and the larger bottom
        // padding of 100 versus 10 leaves room below the attachment view.
        if (bulletin.attaches.size() > 0) {
            ll_link.setVisibility(View.VISIBLE);
            tv_link.setText(String.valueOf(bulletin.attaches.size()));
            AttachmentView attachmentView = new AttachmentView(BulletinDetailActivity.this, bulletin.attaches);
            ll_enclosure.addView(attachmentView);
            ll_enclosure.setPadding(0, 0, 0, 100);

        } else {
            ll_link.setVisibility(View.GONE);
            ll_enclosure.setPadding(0, 0, 0, 10);
        }

        // Scrolls back to the top because the same ScrollView is reused when stepping between
        // bulletins.
        scrollView.scrollTo(0, 0);
        // Only a read status of 0 triggers the server call; any other value is taken as already
        // read.
        if (bulletin.getReadStatus() == 0) {
            setReadStatus(bulletin);
        }
        setSuccess();
    }
    private void getImgUrl(final String content) {
        // 在后台线程解析HTML内容及图片，再交给handler显示
        final int seq = ++parseSeq;
        new Thread(new Runnable() {

            private Message message = Message.obtain();

            @Override
            public void run() {
                // The screen width is passed as both size arguments of the image getter.
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                Html.ImageGetter imageGetter = SmiliesEditText.getImageGetter(URL_PATH,width,width);

                // Html.fromHtml calls the image getter synchronously for every img tag, so any
                // image loading it does stays on this worker thread.
                Spanned spanned = Html.fromHtml(content, imageGetter, null);
                message.obj = spanned;
                message.arg1 = seq;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone does
     * not keep it reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BulletinDetailActivity> mActivty;

        public MyHandler(BulletinDetailActivity activity) {
            mActivty = new WeakReference<BulletinDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BulletinDetailActivity activity = mActivty.get();
            super.handleMessage(msg);
            // A null activity means it has been collected; a tag that does not match parseSeq
            // marks a stale parse, and both cases are ignored.
            if (activity != null && msg.arg1 == activity.parseSeq) {
                activity.textDetail.setText((CharSequence) msg.obj);
            }
        }
    }


    /**
     * Builds "to DATE publish NAMES" with the two fixed words in c8896a8 and the date and names in
     * c030000. Example: a 3-char to part, 10-char date, 6-char publish part and 5-char names give
     * start 3, end 13, start2 19, end2 24. getPublishTime must not return null, or date.length()
     * throws.
     */
    private SpannableStringBuilder getName(Bulletin bulletin){

        String to = getString(R.string.to)+" ";
        String date = bulletin.getPublishTime();
        String publish = " "+getString(R.string.publish)+" ";
        String department = getProjectNames(bulletin);
        StringBuilder stringBuilder = new StringBuilder()
                .append(to)
                .append(date)
                .append(publish)
                .append(department);
        int start = to.length();
        int end = start+date.length();
        int start2 = end+publish.length();
        int end2 = start2+department.length();
        SpannableStringBuilder style = new SpannableStringBuilder(stringBuilder.toString());

        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c8896a8));
        ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c8896a8));
        ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c030000));
        ForegroundColorSpan span4 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c030000));

        style.setSpan(span2, 0, to.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span3, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span1, end, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span4, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * Joins project names with commas and falls back to department names only when the project
     * array is empty; both arrays must be non-null. Example: ["A","B"] builds "A,B," and the
     * trailing comma is cut to give "A,B"; if both arrays are empty the result is "".
     */
    private String getProjectNames(Bulletin bulletin){
        String departmentNames="";
        if (bulletin.getProjectNames().length>0){
            for (int i = 0; i <bulletin.getProjectNames().length ; i++) {
                departmentNames += bulletin.getProjectNames()[i]+",";
            }
        }else {
            for (int i = 0; i <bulletin.getDepartmentNames().length ; i++) {
                departmentNames += bulletin.getDepartmentNames()[i]+",";
            }
        }

        if (StringUtils.isNotBlank(departmentNames)){
            return departmentNames.substring(0,departmentNames.length()-1);
        }else {
            return departmentNames;
        }
    }

    /**
     * Requests details for the current bulletinID; the error and exception callbacks leave the
     * screen as it was.
     */
    private void initData() {
        Map params = Constant.queryMap(context, "bulletinDetails");
        params.put("bulletinID", bulletinID);
        GlobalAPIDynamic.getBulletinDetails(params,new HttpCallback<CallModel<BulletinDetails>>(){

            @Override
            public void onSuccess(CallModel<BulletinDetails> baseModel) {
                // Neighbour ids are stored before getBulletin because it reads them to enable or
                // disable the navigation buttons.
                preID = baseModel.data.preID;
                nextID = baseModel.data.nextID;
                getBulletin(baseModel.data.bulletin);
            }

            @Override
            public void onError(int statusCode, CallModel<BulletinDetails> baseModel) {
            }

            @Override
            public void onException(int statusCode, Throwable error) {
            }
        });
    }

    /**
     * Sends the bulletin id as a string; only a successful response posts Event(1100) for EventBus
     * subscribers.
     */
    private void setReadStatus(Bulletin bulletin) {
        Map params = Constant.queryMap(context, "setBulletinRead");
        params.put("bulletinID", bulletin.getId() + "");
        GlobalAPIDynamic.setReadBulletin(params,new HttpCallback<CallModel>() {
            @Override
            public void onSuccess(CallModel baseModel) {
                EventBus.getDefault().post(new Event(1100));
            }

            @Override
            public void onError(int statusCode, CallModel baseModel) {
            }


            @Override
            public void onException(int statusCode, Throwable error) {
            }
        });
    }
    /**
     * Previous and next replace bulletinID and run the same fetch as the first load; a blank
     * neighbour id makes the click do nothing.
     */
    public void initListener() {
        bull_lastone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotBlank(preID)) {
                    bulletinID = preID;
                    initData();
                }
            }
        });
        bull_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotBlank(nextID)) {
                    bulletinID = nextID;
                    initData();
                }
            }
        });
        tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always follows the panel: GONE turns into VISIBLE with the hide text,
                // and anything else turns into GONE with the show text.
                if (rl_details.getVisibility()==View.GONE){
                    rl_details.setVisibility(View.VISIBLE);
                    tv_details.setText(R.string.hide_details);
                }else {
                    rl_details.setVisibility(View.GONE);
                    tv_details.setText(R.string.display_details);
                }
            }
        });
    }

    public void initView() {
        setTitle(R.string.bulletin_detail);
        bulletinID = getIntent().getStringExtra("bulletinID");
        topRange = getIntent().getIntArrayExtra("topRange");
        // The handler has to exist before initData runs, because a successful response leads to
        // getImgUrl sending messages to it.
        handler = new MyHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bulletin_detail);
        // Binding must happen before initView and initListener, since both touch the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {

    }

    @Override
    public void reload() {
        // Refetches whatever bulletinID is current, which may be a neighbour the user stepped to
        // rather than the one from the intent.
        initData();
    }



}

/*
 * Shows one outsourced person's record. onCreate binds the views, reads the person's id, wires the
 * two phone rows, and sends the details request. A successful answer is kept in details and copied
 * into the avatar and text fields. The phone taps read their numbers from details, so they do
 * nothing until an answer has arrived. reload repeats the request and overwrites what is shown.
 */
package com.veltedex.ppm.activities.more.etsrm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltedex.ppm.R;
import com.veltedex.ppm.activities.shared.BaseActivity;
import com.veltedex.ppm.api.CallModel;
import com.veltedex.ppm.api.HttpCallback;
import com.veltedex.ppm.api.biz.GlobalAPISupplier;
import com.veltedex.ppm.model.more.etsrm.OutsourcePeisonDetails;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.Constant;
import com.veltedex.ppm.utils.shared.StringUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Details of one outsourced person (extra OutsourcePersonId, the row's object id in
 * OutsourceListActivity). A tap on a phone number opens the dialer with it.
 */
public class OutsourceDetailActivity extends BaseActivity {

    @BindView(R.id.image_user)
    ImageView imageUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_job_number)
    TextView tvJobNumber;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_resource_type)
    TextView tvResourceType;
    @BindView(R.id.linear_cellphone)
    LinearLayout linearCellphone;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.linear_telephone)
    LinearLayout linearTelephone;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_email)
    TextView tvEmail;

    private String personID;
    /**
     * Null until the first successful answer. Both phone listeners check it before dialing.
     */
    private OutsourcePeisonDetails details;

    public void initView() {
        setTitle(R.string.srm_outsource_detail);
        quickBackImage.setVisibility(View.VISIBLE);
        // Sent unchanged as userID in each details request.
        personID = getIntent().getStringExtra("OutsourcePersonId");
    }

    public void initListener() {
        linearCellphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    dial(details.cellphone);
                }
            }
        });
        linearTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    dial(details.telephone);
                }
            }
        });
    }

    /**
     * A blank number is ignored. Otherwise ACTION_DIAL opens the dialer with the number filled in
     * and places no call. For example, 12345 becomes the URI tel:12345.
     */
    private void dial(String number) {
        if (StringUtils.isNotBlank(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    /**
     * op "supplierUserDetails" {userID}.
     */
    public void initData() {
        // Constant.queryMap builds the base request for op supplierUserDetails, and the person's
        // id is added as userID.
        Map map = Constant.queryMap(context, "supplierUserDetails");
        map.put("userID", personID);
        GlobalAPISupplier.getSupplierOutsourceDetails(map, new HttpCallback<CallModel<OutsourcePeisonDetails>>() {
            @Override
            public void onSuccess(CallModel<OutsourcePeisonDetails> model) {
                // Stored before the views are filled, so the phone taps use the numbers from this
                // same answer.
                details = model.data;
                // The avatar URL comes from getImageWithUrl with the person's userID and URL_PATH.
                // Glide loads it into imageUser with the shared options.
                Glide.with(context).load(getImageWithUrl(context, details.userID, URL_PATH)).apply(options)
                        .into(imageUser);
                tvName.setText(details.displayName);
                tvSupplier.setText(details.supplierName);
                tvUserName.setText(details.userName);
                tvJobNumber.setText(details.jobNumber);
                tvDepartment.setText(details.departmentName);
                tvResourceType.setText(details.resourceType);
                tvCellphone.setText(details.cellphone);
                tvTelephone.setText(details.telephone);
                tvEmail.setText(details.email);
            }

            @Override
            public void onError(int code, CallModel<OutsourcePeisonDetails> model) {
            }

            @Override
            public void onException(int code, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_outsource_detail);
        // Binding must follow setContentLayout and come before initView and initListener, which
        // use the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        if (event.getType() == 0) {
            finish();
        }
    }

    @Override
    public void reload() {
        // Repeats the details request. A success replaces details and rewrites every field.
        initData();
    }
}

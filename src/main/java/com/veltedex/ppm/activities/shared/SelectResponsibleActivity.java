/*
 * Lets the user review and edit the people assigned to a task. It reads the selected users, the
 * primary (liable) user, the assignment rows and a duration from the launching intent, shows one
 * row per assignment, and returns the edited state when the left image or back is pressed. Rows
 * can be deleted by swiping, made primary by tapping their checkbox, and have their percent edited
 * in place. The add image opens UserSelectActivity, and a result from it replaces the users and
 * rows. checkedUsers, userLiable and assignmentList are shared by every handler; once the adapter
 * exists, handlers change assignmentList in place and then call notifyDataSetChanged.
 */
package com.veltedex.ppm.activities.shared;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltedex.ppm.R;
import com.veltedex.ppm.dialog.shared.AppAlertDialog;
import com.veltedex.ppm.model.home.User;
import com.veltedex.ppm.model.mine.Task;
import com.veltedex.ppm.model.shared.Event;
import com.veltedex.ppm.utils.shared.ToastShow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectResponsibleActivity extends BaseActivity {


    /**
     * Result code given to setResult when the left image is tapped; onBackPressed passes the
     * literal 2, which is the same value.
     */
    public static int resultCode = 0x2;

    private String condition = "";
    /**
     * Users chosen so far; on a picker result this same instance is cleared and refilled.
     */
    private ArrayList<User> checkedUsers;
    /**
     * The primary user; a row whose userID matches it shows a checked box and the primary label.
     */
    private User userLiable;
    public String duration = "1.0";
    /**
     * Backing list for the adapter, which is handed this exact instance, so in-place changes are
     * what gets redrawn.
     */
    public ArrayList<Task.Assignment> assignmentList = new ArrayList<>();
    /**
     * When true, deleting the last remaining selected user is refused with a toast.
     */
    public boolean isSelect;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private BaseQuickAdapter<Task.Assignment, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_responsible);
        // Binding must come before initView, which uses mRecyclerView, and initListener must
        // follow initView because it attaches a listener to mAdapter, which initView creates.
        ButterKnife.bind(this);
        initView();
        initListener();

    }

    private void initView() {
        checkedUsers = (ArrayList<User>) getIntent().getSerializableExtra("checkedUsers");
        condition = getIntent().getStringExtra("condition");
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        userLiable = ((User) getIntent().getSerializableExtra("userLiable"));
        assignmentList = (ArrayList<Task.Assignment>) getIntent().getSerializableExtra("assignmentList");
        duration = getIntent().getStringExtra("duration");
        // Stores the incoming duration under the key "duration" through savePreferences.
        savePreferences("duration", duration);

        // A condition of "0" titles the screen as the report person; any other value uses the
        // responsible details title.
        setTitle(getString(condition.equals("0") ? R.string.report_person : R.string.responsible_details));
        rightImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_add));
        rightImage.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off, so the layout only wraps the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

                // Only the first menu item is handled, which is the single delete item that
                // swipeMenuCreator adds.
                if (menuBridge.getPosition() == 0) {
                    new AppAlertDialog(SelectResponsibleActivity.this).builder()
                            .setTitle(getResources().getString(R.string.hint))
                            .setMessage(getResources().getString(R.string.sure_to_delete))
                            .setPositiveButton(getResources().getString(R.string.confirm_str), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // adapterPosition was captured when the menu was clicked and
                                    // is read only when the dialog is confirmed.
                                    String userID = assignmentList.get(adapterPosition).userID;
                                    User user = findCheckedUser(userID);
                                    // With isSelect, at least one selected user must remain, so
                                    // confirming while exactly one is left only shows a toast and
                                    // changes nothing.
                                    if (isSelect) {
                                        if (checkedUsers.size() == 1) {
                                            ToastShow.MidToast(getString(R.string.selectOne) + getString(R.string.responsible_str));
                                            return;
                                        }
                                    }
                                    checkedUsers.remove(user);
                                    // If the deleted user was primary, the first remaining
                                    // selected user becomes primary, or null when none remain.
                                    // Example: deleting primary A from [A, B, C] leaves [B, C] and
                                    // makes B primary.
                                    if (userID.equals(userLiable.getUserID())) {
                                        userLiable = checkedUsers.size() == 0 ? null : checkedUsers.get(0);
                                    }
                                    // Walks backwards so that removing an index does not skip the
                                    // row after it, and removes every row with that userID, not
                                    // only the swiped one.
                                    for (int i = assignmentList.size() - 1; i >= 0; i--) {
                                        if (userID.equals(assignmentList.get(i).userID)) {
                                            assignmentList.remove(i);
                                        }
                                    }
                                    // Updates the empty view before redrawing, so deleting the
                                    // last row hides the list.
                                    checkEmpty();
                                    mAdapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //do nothing
                                        }
                                    }).show();
                }
            }
        });
        // Rows use item_responsibile and are bound from assignmentList itself, which is why the
        // handlers mutate that list rather than replacing it.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<Task.Assignment, BaseViewHolder>(R.layout.item_responsibile, assignmentList) {

            protected void convertAssignment(BaseViewHolder helper, Task.Assignment item) {
                helper.setText(R.id.tv_responsible, item.name);
                helper.setText(R.id.edit_ratio, item.percent);
                helper.setText(R.id.edit_hours, item.hoursTotal);
                // Registering the checkbox as a child click target sends its taps to the
                // OnItemChildClickListener set in initListener.
                helper.addOnClickListener(R.id.cb_ischecked);
                // Both branches set the checkbox and label, because a recycled row view keeps
                // whatever state its previous item left.
                if (userLiable != null && item.userID.equals(userLiable.getUserID())) {
                    helper.setChecked(R.id.cb_ischecked, true);
                    helper.getView(R.id.tv_primary_name).setVisibility(View.VISIBLE);
                } else {
                    helper.setChecked(R.id.cb_ischecked, false);
                    helper.getView(R.id.tv_primary_name).setVisibility(View.GONE);
                }
                EditText etPercent = helper.getView(R.id.edit_ratio);
                // Recycled rows keep their EditText, so the watcher is tagged on it and added only
                // once; a second watcher would write each edit twice. The watcher reads the
                // holder's current position, so it follows the row when the view is reused.
                if (etPercent.getTag(R.id.edit_ratio) == null) {
                    MyTextChangedListener watcher = new MyTextChangedListener(helper);
                    etPercent.addTextChangedListener(watcher);
                    etPercent.setTag(R.id.edit_ratio, watcher);
                }
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, Task.Assignment o) {
                // All binding is done in convertAssignment.
                convertAssignment(baseViewHolder, o);
            }
        });
        checkEmpty();
        setSuccess();
    }


    /**
     * Gives each row a single right-side delete item, red with white text, with its width from
     * R.dimen.dp70 and the full row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.dp70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(SelectResponsibleActivity.this)
                    .setBackground(ContextCompat.getDrawable(context, R.color.colorRed))
                    .setText(getString(R.string.delete))
                    .setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 添加一侧的菜单。
        }
    };

    /**
     * Swaps between the empty view and the list based on the row count; call it after any change
     * to assignmentList.
     */
    public void checkEmpty() {
        if (assignmentList.size() == 0) {
            showEmpty();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            hindEmpty();
        }
    }

    /**
     * Linear search by userID that returns the first match, or null when no selected user has that
     * ID; userID must not be null, since equals is called on it.
     */
    private User findCheckedUser(String userID) {
        for (User u : checkedUsers) {
            if (userID.equals(u.getUserID())) {
                return u;
            }
        }
        return null;
    }

    public void initListener() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the users, primary and rows under the same extra keys they arrived with,
                // then closes the screen.
                Intent intent = new Intent();
                intent.putExtra("checkedUsers", checkedUsers)
                        .putExtra("userLiable", userLiable)
                        .putExtra("assignmentList", assignmentList);
                setResult(resultCode, intent);
                finish();
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the multi-select picker with the current selection and rows; operation and
                // projectId are forwarded unchanged from this screen's own intent. Request code 0
                // is not checked when the result comes back.
                Intent intent = new Intent(SelectResponsibleActivity.this, UserSelectActivity.class);
                intent.putExtra("title", getResources().getText(R.string.responsible_str));
                intent.putExtra("hint", getResources().getText(R.string.select_responsible));
                intent.putExtra("isMultiselect", true);
                intent.putExtra("checkedUsers", checkedUsers);
                String operation = getIntent().getStringExtra("operation");
                String value = getIntent().getStringExtra("projectId");
                intent.putExtra("operation", operation);
                intent.putExtra("projectId", value);
                intent.putExtra("isSelect", isSelect);
                intent.putExtra("assignmentList", assignmentList);
                startActivityForResult(intent, 0);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row's checkbox makes that row's user primary.
                Task.Assignment assignment = (Task.Assignment) adapter.getItem(position);
                // Rows compare only userID against userLiable, so pointing userLiable at the
                // matching checked user moves the primary mark.
                User found = findCheckedUser(assignment.userID);
                // A row whose user is not among the selected users leaves the primary unchanged;
                // the list is redrawn either way, so the tapped checkbox is reset to match
                // userLiable.
                if (found != null) {
                    userLiable = found;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is applied; any other code leaves all state as it was. The parameter
        // hides the static resultCode field here.
        if (resultCode == 1) {
            // Clear and addAll keep the same list instance rather than replacing it.
            checkedUsers.clear();
            checkedUsers.addAll((ArrayList<User>) data.getSerializableExtra("result"));
            // Keeps an existing primary that is still selected, otherwise picks the first user, and
            // uses null for an empty result. Example: the picker returns [A, B] with no primary, so
            // A becomes primary.
            User kept = userLiable == null ? null : findCheckedUser(userLiable.getUserID());
            userLiable = checkedUsers.size() == 0 ? null : kept == null ? checkedUsers.get(0) : kept;
            assignmentList.clear();
            // When the picker sends no assignmentList extra, the rows stay empty after the clear
            // above.
            if (((ArrayList<Task.Assignment>) data.getSerializableExtra("assignmentList")) != null) {
                assignmentList.addAll((ArrayList<Task.Assignment>) data.getSerializableExtra("assignmentList"));
            }
            checkEmpty();
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBackPressed() {
        // Produces the same result as the left image: code 2 with the same three extras.
        setResult(2, new Intent().putExtra("checkedUsers", checkedUsers).putExtra("userLiable", userLiable)
                .putExtra("assignmentList", assignmentList));
        finish();
    }

    /**
     * Watches one row's percent field and, after each edit, writes the text into the assignment at
     * the holder's current adapter position. A negative position, as for a row no longer in the
     * adapter, is ignored.
     */
    public class MyTextChangedListener implements TextWatcher {
        public BaseViewHolder holder;

        public MyTextChangedListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (holder != null && assignmentList != null) {
                int position = holder.getAdapterPosition();
                Log.d("111", "adapterPosition===================" + position);
                if (position >= 0) {
                    assignmentList.get(position).percent = editable.toString();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
    }

    @Override
    public void reload() {

    }
}

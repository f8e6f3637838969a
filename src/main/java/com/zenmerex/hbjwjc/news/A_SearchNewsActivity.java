/*
 * Search screen with two panels: a history list in ll_container and a results area in rl_pager,
 * which replaces the history after a search. A search starts from the keyboard's search action or
 * from a tap on a history entry. searchNews rejects blank keys, moves a repeated key in the stored
 * history, rebuilds the history adapter from BizUtils.getSearchHistory, and asks
 * F_SearchNewsFragment to search page 1. The activity registers with EventBus in initData and
 * unregisters in onDestroy, where it also sends the fragment an empty search.
 */
package com.zenmerex.hbjwjc.news;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.common.util.CacheObjectUtils;
import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.core.BaseActivity;
import com.zenmerex.hbjwjc.core.MApplication;
import com.zenmerex.hbjwjc.utils.BizUtils;
import com.zenmerex.hbjwjc.utils.KeyBoardUtils;
import com.zenmerex.hbjwjc.widget.AbstractButtonListener;
import com.zenmerex.hbjwjc.widget.TopView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class A_SearchNewsActivity extends BaseActivity {
    @ViewInject(R.id.ll_container)
    private View ll_container;

    @ViewInject(R.id.rl_pager)
    private RelativeLayout rl_pager;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.lv_history)
    private ListView lv_history;

    @ViewInject(R.id.tv_del)
    private TextView tv_del;
    /**
     * The same list object that HistoryAdapter reads; each call to its getView points the adapter
     * back at this field.
     */
    private ArrayList<String> mHistory;

    /**
     * The delete button is visible only while the search box holds text.
     */
    private TextWatcher etSearch_TextChanged = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s))
                tv_del.setVisibility(View.GONE);
            else
                tv_del.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void initData(Bundle args) {
        setTouchToExit(false);
        TopView mTopView = new TopView(this);
        mTopView.setBackButtonEnabled(true);
        mTopView.setOnTopViewButtonListener(new AbstractButtonListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }

            @Override
            public void onRightClicked() {

            }
        });
        //获取历史记录
        mHistory = BizUtils.getSearchHistory();
        // With no saved history, an empty list is used and no adapter is set, so historyAdapter
        // stays null until the first search. The item listener cannot fire before then, because
        // the list has no rows.
        if (mHistory == null) {
            mHistory = new ArrayList<String>();
        } else {
            historyAdapter = new HistoryAdapter(this, mHistory);
            lv_history.setAdapter(historyAdapter);
        }
        //单击历史记录，立即搜索
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //点击历史记录隐藏键盘
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The entry fills the box with the cursor at its end and is searched at once.
                et_search.setText(historyAdapter.getItem(i).toString());
                et_search.setSelection(historyAdapter.getItem(i).toString().length());
                searchNews(historyAdapter.getItem(i).toString());
            }
        });
        registerEventBus();
        et_search.addTextChangedListener(etSearch_TextChanged);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returns true only for the search action, so other editor actions still get default
        // handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索键隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    searchNews(et_search.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Replaced by a fresh adapter on every searchNews call.
     */
    private HistoryAdapter historyAdapter;


    @OnClick(R.id.tv_cancel)
    protected void tv_cancelOnClick(View v) {
        KeyBoardUtils.hideKeyboard(this, et_search);
        finish();
    }

    /**
     * Clearing the text returns the screen to the history panel.
     */
    @OnClick(R.id.tv_del)
    protected void tv_delOnClick(View v) {
        et_search.setText("");
        showSearchPanel();
    }

    private void showSearchPanel() {
        rl_pager.setVisibility(View.GONE);
        ll_container.setVisibility(View.VISIBLE);
    }

    private void hideSearchPanel() {
        rl_pager.setVisibility(View.VISIBLE);
        ll_container.setVisibility(View.GONE);
    }

    /**
     * A key made only of whitespace shows a toast and stops. Otherwise the untrimmed key is what
     * gets saved and searched.
     */
    private void searchNews(String key) {
        if (StringUtils.isEmpty(key.trim())) {
            ToastUtils.show(this, "请输入搜索关键字");
            return;
        }
        //跳到搜索结果
        hideSearchPanel();
        //去掉重复历史记录
        boolean canClear = false;
        // When the key is already in the history, only its first match is removed. The shortened
        // list is written to the "history" cache and the key is saved again through BizUtils.
        // canClear then stops the second save below.
        if (mHistory != null && mHistory.size() != 0) {
            for (int i = 0; i < mHistory.size(); i++) {
                if (key.equals(mHistory.get(i))) {
                    canClear = true;
                    mHistory.remove(i);
                    CacheObjectUtils.saveSimpleCacheObject(mHistory, MApplication.getApp(), "history");
                    //保存历史记录
                    BizUtils.saveSearchHistory(key);
                    break;

                }
            }

        }
        if (!canClear)
            //保存历史记录
            BizUtils.saveSearchHistory(key);
        //获取历史记录
        mHistory = BizUtils.getSearchHistory();
        //显示历史记录
        historyAdapter = new HistoryAdapter(this, mHistory);
        lv_history.setAdapter(historyAdapter);
        // When no fragment instance exists, a new F_SearchNewsFragment is created here just to
        // call search on it.
        if (F_SearchNewsFragment.getInstance() == null) {
            new F_SearchNewsFragment().search(1, key);
        } else
            F_SearchNewsFragment.getInstance().search(1, key);
    }


    /**
     * Binds each history string to an item_history row.
     */
    private class HistoryAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<String> history;

        public HistoryAdapter(Context context, ArrayList<String> list) {
            mContext = context;
            history = list;
        }

        @Override
        public int getCount() {
            return history.size();
        }

        @Override
        public Object getItem(int i) {
            return history.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view passed in is not reused.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_history, null);
            TextView tv_histoty = (TextView) view.findViewById(R.id.tv_histoty);
            tv_histoty.setText(history.get(i));
            // After each bind the adapter switches to the activity's current mHistory list.
            history = mHistory;
            return view;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the registration in initData. The fragment is then
        // sent an empty search for page 1, which resets its list.
        EventBus.getDefault().unregister(this);
        //关闭当前页面恢复搜索列表
        F_SearchNewsFragment.getInstance().search(1, "");
    }
}

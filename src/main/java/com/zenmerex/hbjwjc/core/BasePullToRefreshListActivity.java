/*
 * Base activity for a paged list with pull-down refresh and a load-more footer, where subclasses
 * supply only the row layout and the data call. findViews builds the adapter by reflection from
 * the second type argument and wires the refresh frame and the footer. initData then starts the
 * first load. Every load goes through loadDetailData to the subclass's execApi, and results come
 * back through doLoadSuccess or doLoadError. Those update the shared item list, the lastID paging
 * cursor and the has-more flag, then close the refresh header or footer and switch the
 * loading/error panel.
 */
package com.zenmerex.hbjwjc.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmerex.af.common.adapter.BaseLazyAdapter;
import com.zenmerex.af.sdk.app.TApplication;
import com.zenmerex.af.sdk.loadmore.LoadMoreContainer;
import com.zenmerex.af.sdk.loadmore.LoadMoreHandler;
import com.zenmerex.af.sdk.loadmore.LoadMoreListViewContainer;
import com.zenmerex.af.sdk.loadmore.LoadMoreUIHandler;
import com.zenmerex.af.sdk.loadmore.LocalDisplay;
import com.zenmerex.dxxwapi.IR_Data;
import com.zenmerex.dxxwapi.IRes_Item;
import com.zenmerex.dxxwapi.I_LoadData;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * 有LazyAdapter的Activity
 * 
 */
public abstract class BasePullToRefreshListActivity<T, D extends BaseLazyAdapter<T, ?>> extends BaseActivity implements
		I_LoadData<T> {
	public static final String DEFAULT_ID = "";

	/**
	 * Backing list handed to the adapter by setDataSet; pull-down results replace its contents and
	 * load-more results are appended.
	 */
	private LinkedList<T> mListItems = new LinkedList<T>();
	private D mAdapter;
	private Constructor<?> constructor;

	// 是否可以下拉刷新
	private boolean canDoRefresh = true;
	// 是否可以上拉加载更多
	private boolean canLoadMore = true;

	/**
	 * Read only in setLoadMoreUIHandler, so it must be set before findViews runs.
	 */
	private boolean autoLoadMore = true;
	
	/**
	 * Set by tryAgain and cleared by a retry click or offTryAgain, so each tryAgain allows at most
	 * one retry click to start a reload.
	 */
	private boolean is_loading = false;

	/**
	 * Stays true until a page arrives with fewer rows than getPageSize().
	 */
	private boolean bHasMore = true;

	/**
	 * With the default of 1, any non-empty page counts as full, and only an empty page stops
	 * paging.
	 */
	private int pageSize = 1;

	protected ListView mListView;

	// 转轮动画
	private Animation mRotateAnimation;
	// 单条点击重新加载组件集合
	private ImageView iv_loading;
	private TextView tv_neterror;
	private LinearLayout ll_neterror;
	protected RelativeLayout rl_empty_comment;

	private PtrFrameLayout mPtrFrameLayout;
	private LoadMoreListViewContainer loadMoreListViewContainer;

	/**
	 * Paging cursor: the id of the last row of the latest full page, passed to execApi on
	 * load-more.
	 */
	private String lastID;

	public LinkedList<T> getListItems() {
		return mListItems;
	}

	public D getAdapter() {
		return mAdapter;
	}

	public void setCanDoRefresh(boolean can) {
		this.canDoRefresh = can;
	}

	public void setCanLoadMore(boolean can) {
		this.canLoadMore = can;
	}

	public void setHasMore(boolean hasMore) {
		this.bHasMore = hasMore;
	}

	public boolean getHasMore() {
		return bHasMore;
	}

	public void setAutoLoadMore(boolean can) {
		this.autoLoadMore = can;
	}

	public String getLastID() {
		return lastID;
	}

	public void setLastID(String lastID) {
		this.lastID = lastID;
	}

	/**
	 * 通过反射获取Adapter的构造方法
	 */
	@SuppressWarnings("unchecked")
	private void createConstructor() {
		// Works only when the concrete class directly extends this one with concrete type
		// arguments; index 1 below is the adapter type D.
		ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
		Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
		try {
			Class<D> clazz = (Class<D>) actualTypeArguments[1];
			Constructor<?>[] constructors = clazz.getConstructors();
			// The first public constructor is taken; bindAdapter calls it with (ListView, int
			// layout id), so it must accept those arguments.
			if (constructors.length > 0)
				constructor = constructors[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs createConstructor to have run first. Returns null if any reflection step fails.
	 */
	public D bindAdapter(ListView listView) {
		try {
			return (D) constructor.newInstance(listView, getAdapterItemResID());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected ListView getListView() {
		return mListView;
	}

	public PtrFrameLayout getPtrFrameLayout() {
		return mPtrFrameLayout;
	}

	public LoadMoreListViewContainer getLoadMoreListViewContainer() {
		return loadMoreListViewContainer;
	}

	protected boolean hasMore() {
		return bHasMore;
	}

	protected void bindPauseOnScrollListener() {
		// With load-more on, the listener goes through the container, which keeps its own scroll
		// handling for the footer. Otherwise it is set straight on the list. Image loading pauses
		// while scrolling and while flinging.
		if (canLoadMore && (loadMoreListViewContainer != null)) {
			loadMoreListViewContainer.setListViewOnScrollListener(new PauseOnScrollListener(TApplication
					.getApplication().getImageLoader(), true, true));
		} else {
			mListView.setOnScrollListener(new PauseOnScrollListener(TApplication.getApplication().getImageLoader(),
					true, true));
		}
	}

	protected void initListView() {
		// ListView沉浸式顶端的空列
		View headerMarginView = new View(this);
		// A 20dp blank header is added before any subclass headers, so it is always the first
		// header row.
		headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay
				.dp2px(20)));
		mListView.addHeaderView(headerMarginView);

		LayoutInflater inflater = LayoutInflater.from(this);
		addHeaderView(inflater, mListView);
		mAdapter = bindAdapter(mListView);
		// The adapter shares mListItems, so later changes to that list only need a notify.
		mAdapter.setDataSet(mListItems);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listViewOnItemClick(parent, view, position, id);
			}
		});
		bindPauseOnScrollListener();
	}

	/**
	 * Hook for subclasses; it runs after the margin header and before the adapter is set.
	 */
	protected void addHeaderView(LayoutInflater inflater, AbsListView listView) {

	}

	protected void listViewOnItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void doLoadError(boolean isPullDown) {
		// The footer error below is still posted after a pull-down failure.
		if (isPullDown && mPtrFrameLayout != null) {
			getPtrFrameLayout().refreshComplete();
		}
		// After a one-second delay, the footer switches to its error state with code 0 and a
		// tap-to-retry message.
		getLoadMoreListViewContainer().postDelayed(new Runnable() {
			@Override
			public void run() {
				int errorCode = 0;
				String errorMessage = "加载失败，点击加载更多";
				getLoadMoreListViewContainer().loadMoreError(errorCode, errorMessage);
			}
		}, 1000);
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Example: with 10 rows held, a pull-down of 5 leaves 5 rows and a load-more of 5 leaves 15.
	 */
	protected void appendDataToList(boolean isPullDown, List<T> list) {
		if (isPullDown) {
			getListItems().clear();
		}
		getListItems().addAll(list);
	}

	@Override
	public void doLoadSuccess(boolean isPullDown, IR_Data rdata) {
		List<IRes_Item> list = rdata.getData().getList();
		int idx = list.size();
		// Example with pageSize 20: 20 rows set hasMore and make the 20th row's id the next
		// cursor; 7 rows clear hasMore and keep the old cursor.
		if (idx >= getPageSize()) {
			setHasMore(true);
			setLastID(list.get(idx - 1).getId());
		} else {
			setHasMore(false);
		}
		appendDataToList(isPullDown, (List<T>) list);
		setDataSetAndNotifyDataSetChanged();

		// With refresh disabled or no refresh frame, even a pull-down result finishes through the
		// footer path.
		if (isPullDown && canDoRefresh && mPtrFrameLayout != null) {
			getPtrFrameLayout().refreshComplete();
		} else {
			loadMoreComplete();
		}

		// 取消单条点击重新加载
		mListView.setVisibility(View.VISIBLE);
		// Hides the first-load spinner panel and resets its text for a later tryAgain.
		ll_neterror.setVisibility(View.GONE);
		iv_loading.setVisibility(View.INVISIBLE);
		iv_loading.clearAnimation();
		tv_neterror.setVisibility(View.VISIBLE);
		tv_neterror.setText("点击屏幕 重新加载");
	}

	@Override
	protected void findViews(Bundle bundle) {
		// Must come before initListView, which builds the adapter from this constructor.
		createConstructor();

		mListView = (ListView) this.findViewById(R.id.lv_pulltorefresh);
		mPtrFrameLayout = (PtrFrameLayout) this.findViewById(R.id.load_more_list_view_ptr_frame);
		loadMoreListViewContainer = (LoadMoreListViewContainer) this.findViewById(R.id.load_more_list_view_container);

		// 单条点击重新加载
		ll_neterror = (LinearLayout) this.findViewById(R.id.ll_neterror);
		iv_loading = (ImageView) this.findViewById(R.id.iv_loading);
		tv_neterror = (TextView) this.findViewById(R.id.tv_neterror);
		rl_empty_comment = (RelativeLayout) this.findViewById(R.id.rl_empty_comment);
		mRotateAnimation = ImageLoaderUtil.getLoadingAnimation();
		
		// The loading panel shows until the first doLoadSuccess or offTryAgain hides it.
		ll_neterror.setVisibility(View.VISIBLE);
		iv_loading.setVisibility(View.VISIBLE);
		iv_loading.startAnimation(mRotateAnimation);
		tv_neterror.setVisibility(View.VISIBLE);
		tv_neterror.setText("正在加载…");

		// Header, adapter and scroll listener are wired before the footer. This is why
		// bindPauseOnScrollListener routes through the container when load-more is on.
		initListView();

		// 加载更多的FooterView和上拉、下拉动作
		if (canLoadMore) {
			// 设置FooterView
			setLoadMoreUIHandler(loadMoreListViewContainer);
			// 加载更多
			loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
				@Override
				public void onLoadMore(LoadMoreContainer loadMoreContainer) {
					onListViewLoadMore(loadMoreContainer);
				}
			});
		}

		// 基本下拉刷新操作
		if (mPtrFrameLayout != null) {
			// 下拉刷新的时间
			mPtrFrameLayout.setLoadingMinTime(1000);
			// 下拉刷新的回调，在默认判断的基础上增加了是否允许下拉刷新的判断
			mPtrFrameLayout.setPtrHandler(new PtrHandler() {
				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
					// The content check uses mListView rather than the passed content view.
					return canDoRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
				}

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					onPullDownRefreshBegin(frame);
				}
			});
			// 下拉刷新完成的回调
			mPtrFrameLayout.addPtrUIHandler(new PtrUIRefreshCompleteHandler() {
				@Override
				public void onUIRefreshComplete(PtrFrameLayout frame) {
					// Fires after the header finishes its completion animation, and then sets the
					// footer state.
					onPullDownRefreshComplete();
				}
			});
		}
	}

	protected void onPullDownRefreshComplete() {
		if (canLoadMore) {
			// 根据参数设置显示或不显示FooterView
			loadMoreListViewContainer.loadMoreFinish(getListItems().isEmpty(), hasMore());
		}
	}

	public void loadMoreComplete() {
		if (canLoadMore) {
			// 根据参数设置显示或不显示FooterView
			loadMoreListViewContainer.loadMoreFinish(getListItems().isEmpty(), hasMore());
		}
	}

	/**
	 * 创建FooterView
	 */
	protected View createLoadmoreView() {
		return new DefaultListLoadMoreFooterView(getContext());
	}

	protected void setLoadmoreView() {
		View footerView = createLoadmoreView();
		// Hidden until the container's loadMoreFinish decides to show it. The view must also
		// implement LoadMoreUIHandler because of the cast below.
		footerView.setVisibility(View.GONE);
		loadMoreListViewContainer.setLoadMoreView(footerView);
		loadMoreListViewContainer.setLoadMoreUIHandler((LoadMoreUIHandler) footerView);
		loadMoreListViewContainer.setDefaultOnScrollListener();
	}

	protected void setLoadMoreUIHandler(LoadMoreListViewContainer loadMoreListViewContainer) {
		if (canLoadMore) {
			setLoadmoreView();
			// 默认为true，若为true，滑到底部时自动加载，
			// 若为false，需配合使用方法： loadMoreListViewContainer.loadMoreFinish(false,true);
			loadMoreListViewContainer.setAutoLoadMore(autoLoadMore);
		}
	}

	// 是访问api还是本地数据库
	protected abstract void execApi(String lastId, boolean isPullDown, String cmd);

	// 返回listview行使用的布局layoutid
	protected abstract int getAdapterItemResID();

	public void onPullDownRefreshBegin(PtrFrameLayout frame) {
		forceRefreshData();
	}

	public void onListViewLoadMore(LoadMoreContainer loadMoreContainer) {
		loadMoreBegin();
	}

	@Override
	protected void initData(Bundle bundle) {
		// Scrolls to the top, then after 150ms triggers the header's auto refresh. That goes
		// through onRefreshBegin to forceRefreshData. Without a frame, or with refresh off, it
		// loads directly.
		if ((mPtrFrameLayout != null) && canDoRefresh) {
			getListView().setSelection(0);
			mPtrFrameLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrFrameLayout.autoRefresh(true);
				}
			}, 150);
		} else {
			forceRefreshData();
		}
	}

	/**
	 * Swaps the adapter's data without touching mListItems; the no-argument version restores
	 * mListItems.
	 */
	protected void setDataSetAndNotifyDataSetChanged(List<T> list) {
		mAdapter.setDataSet(list);
		mAdapter.notifyDataSetChanged();
	}

	public void setDataSetAndNotifyDataSetChanged() {
		mAdapter.setDataSet(getListItems());
		mAdapter.notifyDataSetChanged();
	}

	public void forceRefreshData() {
		loadDetailData(true);
	}

	public void loadMoreBegin() {
		loadDetailData(false);
	}

	protected void loadDetailData(boolean isPullDown) {
		// Load-more sends "farther" with the stored cursor. A pull-down sends "nearer" and resets
		// the cursor before the call, so it does not continue from the old last row.
		String cmd = "farther";
		if (isPullDown) {
			cmd = "nearer";
			setLastID("");
		}
		execApi(getLastID(), isPullDown, cmd);
	}

	protected void tryAgain() {
		// Acts only when there is no adapter or no rows. A list that already has data keeps
		// showing it.
		if ((getAdapter() == null) || (getAdapter().getCount() == 0)) {
			mListView.setVisibility(View.GONE);
			ll_neterror.setVisibility(View.VISIBLE);
			iv_loading.setVisibility(View.INVISIBLE);
			iv_loading.clearAnimation();
			tv_neterror.setText("点击屏幕 重新加载");

			ll_neterror.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (is_loading) {
						iv_loading.setVisibility(View.VISIBLE);
						iv_loading.startAnimation(mRotateAnimation);
						tv_neterror.setText("正在加载…");

						// Starts a pull-down load, then clears the flag so further taps do nothing
						// until tryAgain runs again.
						forceRefreshData();
						is_loading = false;
					}
				}
			});
			is_loading = true;
		}
	}

	protected void offTryAgain() {
		// Clearing the flag disarms any retry listener left on the error panel.
		is_loading = false;
		mListView.setVisibility(View.VISIBLE);
		ll_neterror.setVisibility(View.GONE);
		iv_loading.setVisibility(View.INVISIBLE);
		iv_loading.clearAnimation();
		tv_neterror.setVisibility(View.VISIBLE);
		tv_neterror.setText("点击屏幕 重新加载");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts image loading in case a scroll pause left it stopped.
		TApplication.getApplication().getImageLoader().resume();
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}

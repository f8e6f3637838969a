/*
 * Abstract list fragment that shows paged items with pull-to-refresh and load-more, leaving only
 * the request (execApi) and the item layout to subclasses. onCreateView reads the adapter class
 * from the second type argument, then finds the views, builds the list and wires the refresh
 * header, footer and retry overlay, and finally starts the first load. Each load runs through
 * loadDetailData into execApi with the lastID cursor. The answer returns through doLoadSuccess or
 * doLoadError, which update mListItems, bHasMore and lastID, finish the header or footer, and
 * switch the overlay.
 */
package com.zenmerex.hbjwjc.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zenmerex.dxxwapi.domain.news.ResChannel;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.home.A_SplashActivity;
import com.zenmerex.hbjwjc.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * T is the item type; D is the adapter class, built by reflection, so the concrete subclass must
 * name both as concrete type arguments.
 */
public abstract class BasePullToRefreshListFragment<T, D extends BaseLazyAdapter<T, ?>>
		extends BaseChannelFragment implements I_LoadData<T> {
	public static final String DEFAULT_ID = "";
	/**
	 * The one backing list: it is handed to the adapter, and appendDataToList changes it in place.
	 */
	private LinkedList<T> mListItems = new LinkedList<T>();
	private D mAdapter;
	private ListView mListView;
	protected PtrFrameLayout mPtrFrameLayout;
	private LoadMoreListViewContainer loadMoreListViewContainer;
	private Constructor<?> constructor;
	/**
	 * Paging cursor sent to execApi: the id of the last item of the latest full page.
	 */
	private String lastID = DEFAULT_ID;
	private ImageView iv_loading;
	private Animation mRotateAnimation;// 数据加载动画
	private LinearLayout ll_neterror; // 加载状态
	private TextView tv_neterror; // 加载状态文之
	private boolean canDoRefresh = true;
	private boolean canLoadMore = true;
	private boolean autoLoadMore = true; // 是否自动加载更多
	/**
	 * Arms the tap-to-retry overlay: true lets the next tap on ll_neterror start a reload, and the
	 * tap sets it false, so further taps do nothing until tryAgain or offTryAgain sets it true
	 * again.
	 */
	boolean is_loading = false;
	private boolean bHasMore = true;
    /**
     * Full-page threshold for doLoadSuccess: with the default 1, any non-empty answer keeps paging
     * on and an empty one ends it; with 20, an answer of 15 items ends paging.
     */
    private int pageSize = 1;
	/**
	 * 列表数据
	 *
	 * @return
	 */
	public LinkedList<T> getListItems() {
		return mListItems;
	}

	/**
	 * 适配器
	 *
	 * @return
	 */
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
	 * The runtime class must extend this one directly with concrete type arguments; the cast sits
	 * outside the try, so any other case throws ClassCastException out of onCreateView. If D has
	 * no public constructor, constructor stays null.
	 */
	private void createConstructor() {
		ParameterizedType pType = (ParameterizedType) getClass()
				.getGenericSuperclass();
		Type[] types = pType.getActualTypeArguments();
		try {
			Constructor<?>[] cons = ((Class<?>) types[1]).getConstructors();
			if (cons.length > 0) {
				constructor = cons[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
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

	/**
	 * 适配器子项视图布局的ResID
	 *
	 * @return
	 */
	protected abstract int getAdapterItemResID();

	protected ListView getListView() {
		return this.mListView;
	}

	public PtrFrameLayout getPtrFrameLayout() {
		return mPtrFrameLayout;
	}

	public LoadMoreListViewContainer getLoadMoreListViewContainer() {
		return loadMoreListViewContainer;
	}

	/**
	 * 是否还有更多数据
	 *
	 * @return
	 */
	protected boolean hasMore() {
		return bHasMore;
	}

	/**
	 * Lets the image loader pause while the list is scrolled or flung; with load-more on and a
	 * container present it is registered through the container, otherwise directly on the
	 * ListView.
	 */
	protected void bindPauseOnScrollListener() {
		if (canLoadMore && loadMoreListViewContainer != null) {
			loadMoreListViewContainer
					.setListViewOnScrollListener(new PauseOnScrollListener(
							TApplication.getApplication().getImageLoader(),
							true, true));

		} else {
			mListView.setOnScrollListener(new PauseOnScrollListener(
					TApplication.getApplication().getImageLoader(), true, true));
		}
	}

	/**
	 * The 20dp spacer is always the first header, then subclass headers, all before setAdapter,
	 * which ListView needs on older platform versions. Click positions count these headers: with
	 * no subclass header, position 1 is mListItems index 0.
	 */
	protected void initListView() {
		View view = new View(getActivity());
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				LocalDisplay.dp2px(20)));
		mListView.addHeaderView(view);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		addHeaderView(inflater, mListView);
		mAdapter = bindAdapter(mListView);
		mAdapter.setDataSet(mListItems);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listViewOnItemClick(parent, view, position, id);
			}
		});
		bindPauseOnScrollListener();
	}

	/**
	 * 添加Header
	 *
	 * @param inflater
	 * @param listView
	 */
	protected void addHeaderView(LayoutInflater inflater, AbsListView listView) {
	}

	/**
	 * listview 的item点击事件
	 *
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	protected void listViewOnItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(this.getActivity()).inflate(
				getFragmentLayoutID(), null);
		Bundle bundle = this.getArguments();
		// Must precede findViews, whose initListView calls bindAdapter with the constructor found
		// here; initData comes last because it starts the first load.
		createConstructor();
		findViews(view, bundle);
		initData(view, bundle);
		return view;
	}

	@Override
	public void doLoadError(boolean isPullDown) {
		if (isPullDown && mPtrFrameLayout != null) {
			getPtrFrameLayout().refreshComplete();
		}
		// The footer error appears after 1000 ms with code 0 and a fixed tap-to-load-more text;
		// the container is used without a null check.
		getLoadMoreListViewContainer().postDelayed(new Runnable() {
			@Override
			public void run() {
				 int errorCode = 0;
				 String errorMessage = "加载失败，点击加载更多";
				getLoadMoreListViewContainer().loadMoreError(errorCode,
						 errorMessage);
			}
		}, 1000l);
		offTryAgain();
	}

	@Override
	public Context getContext() {
		return this.getActivity();
	}

	/**
	 * 默认分页（把返回的后台数据添加到当前列表）
	 *
	 * @param isPullDown
	 * @param list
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
		// pageSize must stay at least 1: with 0, an empty answer passes this check and get(-1)
		// throws.
		if (idx >= this.getPageSize()) {
			setHasMore(true);
			setLastID(list.get(idx - 1).getId());
		} else {
			setHasMore(false);
		}
        appendDataToList(isPullDown, (List<T>) list);
		setDataSetAndNotifyDataSetChanged();
		// Only a pull-down through the refresh header completes that header. A direct first load
		// without refresh or frame also ends here in loadMoreComplete.
		if (isPullDown && canDoRefresh && mPtrFrameLayout != null) {
			getPtrFrameLayout().refreshComplete();
		} else {
			loadMoreComplete();
		}
		offTryAgain();
	}

	protected void tryAgain() {
		// Acts only when nothing is displayed: hides the list, shows the overlay with the retry
		// text and arms the tap; a list with items is left as it is.
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			mListView.setVisibility(View.GONE);
			ll_neterror.setVisibility(View.VISIBLE);
			iv_loading.clearAnimation();
			iv_loading.setVisibility(View.INVISIBLE);
			tv_neterror.setVisibility(View.VISIBLE);
			tv_neterror.setText("点击屏幕 重新加载");
			is_loading = true;
		}
	}

	protected void LoadingUI() {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			mListView.setVisibility(View.GONE);
			ll_neterror.setVisibility(View.VISIBLE);
			iv_loading.startAnimation(mRotateAnimation);
			iv_loading.setVisibility(View.VISIBLE);
			tv_neterror.setVisibility(View.VISIBLE);
			tv_neterror.setText("正在加载...");
		}
	}

	protected void offTryAgain() {
		// Unconditionally shows the list, stops the spinner and re-arms the overlay tap with its
		// retry text, ready for the next tryAgain.
		is_loading = true;
		mListView.setVisibility(View.VISIBLE);
		ll_neterror.setVisibility(View.GONE);
		iv_loading.setVisibility(View.INVISIBLE);
		iv_loading.clearAnimation();
		tv_neterror.setVisibility(View.VISIBLE);
		tv_neterror.setText("点击屏幕 重新加载");
	}

	protected void findViews(View view, Bundle bundle) {
		mListView = (ListView) view.findViewById(R.id.lv_pulltorefresh);
		mPtrFrameLayout = (PtrFrameLayout) view
				.findViewById(R.id.load_more_list_view_ptr_frame);
		loadMoreListViewContainer = (LoadMoreListViewContainer) view
				.findViewById(R.id.load_more_list_view_container);
		ll_neterror = (LinearLayout) view.findViewById(R.id.ll_neterror);
		iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
		tv_neterror = (TextView) view.findViewById(R.id.tv_neterror);
		mRotateAnimation = ImageLoaderUtil.getLoadingAnimation();
		ll_neterror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disarming after forceRefreshData ignores repeated taps until a result calls
				// offTryAgain.
				if (is_loading) {
					iv_loading.setVisibility(View.VISIBLE);
					iv_loading.startAnimation(mRotateAnimation);
					tv_neterror.setText("正在加载...");
					forceRefreshData();
					is_loading = false; // 第一次点击
				}
			}
		});
		// canLoadMore is read here and in initListView, so setCanLoadMore and setAutoLoadMore take
		// effect only if called before findViews runs.
		initListView();
		if (canLoadMore) {
			setLoadMoreUIHandler(loadMoreListViewContainer);
			loadMoreListViewContainer
					.setLoadMoreHandler(new LoadMoreHandler() {
						@Override
						public void onLoadMore(
								LoadMoreContainer loadMoreContainer) {
							onListViewLoadMore(loadMoreContainer);
						}
					});
		}
		if (mPtrFrameLayout != null) {
			// 下拉刷新最低时间
			mPtrFrameLayout.setLoadingMinTime(1000);
			mPtrFrameLayout.setPtrHandler(new PtrHandler() {

				@Override
				public boolean checkCanDoRefresh(PtrFrameLayout frame,
						View content, View header) {
					// Checks mListView rather than the given content view: a pull starts only
					// while canDoRefresh is true and the list is at its top.
					return canDoRefresh
							&& PtrDefaultHandler
									.checkContentCanBePulledDown(frame,
											mListView, header);
				}

				@Override
				public void onRefreshBegin(PtrFrameLayout frame) {
					onPullDownRefreshBegin(frame);
				}
			});

			mPtrFrameLayout
					.addPtrUIHandler(new PtrUIRefreshCompleteHandler() {
						@Override
						public void onUIPositionChange(PtrFrameLayout frame,
								boolean isUnderTouch, byte status,
								PtrIndicator ptrIndicator) {
							super.onUIPositionChange(frame, isUnderTouch,
									status, ptrIndicator);
							uiPositionChange(frame, isUnderTouch, status,
									ptrIndicator);
						}

						@Override
						public void onUIRefreshComplete(PtrFrameLayout frame) {
							onPullDownRefreshComplete();
						}
					});
		}
	}

	protected void uiPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
			byte status, PtrIndicator ptrIndicator) {
	}

	protected void onPullDownRefreshComplete() {
		// Tells the footer whether the list is empty and whether more pages follow, as the last
		// doLoadSuccess or setHasMore left it.
		loadMoreListViewContainer.loadMoreFinish(getListItems().isEmpty(),
				hasMore());
	}

	public void loadMoreComplete() {
		loadMoreListViewContainer.loadMoreFinish(getListItems().isEmpty(),
				hasMore());
	}

	protected View createLoadmoreView() {
		return new DefaultListLoadMoreFooterView(getContext());
	}

	protected void setLoadmoreView() {
		View view = createLoadmoreView();
		view.setVisibility(View.GONE);
		loadMoreListViewContainer.setLoadMoreView(view);
		loadMoreListViewContainer.setLoadMoreUIHandler((LoadMoreUIHandler) view);
		loadMoreListViewContainer.setDefaultOnScrollListener();
	}

	/**
	 * 设置加载更多视图
	 *
	 * @param loadMoreListViewContainer
	 */
	protected void setLoadMoreUIHandler(
			LoadMoreListViewContainer loadMoreListViewContainer) {
		if (canLoadMore) {
			setLoadmoreView();
			loadMoreListViewContainer.setAutoLoadMore(autoLoadMore);
		}
	}

	public void onPullDownRefreshBegin(PtrFrameLayout frame) {
		forceRefreshData();
	}

	public void onListViewLoadMore(LoadMoreContainer loadMoreContainer) {
		loadMoreBegin();
	}

	protected void initData(View view, Bundle bundle) {
		// With a header and refresh enabled, the first load goes through the header: after 150 ms
		// the list jumps to the top and autoRefresh reaches onRefreshBegin, which calls
		// forceRefreshData; otherwise the load starts at once.
		if (mPtrFrameLayout != null && canDoRefresh) {
			// 自动刷新
			mPtrFrameLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					getListView().setSelection(0);
					mPtrFrameLayout.autoRefresh(true);
				}
			}, 150);

		} else {
			forceRefreshData();
		}
	}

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

	@Override
	public void onResume() {
		super.onResume();
		TApplication.getApplication().getImageLoader().resume();
        ResChannel mChannel = MApplication.getApp().getUserChannel(0);
        // When no channel is found for index 0, the splash activity opens; setting the isUpdate
        // flag first keeps later resumes from opening it again while the flag stays set.
        if (mChannel == null && !MApplication.isUpdate()) {
            MApplication.setIsUpdate(true);
            Intent intent = new Intent();
            intent.setClass(getActivity(), A_SplashActivity.class);
            getActivity().startActivity(intent);
        }
	}

	protected void loadDetailData(boolean isPullDown) {
		// After a page ending at id X, loadMoreBegin calls execApi(X, false, "farther").
		String cmd = "farther";
		if (isPullDown) {
			cmd = "nearer";
			// A refresh restarts paging from DEFAULT_ID; its answer replaces the list (appendDataToList).
			setLastID(DEFAULT_ID);
		}
		execApi(getLastID(), isPullDown, cmd);
	}

	/**
	 * The subclass must report back through doLoadSuccess or doLoadError with the same isPullDown,
	 * which decides whether the header or the footer is finished.
	 */
	protected abstract void execApi(String lastId, boolean isPullDown,
			String cmd);

	protected int getFragmentLayoutID() {
		return R.layout.f_pulltorefreshbase;
	}

	protected void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	protected void unRegisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

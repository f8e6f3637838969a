/*
 * Shows a list of ResKeyValue pairs as TagView children of a FlowLayout, keeping mTags, the child
 * views and tagViews in step as tags are added. Every add path funnels into addTag(tag, flag),
 * which records the pair and then inflates and appends its view, while setTags first clears all
 * three. Styling is applied only at inflation, so setSkuid, setDeleteMode and the two resource
 * setters affect only tags added after them. Each view carries its ResKeyValue as its view tag,
 * which lets the click, checked-change and lookup code map a view back to its pair.
 */
package com.zenmerex.hbjwjc.widget.taglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.zenmerex.dxxwapi.domain.product.ResKeyValue;
import com.zenmerex.hbjwjc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag布局
 *
 */
public class TagComboListView extends FlowLayout implements OnClickListener {
	
	/**
	 * getTags hands out this same list object rather than a copy.
	 */
	private final List<ResKeyValue> mTags = new ArrayList<ResKeyValue>();
	private OnTagClickListener mOnTagClickListener;
	private OnTagCheckedChangedListener mOnTagCheckedChangedListener;
	private int mTagViewBackgroundResId;
	private int mTagViewTextColorResId;
	private boolean mIsDeleteMode;
	
	public TagComboListView(Context context) {
		super(context);
		init();
	}
	
	public TagComboListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public TagComboListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Compared with each tag's key when its view is built; a matching tag gets the highlight
	 * colour and drawable and ignores the custom resources.
	 */
	private String skuid="";
	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	/**
	 * Only TagView children are handled; the pair comes from the view tag set in inflateTagView.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof TagView) {
			ResKeyValue tag = (ResKeyValue) v.getTag();
			if (mOnTagClickListener != null) {
				mOnTagClickListener.onTagClick((TagView) v, tag);
			}
		}
	}

	private void init() {
	}
	
	/**
	 * Every inflated view is appended here; setTags clears it together with mTags and the
	 * children.
	 */
	private ArrayList<TagView> tagViews = new ArrayList<TagView>();
	/**
	 * Builds one TagView from the key_value_view layout, styles it, wires click, checked-change
	 * and touch handling, then appends it as the last child.
	 */
	private void inflateTagView(final ResKeyValue tag, boolean flag) {
		TagView tagView = (TagView) inflate(getContext(), R.layout.key_value_view, null);
		
		// getK() must not be null, since equals is called on it.
		if(tag.getK().equals(skuid)){
			// Opaque highlight colour plus the highlight background for the matching key.
			tagView.setTextColor(Color.argb(255, 254, 82, 0));
			tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paper_kkcc));
		}else{
			tagView.setTextColor(Color.argb(255, 102, 102, 102));
			tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.paper_kkhh));
			// A nonzero custom background or colour-state resource overrides the defaults just
			// set; 0 means none was given.
			if (mTagViewBackgroundResId != 0) {
				tagView.setBackgroundResource(mTagViewBackgroundResId);
			}
			if (mTagViewTextColorResId != 0) {
				tagView.setTextColor(getResources().getColorStateList(mTagViewTextColorResId));
			}
		}
		
		tagViews.add(tagView);
		
		tagView.setText(tag.getV());
		tagView.setTag(tag);
		if (mIsDeleteMode) {
			// Converts 5dp to pixels for the screen density, e.g. 10px at density 2.0, and
			// replaces only the right padding so the close icon sits close to the end.
			int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f,
					getContext().getResources().getDisplayMetrics());
			tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(),
					paddingRight, tagView.getPaddingBottom());
			tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.forum_tag_close, 0);
		}
		tagView.setOnClickListener(this);
		tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mOnTagCheckedChangedListener != null) {
					mOnTagCheckedChangedListener.onTagCheckedChanged((TagView) buttonView, tag);
				}
			}
		});
		tagView.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				// Hides the soft keyboard on touch-down when the layout is attached to a window;
				// returning false lets click and check handling still run.
				if (event.getAction() == MotionEvent.ACTION_DOWN && TagComboListView.this.getWindowToken() != null) 
				{
					InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(TagComboListView.this.getWindowToken(), 0);
				}
				return false;
			}});
		addView(tagView);
	}

	public void addTag(final String key,final String value){
		addTag(new ResKeyValue(key,value));
	}
	
	public void addTag(ResKeyValue tag) {
		addTag(tag, false);
	}
	
	/**
	 * The pair is recorded before its view is built, so mTags order matches the order in which
	 * views are appended.
	 */
	public void addTag(ResKeyValue tag, boolean flag) {
		mTags.add(tag);
		inflateTagView(tag, flag);
	}
	
	public void addTags(List<ResKeyValue> tags) {
		addTags(tags, false);
	}
	
	public void addTags(List<ResKeyValue> tags, boolean flag) {
		for (int i = 0; i < tags.size(); i++) {
			addTag(tags.get(i), flag);
		}
	}
	
	public List<ResKeyValue> getTags() {
		return mTags;
	}
	
	/**
	 * findViewWithTag matches with equals, so with equal duplicates the first match found is
	 * returned.
	 */
	public View getViewByTag(ResKeyValue tag) {
		return  findViewWithTag(tag);
	}
	
	/**
	 * List.remove drops only the first equal entry from mTags.
	 */
	public void removeTag(ResKeyValue tag) {
		mTags.remove(tag);
		removeView(getViewByTag(tag));
	}
	
	/**
	 * Affects only views inflated after the call.
	 */
	public void setDeleteMode(boolean isDeleteMode) {
		mIsDeleteMode = isDeleteMode;
	}
	
	public void setOnTagCheckedChangedListener(
			OnTagCheckedChangedListener onTagCheckedChangedListener) {
		this.mOnTagCheckedChangedListener = onTagCheckedChangedListener;
	}
	
	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.mOnTagClickListener = onTagClickListener;
	}
	
	public void setTagViewBackgroundRes(int resId) {
		this.mTagViewBackgroundResId = resId;
	}
	
	public void setTagViewTextColorRes(int resId) {
		this.mTagViewTextColorResId = resId;
	}
	
	public void setTags(List<? extends ResKeyValue> tags) {
		setTags(tags, false);
	}
	
	/**
	 * Clears the children, mTags and tagViews before re-adding, so the layout then shows exactly
	 * the given list, styled with the current settings.
	 */
	public void setTags(List<? extends ResKeyValue> tags, boolean flag) {
		removeAllViews();
		mTags.clear();
		tagViews.clear();
		for (int i = 0; i < tags.size(); i++) {
			addTag(tags.get(i), flag);
		}
	}

	public interface OnTagCheckedChangedListener {
		public void onTagCheckedChanged(TagView tagView, ResKeyValue tag);
	}
	
	public interface OnTagClickListener {
		public void onTagClick(TagView tagView, ResKeyValue tag);
	}

}

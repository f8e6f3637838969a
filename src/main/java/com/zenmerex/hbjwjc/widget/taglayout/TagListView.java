package com.zenmerex.hbjwjc.widget.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenmerex.hbjwjc.R;

import java.util.List;

/**
 * Tag列表
 *
 */
public class TagListView extends FlowLayout implements OnClickListener {
	private OnTagClickListener mOnTagClickListener;

	public TagListView(Context context) {
		super(context);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * true: all tags, wrapped over as many lines as needed; false: the first line only.
	 */
	public void setLoadMore(boolean loadMore) {
		mMaxLines = loadMore ? Integer.MAX_VALUE : 1;
		requestLayout();
	}

	/**
	 * One TagView per tag, the Tag stored as the view tag.
	 */
	public void setTags(List<? extends Tag> tags) {
		removeAllViews();
		for (Tag tag : tags) {
			TagView tagView = (TagView) inflate(getContext(), R.layout.key_value_view, null);
			tagView.setText(tag.getTitle());
			tagView.setTag(tag);
			tagView.setOnClickListener(this);
			addView(tagView);
		}
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.mOnTagClickListener = onTagClickListener;
	}

	@Override
	public void onClick(View v) {
		if (mOnTagClickListener != null) {
			mOnTagClickListener.onTagClick((TagView) v, (Tag) v.getTag());
		}
	}

	public interface OnTagClickListener {
		public void onTagClick(TagView tagView, Tag tag);
	}
}

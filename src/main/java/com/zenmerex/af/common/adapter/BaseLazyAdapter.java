/*
 * List adapter base that inflates one row layout and keeps a view holder in each row's tag.
 * getView runs the sequence: on a fresh row it inflates, calls createViewHolder, lets the subclass
 * fill the holder in findViews and stores it; a recycled row just reads the holder back. In both
 * cases deal then binds the item.
 */
package com.zenmerex.af.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Adapter that inflates layoutId for each row and keeps a VH in the row's tag. VH is created from
 * the second type argument of the subclass's superclass.
 */
public abstract class BaseLazyAdapter<T, VH> extends BaseAdapter {
	private final LayoutInflater inflater;
	private final int layoutId;
	private List<T> list;

	public BaseLazyAdapter(ListView listView, int layoutId) {
		this.inflater = LayoutInflater.from(listView.getContext());
		this.layoutId = layoutId;
	}

	// 保存引用，不复制
	public void setDataSet(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no items before setDataSet has
		// been called.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH vh;
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it; the ListView adds the row itself.
			convertView = inflater.inflate(layoutId, parent, false);
			vh = createViewHolder();
			findViews(vh, convertView);
			// The tag is set only after findViews has filled the holder, so every recycled row
			// hands back a complete holder.
			convertView.setTag(vh);
		} else {
			vh = (VH) convertView.getTag();
		}
		deal(getItem(position), vh, position);
		return convertView;
	}

	// 非静态内部类的ViewHolder以适配器为构造参数
	@SuppressWarnings("unchecked")
	private VH createViewHolder() {
		// Index 1 is VH. This works only when the runtime class extends BaseLazyAdapter directly
		// with concrete arguments, e.g. extends BaseLazyAdapter<News, Holder>; otherwise a cast
		// throws ClassCastException.
		Class<?> c = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
		try {
			if (c.getEnclosingClass() != null && !Modifier.isStatic(c.getModifiers())) {
				return (VH) c.getDeclaredConstructor(c.getEnclosingClass()).newInstance(this);
			}
			return (VH) c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			// Reflection failures, such as a missing no-argument constructor, surface as an
			// unchecked exception from getView.
			throw new RuntimeException(e);
		}
	}

	protected abstract void findViews(VH vh, View contentView);

	/**
	 * The default binds nothing; subclasses override it to fill the holder's views each time a row
	 * is shown.
	 */
	public void deal(T data, VH vh, int position) {
	}
}

/*
 * Supplies a RecyclerView with rows from an internal list and leaves holder creation and binding
 * to subclasses. onCreateViewHolder picks a layout from layoutIds by view type, inflates it, asks
 * createHolder for the holder and attaches click and long-click handlers that look up the row's
 * item at tap time. Both onBindViewHolder variants fetch the item with getData and pass it to
 * onBindData. The methods that change the data edit mList and then send the matching notify call,
 * which keeps adapter and view in step.
 */
package main.java.com.yunmo.commonlib.adapter.rvladapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表、条目布局和条目点击/长按监听。
 * 继承这个类请看 HelperRecyclerViewAdapter。
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    /**
     * Indexed by view type; getItemViewType is not overridden here, so by default every row has
     * type 0 and uses the first layout.
     */
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;

    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context, int... layoutIds) {
        this(null, context, layoutIds);
    }

    /**
     * The given list is copied, so later changes to it do not reach the adapter.
     */
    public BaseRecyclerViewAdapter(List<T> list, Context context, int... layoutIds) {
        this.mContext = context;
        this.mList = new ArrayList<>();
        if (list != null) mList.addAll(list);
        // A null varargs array becomes empty, so a missing layout is reported in
        // onCreateViewHolder instead of as a NullPointerException here.
        this.layoutIds = layoutIds == null ? new int[0] : layoutIds;
        this.mLInflater = LayoutInflater.from(context);
    }

    /**
     * 创建条目的 ViewHolder
     */
    protected abstract RecyclerView.ViewHolder createHolder(View itemView, int layoutId);

    /**
     * 绑定条目数据
     */
    protected abstract void onBindData(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutIds.length == 0) {
            throw new IllegalStateException(getClass().getName() + " has no item layout");
        }
        // A view type beyond the array falls back to the first layout; e.g. with two layouts, type
        // 5 inflates layoutIds[0].
        int layoutId = layoutIds[viewType < layoutIds.length ? viewType : 0];
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = mLInflater.inflate(layoutId, parent, false);
        final RecyclerView.ViewHolder holder = createHolder(itemView, layoutId);
        // The listeners are read at tap time, so ones set after the rows exist still work.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read on each tap because the holder may have been rebound to
                // another row since it was created; NO_POSITION, e.g. for a row being removed, is
                // ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, getData(position), position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemLongClickListener.onItemLongClick(v, getData(position), position);
                    // Returning true consumes the long press so no click follows; with no
                    // listener, false lets the view handle it as usual.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    /**
     * RecyclerView binds through this method, so rows are bound here even in subclasses that
     * override the two-argument onBindViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        onBindData(holder, position, getData(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindData(holder, position, getData(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getData(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mList.get(position);
    }

    public List<T> getList() {
        // Returns the live list; editing it directly sends no notify call, so the caller must
        // notify the adapter.
        return mList;
    }

    /**
     * 替换全部数据（null 视为空列表）
     */
    public void setListAll(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addItemsToLast(List<T> list) {
        if (list == null || list.isEmpty()) return;
        int start = mList.size();
        mList.addAll(new ArrayList<>(list));
        // Only the new range is announced; e.g. three items appended to five notify positions 5 to
        // 7, and existing rows are not rebound.
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * 移除一项；不在列表中时什么也不做
     */
    public boolean remove(T item) {
        // Removes the first element equal to item by equals.
        boolean removed = mList.remove(item);
        if (removed) notifyDataSetChanged();
        return removed;
    }

    /**
     * 移除从第 0 项到 index（含）的所有项；removeToIndex(getItemCount() - 1) 清空列表
     */
    public void removeToIndex(int index) {
        // Clamps to the last index; an empty list or a negative index gives a value below 0 and
        // returns without change. E.g. size 5 and index 9 removes all five items.
        int end = Math.min(index, mList.size() - 1);
        if (end < 0) return;
        // Clearing the subList view removes that range from mList in one step.
        mList.subList(0, end + 1).clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener<T> getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Receives the tapped row's view, its item and its adapter position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View itemView, T item, int position);
    }
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served at that version): a
// RecyclerView adapter over the caller's own list (rows: header views, the data rows made from one
// layout by convert, or the empty view when there is no data, then the load-more row).
// Row taps go to listener.OnItemClickListener, child taps to OnItemChildClickListener.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    static final int EMPTY_VIEW = Integer.MIN_VALUE + 3;
    static final int LOADING_VIEW = Integer.MIN_VALUE + 4;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    /** The caller's list itself: rows show its changes after a notify. */
    protected List<T> mData;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private int mEmptyLayoutResId;

    private RequestLoadMoreListener mLoadMoreListener;
    private int mLoadState = LOAD_IDLE;

    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;

    private OnItemChildClickListener mOnItemChildClickListener;

    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;
    private OnItemDragListener mOnItemDragListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills a data row from its item. */
    protected abstract void convert(K helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- rows ----

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        int rows = isEmptyShown() ? 1 : mData.size();
        if (index < rows) {
            return isEmptyShown() ? EMPTY_VIEW : getDefItemViewType(index);
        }
        return LOADING_VIEW;
    }

    /** The view type of a data row; one layout, so one type. */
    protected int getDefItemViewType(int dataPosition) {
        return 0;
    }

    private static boolean isSpecialType(int viewType) {
        return viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detached(mHeaderLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detached(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(createLoadMoreView());
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindRowListeners(holder);
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                showLoadState((TextView) holder.itemView);
                if (mLoadState == LOAD_IDLE) {
                    requestLoadMore();
                }
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mOpenAnimation && !isSpecialType(holder.getItemViewType()) && position > mLastAnimatedPosition) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
            mLastAnimatedPosition = position;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (mEmptyLayoutResId != 0) {
            setEmptyView(mEmptyLayoutResId);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, empty and load-more rows span the whole width of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecialType(getItemViewType(position)) ? grid.getSpanCount() : rows.getSpanSize(position);
                }
            });
        }
    }

    /** Starts the rows fading in as they first show. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    // ---- header and empty views ----

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    /** Footer views: the app adds none (its load-more row is not one), so none are removed. */
    public void removeAllFooterView() {
        // nothing below the rows but the load-more row, which stays
    }

    /**
     * Shows this layout in place of the rows while the data list is empty (below any headers). It
     * is made once the adapter is on its RecyclerView.
     */
    public void setEmptyView(int layoutResId) {
        mEmptyLayoutResId = layoutResId;
        if (mRecyclerView == null) {
            return;
        }
        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutResId, mRecyclerView, false);
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height));
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyLayoutResId = 0;
        notifyDataSetChanged();
    }

    // ---- load more ----

    /**
     * Once the list has data, a load-more row follows it; when that row comes into view the
     * listener is asked for the next page (once, until loadMoreComplete).
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        setOnLoadMoreListener(listener);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoadState = LOAD_IDLE;
    }

    /** The page asked for has come: the next time the load-more row shows, the next page is asked. */
    public void loadMoreComplete() {
        mLoadState = LOAD_IDLE;
        notifyLoadMoreRow();
    }

    /** There are no more pages: the load-more row says so and asks no more. */
    public void loadMoreEnd() {
        mLoadState = LOAD_END;
        notifyLoadMoreRow();
    }

    /** The page asked for has failed: the load-more row says so, and a tap on it asks again. */
    public void loadMoreFail() {
        mLoadState = LOAD_FAIL;
        notifyLoadMoreRow();
    }

    private void notifyLoadMoreRow() {
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void requestLoadMore() {
        mLoadState = LOAD_LOADING;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // Asked after the layout pass that showed the row, as the listener changes the list.
        if (mRecyclerView != null) {
            mRecyclerView.post(ask);
        } else {
            ask.run();
        }
    }

    private TextView createLoadMoreView() {
        final TextView view = new TextView(mContext);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadState == LOAD_FAIL) {
                    requestLoadMore();
                    showLoadState(view);
                }
            }
        });
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void showLoadState(TextView view) {
        view.setText(mLoadState == LOAD_END ? "没有更多数据了" : mLoadState == LOAD_FAIL ? "加载失败，点击重试" : "正在加载...");
    }

    // ---- row taps ----

    /** Hands a tap on a data row to the OnItemClickListeners of the RecyclerView. */
    private void bindRowListeners(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView recyclerView = mRecyclerView != null ? mRecyclerView
                        : v.getParent() instanceof RecyclerView ? (RecyclerView) v.getParent() : null;
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (recyclerView == null || position < 0) {
                    return;
                }
                for (Object listener : itemTouchListeners(recyclerView)) {
                    if (listener instanceof OnItemClickListener) {
                        ((OnItemClickListener) listener).onSimpleItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            }
        });
        if (mItemTouchHelper != null && mToggleViewId != 0) {
            View toggle = holder.itemView.findViewById(mToggleViewId);
            if (toggle != null && mDragOnLongPress) {
                toggle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mItemTouchHelper.startDrag(holder);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * The item touch listeners added to the RecyclerView, which keeps them in a private list of
     * support library 28.
     */
    private static List<?> itemTouchListeners(RecyclerView recyclerView) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            return new ArrayList<>((List<?>) field.get(recyclerView));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- dragging ----

    /**
     * Rows are dragged by the view with this id (on a long press when dragOnLongPress), through
     * the ItemTouchHelper made from an ItemDragAndSwipeCallback of this adapter.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }

    public boolean isDraggable(RecyclerView.ViewHolder holder) {
        return mItemTouchHelper != null && !isSpecialType(holder.getItemViewType());
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(holder, holder.getAdapterPosition() - getHeaderLayoutCount());
        }
    }

    /** Moves the dragged item in the data list to where it is over. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition() - getHeaderLayoutCount();
        int to = target.getAdapterPosition() - getHeaderLayoutCount();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(holder, holder.getAdapterPosition() - getHeaderLayoutCount());
        }
    }
}

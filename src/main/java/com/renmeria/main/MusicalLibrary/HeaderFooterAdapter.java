/*
 * Wraps another RecyclerView adapter and places header rows before its items and footer rows after
 * them, shifting positions by the header count. Headers are stored under view types from 1000000
 * upward, and each maps to a one-entry map from a layout resource id to a bound object. Footers
 * are view types from 2000000 upward, each mapping to a ready-made view. getItemViewType picks the
 * type for each position, onCreateViewHolder uses it to inflate a header layout, wrap a footer
 * view or delegate, and onBindViewHolder hands header rows to the subclass's onBindItem. An
 * optional head holder occupies position 0 and is returned as is for its type.
 */
package com.renmeria.main.MusicalLibrary;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SparseArrayCompat<SparseArrayCompat> headers = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footers = new SparseArrayCompat<>();
    private static final int TYPE_HEADER_BASE = 1000000;
    private static final int TYPE_FOOTER_BASE = 2000000;
    /**
     * Shown at position 0; the same instance is returned each time headHolderType is created.
     */
    private MusicalLibraryHeadHolder headHolder;
    /**
     * The head-holder layoutId sits below both bases, so it never matches a header or footer key.
     */
    private int headHolderType = 32145;

    protected RecyclerView.Adapter innerAdapter;

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    private int getInnerItemCount() {
        return innerAdapter != null ? innerAdapter.getItemCount() : 0;
    }

    public boolean isHeaderPosition(int position) {
        // Example: with 2 headers, positions 0 and 1 are headers.
        return getHeaderCount() > position;
    }

    public boolean isFooterPosition(int position) {
        // Example: 2 headers and 5 items make position 7 onward footers.
        return position >= getHeaderCount() + getInnerItemCount();
    }
    /**
     * Each header is a one-entry map from layoutId to object, keyed by its view layoutId. For example, the
     * third header gets layoutId 1000002. Types rise with insertion, so keyAt(position) follows add
     * order.
     */
    public void addHeader(int layoutId, Object headerObj) {
        // The key of this inner map is later inflated as a layout resource in onCreateViewHolder,
        // so it must be a layout id.
        SparseArrayCompat header = new SparseArrayCompat();
        header.put(layoutId, headerObj);
        // 添加本地头
        this.headers.put(this.headers.size() + TYPE_HEADER_BASE, header);
    }

    /**
     * 刷新对应id下得headerObj
     */
    public void updateHeader(int layoutId, Object headerObj) {
        // Every header with this layoutId is updated. If none matches, the header is appended.
        boolean isSuccess = false;
        for (int i = 0; i < headers.size(); i++) {
            SparseArrayCompat header = headers.valueAt(i);
            // keyAt(0) is the header's layout id because each inner map holds exactly one entry.
            if (layoutId == header.keyAt(0)) {
                header.setValueAt(0, headerObj);
                isSuccess = true;
            }
        }
        if (!isSuccess) {
            addHeader(layoutId, headerObj);
        }
    }

    /**
     * Adds a header with layoutId 12, so the head holder's row at position 0 is counted in
     * getHeaderCount.
     */
    public void setHeadHolder(MusicalLibraryHeadHolder headHolder) {
        // A null holder is ignored, so an earlier head holder cannot be removed this way.
        if (headHolder != null) {
            this.headHolder = headHolder;
            // When the first header already has key 12, updateHeader only resets its object.
            // Otherwise every header moves up one type to free 1000000.
            if (headers.size() > 0 && headers.valueAt(0).keyAt(0) == 12) {
                updateHeader(12, "");
            } else {
                // The loop runs from the top so each slot is read before it is overwritten.
                // Example: with types 1000000 and 1000001, 1000001 is copied to 1000002, then
                // 1000000 to 1000001, and the new header takes 1000000.
                for (int i = headers.size(); i > 0; i--) {
                    headers.put(i + TYPE_HEADER_BASE, headers.get(i - 1 + TYPE_HEADER_BASE));
                }
                SparseArrayCompat header = new SparseArrayCompat();
                header.put(12, "");
                headers.put(TYPE_HEADER_BASE, header);
            }
        }
    }

    /**
     * An index inside the range replaces that header and keeps its view layoutId. Any larger index
     * appends.
     */
    public void setHeaderAt(int index, int layoutId, Object headerObj) {
        // setValueAt works on storage index, which matches add order because the keys grow with
        // insertion.
        if (headers.size() > index) {
            SparseArrayCompat header = new SparseArrayCompat();
            header.put(layoutId, headerObj);
            headers.setValueAt(index, header);
        } else if (headers.size() == index) {
            addHeader(layoutId, headerObj);
        } else {
            addHeader(layoutId, headerObj);
        }
    }

    public void addFooter(View view) {
        // Footers get types 2000000, 2000001 and so on in add order; clearFooters restarts this
        // numbering.
        footers.put(footers.size() + TYPE_FOOTER_BASE, view);
    }

    public void clearHeaders() {
        headers.clear();
    }

    public void clearFooters() {
        footers.clear();
    }

    public void setFooter(View view) {
        // Clearing first makes this view the only footer, at type 2000000.
        clearFooters();
        addFooter(view);
    }


    @Override
    public int getItemViewType(int position) {
        // After setHeadHolder, position 0 would otherwise get type 1000000, and its key 12 would
        // be inflated as a layout.
        if ((headHolder != null) && (position == 0)) {
            return headHolderType;
        } else if (isHeaderPosition(position)) {
            // keyAt(position) works because header keys run contiguously from 1000000 in add
            // order.
            return headers.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: 2 headers and 5 items. Position 7 maps to footer index 0, layoutId 2000000.
            return footers.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        // Example: with 2 headers, position 2 is the inner adapter's item 0.
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == headHolderType) {
            holder = headHolder;
        } else if (headers.get(viewType) != null) {
            // The header's layoutId is inflated as its layout resource.
            holder = CommonViewHolder.obtain(viewGroup.getContext(), null, viewGroup, headers.get(viewType).keyAt(0), -1);
        } else if (footers.get(viewType) != null) {
            // Footers wrap the stored view directly. The same view instance is reused for that
            // layoutId.
            holder = new CommonViewHolder(viewGroup.getContext(), footers.get(viewType));
        } else {
            holder = innerAdapter.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    /**
     * The head holder and footers are never bound here. Header rows pass their layoutId as "layoutId" to
     * onBindItem.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (headHolder == null || (position != 0)) {
            if (isHeaderPosition(position)) {
                // getItemViewType gives the header's type, and its inner map gives the layout id
                // and the bound object.
                int key = headers.get(getItemViewType(position)).keyAt(0);
                onBindItem((CommonViewHolder) viewHolder, position, key, headers.get(getItemViewType(position)).get(key));
            } else if (!isFooterPosition(position)) {
                innerAdapter.onBindViewHolder(viewHolder, position - getHeaderCount());
            }
        }
    }

    protected abstract void onBindItem(CommonViewHolder viewHolder, int position, int layoutId, Object headerObj);

    @Override
    public int getItemCount() {
        // The head holder is already counted through the key-12 header added by setHeadHolder, so
        // it adds no extra row.
        return getInnerItemCount() + getHeaderCount() + getFooterCount();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // The inner adapter is notified first so it can do its own setup.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid managers get a new lookup. Header, head-holder and footer rows span every
        // column, and other rows keep the old lookup's answer, or one column when there was none.
        if (layoutManager instanceof GridLayoutManager) {
            // 处理grid view
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // 保存用于gridview的span
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            // 重写sizelookup， 在 item为heade/footer时，控制span大小
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == headHolderType || headers.get(viewType) != null) {
                        return gridManager.getSpanCount();
                    }
                    if (footers.get(viewType) != null) {
                        return gridManager.getSpanCount();
                    }
                    if (oldLookup != null) {
                        return oldLookup.getSpanSize(position);
                    }
                    return 1; // 1个span
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // In a staggered grid, header and footer rows are set to span the full width.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) lp;
                staggeredParams.setFullSpan(true);
            }
        }
    }

}

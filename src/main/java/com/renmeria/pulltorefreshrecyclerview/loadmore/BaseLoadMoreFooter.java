package com.renmeria.pulltorefreshrecyclerview.loadmore;

/**
 * Same footer as footer.BaseLoadMoreFooter under the loadmore package name.
 */
public abstract class BaseLoadMoreFooter extends com.renmeria.pulltorefreshrecyclerview.footer.BaseLoadMoreFooter {

    public BaseLoadMoreFooter(android.content.Context context, android.support.v7.widget.RecyclerView recyclerView) {
        super(context, recyclerView);
    }
}

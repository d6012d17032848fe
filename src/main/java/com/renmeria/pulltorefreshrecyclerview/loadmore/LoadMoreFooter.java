package com.renmeria.pulltorefreshrecyclerview.loadmore;

/**
 * Same footer as footer.LoadMoreFooter under the loadmore package name.
 */
public class LoadMoreFooter extends com.renmeria.pulltorefreshrecyclerview.footer.LoadMoreFooter {

    public LoadMoreFooter(android.content.Context context, android.support.v7.widget.RecyclerView recyclerView) {
        super(context, recyclerView);
    }
}

// Stand-in for bigkoo AlertView's com.bigkoo.alertview.OnItemClickListener.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object alertView, int position);
}

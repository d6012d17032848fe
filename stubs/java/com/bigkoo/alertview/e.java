// Stand-in for bigkoo AlertView's obfuscated item click listener (com.bigkoo.alertview.e).
package com.bigkoo.alertview;

public interface e {
    void a(Object alertView, int position);
}

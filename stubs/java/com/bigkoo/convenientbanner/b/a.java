// Stand-in for bigkoo ConvenientBanner's holder creator (obfuscated com.bigkoo.convenientbanner.b.a):
// a() returns a new Holder for each page.
package com.bigkoo.convenientbanner.b;

public interface a {
    Object a();
}

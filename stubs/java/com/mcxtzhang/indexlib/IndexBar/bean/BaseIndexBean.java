// Stand-in for SuspensionIndexBar's index bean type (com.mcxtzhang.indexlib.IndexBar.bean): list items give their
// index letter here. The first character, upper-cased, is the letter; anything outside A-Z is filed under "#".
package com.mcxtzhang.indexlib.IndexBar.bean;

public interface BaseIndexBean {
    String getBaseIndexTag();
}

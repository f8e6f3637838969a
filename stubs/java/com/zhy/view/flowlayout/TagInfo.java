// Stand-in for com.zhy flowlayout's TagInfo: a tag's text.
package com.zhy.view.flowlayout;

public class TagInfo {

    private String text;

    public TagInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

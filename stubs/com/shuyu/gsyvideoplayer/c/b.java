// Stand-in for GSYVideoPlayer's GSYVideoModel (the shrunk build calls it com.shuyu.gsyvideoplayer.c.b): one playlist entry.
package com.shuyu.gsyvideoplayer.c;

public class b {
    private final String url;
    private final String title;

    public b(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

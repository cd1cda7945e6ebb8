package com.velvalix.frame.download.data;

/** One download: the url to fetch, the file path it is written to, and the name it goes by. */
public class DownloadData {
    private final String url;
    private final String path;
    private final String name;

    public DownloadData(String url, String path, String name) {
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}

package com.velvalix.frame.pepbook.bean;

/**
 * A PDF textbook: its id, where its PDF lives (a local path, where a book at a url is downloaded
 * to) or its PDF bytes, an optional FDF file of annotations to lay over it, and its page count once
 * opened.
 */
public class PepBook {
    private String id;
    private String url;
    private String pdfPath;
    private byte[] pdfDatas;
    private String fdfPath;
    private int totalPage;

    public PepBook(String id, String url, String pdfPath) {
        this.id = id;
        this.url = url;
        this.pdfPath = pdfPath;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public byte[] getPdfDatas() {
        return pdfDatas;
    }

    public void setPdfDatas(byte[] pdfDatas) {
        this.pdfDatas = pdfDatas;
    }

    public String getFdfPath() {
        return fdfPath;
    }

    public void setFdfPath(String fdfPath) {
        this.fdfPath = fdfPath;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}

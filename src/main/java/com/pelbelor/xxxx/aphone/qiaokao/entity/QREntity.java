package com.pelbelor.xxxx.aphone.qiaokao.entity;

/**
 * One scanned QR code: its text (a URL or query) and whether the scanning screen closes once the
 * code has opened its page.
 */
public class QREntity {
    public String qrData;
    public boolean needFinishActivity;

    public QREntity(String qrData, boolean needFinishActivity) {
        this.qrData = qrData;
        this.needFinishActivity = needFinishActivity;
    }
}

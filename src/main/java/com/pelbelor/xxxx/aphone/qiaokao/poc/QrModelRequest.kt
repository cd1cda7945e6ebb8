package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.RspDigitalBook

/**
 * 扫码的学习模型: the model a QR code names, with its book and catalogue entry
 */
class QrModelRequest : QKRequest<RspDigitalBook>("qiaokao.qrcode.getmodel", object : TypeToken<RspDigitalBook>() {}, "model_id", "fid")

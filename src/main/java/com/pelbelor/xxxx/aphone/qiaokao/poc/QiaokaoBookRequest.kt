package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.pelbelor.xxxx.aphone.common.poc.teach.BookCatalogRequest

/**
 * 巧考书及目录
 */
class QiaokaoBookRequest : BookCatalogRequest("qiaokao.book.getbookcatalog")

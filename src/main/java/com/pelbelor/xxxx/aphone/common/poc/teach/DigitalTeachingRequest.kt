package com.pelbelor.xxxx.aphone.common.poc.teach

/**
 * 数字教材及目录
 */
class DigitalTeachingRequest : BookCatalogRequest("teaching.digitalbook.getbookcatalog")

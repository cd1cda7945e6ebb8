package com.pelbelor.xxxx.aphone.common.poc.teach

/**
 * 教辅书及目录
 */
class TeachingBookRequest : BookCatalogRequest("teaching.coachingbook.getbookcatalog")

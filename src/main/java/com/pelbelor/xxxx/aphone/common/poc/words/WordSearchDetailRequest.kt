package com.pelbelor.xxxx.aphone.common.poc.words

/**
 * 单词详细释义
 */
class WordSearchDetailRequest : WordSearchRequest("words.dictionary.searchworddetail")

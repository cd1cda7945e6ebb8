package com.pelbelor.xxxx.aphone.common.poc.words

/**
 * 单词基本释义
 */
class WordSearchBasicRequest : WordSearchRequest("words.dictionary.searchwordbasic")

package com.pelbelor.xxxx.aphone.common.poc.words

/**
 * 单词完整释义
 */
class WordSearchFullRequest : WordSearchRequest("words.dictionary.searchwordfull")

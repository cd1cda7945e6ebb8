/*
 * Looks up an English word at one of three levels of detail and publishes the answer to
 * wordDetailData. The three search methods build different requests from the same ReqWordSearch,
 * run them on the io scheduler and handle the response the same way: a true getR() sets the cast
 * RspEngWordInfo, and anything else goes to messageData through postError. Because they share one
 * LiveData, observers see whichever response arrives last. createSampleWordInfo builds a fixed
 * RspEngWordInfo in memory without sending any request.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.ReqWordSearch;
import com.pelbelor.xxxx.aphone.common.entity.words.EngWordInfo;
import com.pelbelor.xxxx.aphone.common.entity.words.RspEngWordInfo;
import com.pelbelor.xxxx.aphone.common.poc.words.WordSearchBasicRequest;
import com.pelbelor.xxxx.aphone.common.poc.words.WordSearchDetailRequest;
import com.pelbelor.xxxx.aphone.common.poc.words.WordSearchFullRequest;

import java.util.ArrayList;
import java.util.List;

public class EngWordDetailViewModel extends BaseViewModel {

    /**
     * Latest word shown. setValue is used on it because every search delivers on the main thread.
     */
    public MutableLiveData<RspEngWordInfo> wordDetailData = new MutableLiveData<>();

    public void searchWordBasic(ReqWordSearch wordSearch) {
        subscribeOnIoObserveMain(new WordSearchBasicRequest().build(wordSearch)).subscribe(result -> {
            if (result.getR()) {
                RspEngWordInfo data = (RspEngWordInfo) result.getT();
                wordDetailData.setValue(data);
            } else {
                postError(result.getMsg());
            }
        }, e -> postError(e.getMessage()));
    }

    /**
     * Same flow as searchWordBasic but with WordSearchDetailRequest; its response replaces any
     * basic result already in wordDetailData.
     */
    public void searchWordDetail(ReqWordSearch wordSearch) {
        subscribeOnIoObserveMain(new WordSearchDetailRequest().build(wordSearch)).subscribe(result -> {
            if (result.getR()) {
                RspEngWordInfo data = (RspEngWordInfo) result.getT();
                wordDetailData.setValue(data);
            } else {
                postError(result.getMsg());
            }
        }, e -> postError(e.getMessage()));
    }

    /**
     * Same flow with WordSearchFullRequest; its response replaces whatever either of the other
     * searches set last.
     */
    public void searchWordFull(ReqWordSearch wordSearch) {
        subscribeOnIoObserveMain(new WordSearchFullRequest().build(wordSearch)).subscribe(result -> {
            if (result.getR()) {
                RspEngWordInfo data = (RspEngWordInfo) result.getT();
                wordDetailData.setValue(data);
            } else {
                postError(result.getMsg());
            }
        }, e -> postError(e.getMessage()));
    }


    /**
     * Builds one entry for the word "answer": a single phonetic whose UK and US fields hold the
     * same text and audio address, two identical meanings, two identical sentences, three
     * identical phrases and two identical etyma entries.
     */
    private RspEngWordInfo createSampleWordInfo() {
        RspEngWordInfo wordInfo = new RspEngWordInfo();

        EngWordInfo word = new EngWordInfo();
        // The word object is attached first and filled in afterwards; this works because the
        // wrapper holds a reference to the object.
        wordInfo.word_info = word;
        word.word = "answer";
        word.image_url = "http://files.example/group1/M06/05/3E/dr5jH10aFuGILGJTAAAAPCzAuJ8AAIKLQP_-oYAAABU537.PNG";

        EngWordInfo.Phonetic phonetic = new EngWordInfo.Phonetic();
        phonetic.phone = "ɑːnsə(r)";
        phonetic.voice = "http://files.example/group1/M06/05/34/dr5jH10HTCiIeusNAAAAPEPy1ooAAIGuwHV0gQAAABU709.MP3";
        phonetic.us_phone = "ɑːnsə(r)";
        phonetic.us_voice = "http://files.example/group1/M06/05/34/dr5jH10HTCiIeusNAAAAPEPy1ooAAIGuwHV0gQAAABU709.MP3";
        List<EngWordInfo.Phonetic> phonetics = new ArrayList<>();
        phonetics.add(phonetic);
        word.phonetics = phonetics;

        List<EngWordInfo.Meaning> meanings = new ArrayList<>();
        // Each pass builds a fresh Meaning and a fresh list, so the two entries have equal content
        // but are separate objects.
        for (int i = 0; i < 2; i++) {
            EngWordInfo.Meaning meaning = new EngWordInfo.Meaning();
            meaning.pos = "vt.";
            List<String> mean = new ArrayList<>();
            mean.add("回答；答复");
            meaning.meaning = mean;
            meanings.add(meaning);
        }

        word.meanings = meanings;

        List<EngWordInfo.Sentence> sentences = new ArrayList<>();
        for (int i = 0; i < 2; i++) {

            EngWordInfo.Sentence sen = new EngWordInfo.Sentence();
            sen.sentence = "I often answer maths questions.";
            sen.meaning = "我经常回答数学问题。";
            sentences.add(sen);
        }

        word.senetenses = sentences;

        List<EngWordInfo.Phrase> phrases = new ArrayList<>();
        // Three passes give three phrases, each with its own one-item meaning list.
        for (int i = 0; i < 3; i++) {
            EngWordInfo.Phrase phrase = new EngWordInfo.Phrase();
            phrase.phrase = "in answer to";
            List<String> pm = new ArrayList<>();
            pm.add("回答；应……要求");
            phrase.meanings = pm;
            phrases.add(phrase);
        }

        word.phrases = phrases;

        List<EngWordInfo.Etyma> etymas = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            EngWordInfo.Etyma etyma = new EngWordInfo.Etyma();
            etyma.type_name = "前缀";
            etyma.content = "as";
            etyma.meaning = "视为";
            etymas.add(etyma);
        }

        word.etymas = etymas;

        return wordInfo;
    }
}

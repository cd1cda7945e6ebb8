/*
 * Turns each AbsResult into a stream that either re-emits it or fails, so an RxJava chain can
 * treat a server-side rejection as an error.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

import zhl.common.request.AbsResult;

class ResultChecker implements Function<AbsResult, ObservableSource<AbsResult>> {

    @Override
    public ObservableSource<AbsResult> apply(final AbsResult result) throws Exception {
        // A true getR() emits the same result object unchanged. Otherwise the new stream fails
        // with a plain Throwable whose message is getMsg(), so subscribers read the server's text
        // from getMessage().
        if (result.getR()) {
            return Observable.create(new ObservableOnSubscribe<AbsResult>() {
                @Override
                public void subscribe(ObservableEmitter<AbsResult> emitter) throws Exception {
                    emitter.onNext(result);
                }
            });
        }

        return Observable.create(new ObservableOnSubscribe<AbsResult>() {
            @Override
            public void subscribe(ObservableEmitter<AbsResult> emitter) throws Exception {
                emitter.onError(new Throwable(result.getMsg()));
            }
        });
    }
}

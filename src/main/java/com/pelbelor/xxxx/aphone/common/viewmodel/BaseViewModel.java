/*
 * Shared base for the screen view models. It sends requests through RequestExecutor either with
 * callbacks or as RxJava Observables, and gives subclasses a messageData stream for error text.
 * Callback requests are stored in request and tagged with this instance's hashCode, so
 * cancelRequests and onCleared can cancel all of them at once. Observable helpers move the network
 * work onto the io scheduler and, in most variants, deliver results on the Android main thread.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.CachePolicy;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;

public class BaseViewModel extends ViewModel {
    /**
     * Error channel shared by every subclass; postError and postFailure both write Resource.error
     * with null data here.
     */
    protected final MutableLiveData<Resource<String>> messageData = new MutableLiveData<>();
    /**
     * Last request passed to executeWithCallback or executeWithPolicy. Each call replaces it, so
     * cancelCurrentRequest reaches only the newest one.
     */
    private RequestInfo request;

    protected static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Routes each result through ResultChecker, so a result whose getR() is false arrives
     * downstream as onError carrying getMsg() instead of as onNext.
     */
    protected static <T> ObservableTransformer<AbsResult, AbsResult> checkResult() {
        return upstream -> upstream.flatMap(new ResultChecker());
    }


    public void cancelRequests() {
        RequestExecutor.cancelByTag(hashCode());
    }
    public void cancelCurrentRequest() {
        if (request != null)
            request.cancel();
    }

    public LiveData<Resource<String>> getMessageData() {
        return messageData;
    }

    public void execute(RequestInfo request) {
        this.executeWithCallback(request, null);
    }

    public void executeWithCallback(RequestInfo request, RequestCallback callback) {
        this.request = request;
        // The tag has to be set before enqueue so that cancelByTag(hashCode()) in cancelRequests
        // and onCleared can find this request.
        this.request.setTag(BaseViewModel.this.hashCode());
        RequestExecutor.enqueue(request, callback);
    }

    public void executeWithPolicy(RequestInfo request, RequestCallback callback, CachePolicy cachePolicy) {
        this.request = request;
        this.request.setTag(BaseViewModel.this.hashCode());
        RequestExecutor.enqueueWithPolicy(request, callback, cachePolicy);
    }

    /**
     * Threads are switched before the check, so ResultChecker runs on the main thread and
     * subscribers receive only successful results in onNext.
     */
    protected Observable<AbsResult> requestWithCache(RequestInfo request) {
        return RequestExecutor.observe(request)
                .compose(BaseViewModel.<AbsResult>ioToMain())
                .compose(BaseViewModel.<AbsResult>checkResult());
    }

    /**
     * Results arrive on an io thread, so a subscriber that updates LiveData must use postValue
     * rather than setValue.
     */
    public Observable<AbsResult> subscribeOnIo(RequestInfo request){
        return RequestExecutor.observe(request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<AbsResult> subscribeOnIoObserveMain(RequestInfo request) {
        return RequestExecutor.observe(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * postValue lets this be called from any thread, including the request callbacks.
     */
    protected void postError(String message) {
        messageData.postValue(Resource.error(message, null));
    }

    protected void postFailure(String message) {
        messageData.postValue(Resource.error(message, null));
    }

    @Override
    protected void onCleared() {
        // Cancels every request tagged with this instance before the base class clears.
        RequestExecutor.cancelByTag(this.hashCode());
        super.onCleared();
    }

    public void cancelRequest(RequestInfo requestInfo) {
        requestInfo.cancel();
    }
}

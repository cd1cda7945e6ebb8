package com.pelbelor.xxxx.aphone;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.IOException;
import java.util.concurrent.Callable;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;
import zhl.common.utils.ApiUrlConfig;
import zhlstub.server.ApiServer;

/** The stand-in API server in-process for tests, and a request sent through RequestExecutor until it answers. */
public final class ApiTestServer {
    private ApiTestServer() {
    }

    /** The settings of the upload hosts that the server also stands in for. */
    private static final String[] UPLOAD_HOSTS = {"zhl.log.host", "zhl.bos.endpoint", "zhl.bos.ai.endpoint"};

    /** Starts a server with a fresh store on a free 127.0.0.1 port and points the app (API and upload hosts) at it. */
    public static ApiServer start() throws IOException {
        ApiServer server = ApiServer.start(0);
        ApiUrlConfig.setApiHost(server.host());
        for (String host : UPLOAD_HOSTS) {
            System.setProperty(host, server.host());
        }
        return server;
    }

    public static void stop(ApiServer server) {
        ApiUrlConfig.setApiHost(null);
        for (String host : UPLOAD_HOSTS) {
            System.clearProperty(host);
        }
        if (server != null) {
            server.stop();
        }
    }

    /** What reached the request's callback. */
    public static final class Answer {
        public AbsResult result;
        public String failure;
        boolean done;
    }

    public static Answer send(RequestInfo request) throws Exception {
        final Answer answer = new Answer();
        RequestExecutor.execute(request, new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                answer.result = result;
                answer.done = true;
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                answer.failure = message;
                answer.done = true;
            }
        });
        await(() -> answer.done);
        return answer;
    }

    /** Runs the main looper (where callbacks come) until the condition holds; fails after 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            Thread.sleep(5);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

package com.pelbelor.xxxx.aphone.common;

import com.pelbelor.xxxx.aphone.ApiTestServer;

import org.junit.rules.ExternalResource;

import zhlstub.server.ApiServer;

/** The stand-in API server with a fresh store for each test, the app pointed at it. */
public class ApiServerRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiTestServer.start();
    }

    @Override
    protected void after() {
        ApiTestServer.stop(server);
    }
}

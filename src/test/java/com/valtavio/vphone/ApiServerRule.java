package com.valtavio.vphone;

import org.junit.rules.ExternalResource;

import apistub.ApiServer;

/**
 * Runs the API stand-in server on a free loopback port for a test, points the app at it through
 * the setting {@code vphone.server}, starts from an empty state and stops the server afterwards.
 * The app binds its Retrofit clients once per process, so every test of the run gets the port the
 * first one got (kept in {@code vphone.server.port}).
 */
public class ApiServerRule extends ExternalResource {
    private int port;

    @Override
    protected void before() throws Throwable {
        String first = System.getProperty("vphone.server.port");
        ApiServer.reset();
        port = ApiServer.start(first == null ? 0 : Integer.parseInt(first));
        System.setProperty("vphone.server.port", String.valueOf(port));
        System.setProperty("vphone.server", url());
    }

    @Override
    protected void after() {
        ApiServer.stop();
    }

    /** The server's base URL, e.g. http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + port;
    }
}

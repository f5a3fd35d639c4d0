/*
 * Keeps the running application in a static field and configures the Parse client from string
 * resources when it starts, so every later Parse query finds Parse already initialised.
 */
package com.selravik;

import android.app.Application;

import com.parse.Parse;

public class BetsApplication extends Application {
    private static BetsApplication instance;

    public static BetsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}

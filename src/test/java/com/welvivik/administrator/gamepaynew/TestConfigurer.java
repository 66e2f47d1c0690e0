package com.welvivik.administrator.gamepaynew;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/** Leaves the stand-in server (and Apache httpclient) to the JVM's class loader, so every sandbox shares them. */
public class TestConfigurer extends AndroidConfigurer {
    public TestConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("stubserver.");
        builder.doNotAcquirePackage("org.apache.http");
    }
}

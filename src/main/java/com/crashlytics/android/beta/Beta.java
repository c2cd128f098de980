/*
 * Fabric kit that reports a fixed identifier and version string and no device identifiers. Fabric
 * calls these overrides; the kit keeps no state of its own.
 */
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.common.DeviceIdentifierProvider;

import java.util.Collections;
import java.util.Map;

/**
 * The Beta by Crashlytics Kit.
 */
public class Beta extends Kit<Boolean> implements DeviceIdentifierProvider {
    /**
     * Identifier under which Fabric registers this kit; changing it makes the kit a different kit
     * to Fabric.
     */
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:beta";
    }

    @Override
    public String getVersion() {
        // Version string reported to Fabric alongside the identifier.
        return "1.2.10.27";
    }

    /**
     * An empty map, so the kit adds no entries to the device identifiers Fabric collects.
     */
    @Override
    public Map getDeviceIdentifiers() {
        return Collections.emptyMap();
    }

    /**
     * Runs when Fabric starts the kit. It only logs and always reports success.
     */
    @Override
    protected Boolean doInBackground() {
        Fabric.getLogger().d("Beta", "Beta kit initializing...");
        return true;
    }
}

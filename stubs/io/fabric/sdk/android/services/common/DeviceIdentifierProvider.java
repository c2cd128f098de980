/*
 * Stand-in for Fabric's io.fabric.sdk.android.services.common.DeviceIdentifierProvider: a kit that
 * gives device identifiers.
 */
package io.fabric.sdk.android.services.common;

import java.util.Map;

public interface DeviceIdentifierProvider {

    Map<String, String> getDeviceIdentifiers();
}

/*
 * Collects an app's meta-data bundle and its activities, receivers, services and providers in four
 * maps keyed by component name. Adding a component whose name is already present replaces the
 * earlier entry. The getters return the live maps, so changes made by callers alter the registry.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityComponent;
import com.vivo.unionsdk.check.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The components the installed app really declares, by class name.
 */
public class ComponentRegistry {
    private Bundle metaData;
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ComponentInfo> receivers = new HashMap<>();
    private final Map<String, ActivityComponent> services = new HashMap<>();
    private final Map<String, ComponentInfo> providers = new HashMap<>();

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
    }

    public void addReceiver(ActivityComponent receiver) {
        // Receivers are accepted as ActivityComponent but stored in a ComponentInfo map, so
        // readers get them back as ComponentInfo.
        receivers.put(receiver.getName(), receiver);
    }

    public void addService(ComponentInfo service) {
        // Services are always stored as ActivityComponent. A plain ComponentInfo is replaced by a
        // new ActivityComponent built from its name alone.
        services.put(service.getName(), service instanceof ActivityComponent
                ? (ActivityComponent) service : new ActivityComponent(service.getName()));
    }

    public void addProvider(ComponentInfo provider) {
        providers.put(provider.getName(), provider);
    }

    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ComponentInfo> getReceivers() {
        return receivers;
    }

    public Map<String, ActivityComponent> getServices() {
        return services;
    }

    public Map<String, ComponentInfo> getProviders() {
        return providers;
    }
}
